/*
 * Shows a PIN lock screen over a host ViewGroup and unlocks when the typed code matches the code
 * saved in shared preferences. A static factory stores the context, the host and a Method helper
 * in static fields, then inflates the layout; the instance methods read those fields.
 * onFinishInflate binds the views, openLayout attaches the view and applies the saved settings,
 * and closeLayout detaches it. Each key press goes through onClick to numberClicked, which appends
 * to strPasscode and, for four- or six-digit codes, redraws the dot row through checkPassInput. A
 * full-length code or the done label leads to checkPass, which either hides the lock or shakes the
 * dots and resets.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.layouts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmebex.picturelocker.iosstyle.lockscreen.R;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.ControlLockMainActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.ControlSmartActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.ImageCircle;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.SFButton;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.SFUIRegularTextView;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.ShapeCircelCustom;
import com.solmebex.picturelocker.iosstyle.lockscreen.models.ImageSaveModel;
import com.solmebex.picturelocker.iosstyle.lockscreen.services.ShowPhotoLockService;
import com.solmebex.picturelocker.iosstyle.lockscreen.utils.Method;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A single view holds both a plain circle keypad and a photo keypad; openLayout shows one of them,
 * and both feed the same passcode buffer.
 */
public class PasscodeScreen extends RelativeLayout implements View.OnClickListener {


    /**
     * These static references are shared by every instance; getLayoutFromXml overwrites them, so
     * getInstance returns the most recently inflated screen.
     */
    public static PasscodeScreen mPasscodeScreen;
    public static Context mContext;
    public static ViewGroup mViewGroup;
    public static RelativeLayout rlt_layout_passcode_showhide;
    static Method method;
    public static LinearLayout include_layout_circle, layout_circle_photo;
    /**
     * Holds the digits typed so far; it is reset to empty after every check, whether it succeeds
     * or fails, and by the clear label.
     */
    private String strPasscode = "";
    private ImageView img_layout_passcode_shape1,
            img_layout_passcode_shape2, img_layout_passcode_shape3,
            img_layout_passcode_shape4, img_layout_passcode_shape5,
            img_layout_passcode_shape6;
    private ImageCircle btn_layout_passcode_photo_number1, btn_layout_passcode_photo_number2,
            btn_layout_passcode_photo_number3, btn_layout_passcode_photo_number4,
            btn_layout_passcode_photo_number5, btn_layout_passcode_photo_number6,
            btn_layout_passcode_photo_number7, btn_layout_passcode_photo_number8,
            btn_layout_passcode_photo_number9, btn_layout_passcode_photo_number0;
    private ShapeCircelCustom btn_layout_passcode_number1,
            btn_layout_passcode_number2, btn_layout_passcode_number3,
            btn_layout_passcode_number4, btn_layout_passcode_number5,
            btn_layout_passcode_number6, btn_layout_passcode_number7,
            btn_layout_passcode_number8, btn_layout_passcode_number9;
    private SFButton btn_layout_passcode_number0;
    private SFUIRegularTextView txv_layout_passcode_emergency,
            txv_layout_passcode_clear;
    private SharedPreferences sharedPreferences;
    /**
     * The Handler is created when the view is constructed, so posted work runs on that thread's
     * looper.
     */
    private Handler mHandler = new Handler();
    /**
     * passCheck holds the saved code and typePass the code style ("digit_4", "digit_6" or another
     * value); both are assigned only in buildData, and numberClicked needs typePass set before the
     * first key press.
     */
    private String passCheck, typePass;
    private LinearLayout lnlImageDot;
    private EditText edtPass;
    private SFUIRegularTextView tvDonePass;
    private RelativeLayout rltEditText;
    /**
     * Holds the photo assignments decoded from JSON in drawCirclePhotoPass; each entry's idImage
     * picks a key, with 1 to 9 for those digits and 10 for zero.
     */
    private List<ImageSaveModel> listPath;


    public PasscodeScreen(Context context) {
        super(context);
    }

    public PasscodeScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasscodeScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * mContext is assigned before inflation because inflation runs onFinishInflate, which reads
     * mContext to open the shared preferences; without this order that call would see a null or
     * stale context. The view is inflated with attachToRoot false and is added to viewGroup only
     * later, by initData.
     */
    public static PasscodeScreen getLayoutFromXml(Context context,
                                                  ViewGroup viewGroup) {
        mContext = context;
        mViewGroup = viewGroup;
        method = new Method(mContext);
        mPasscodeScreen = (PasscodeScreen) LayoutInflater.from(context)
                .inflate(R.layout.layout_password_screen, viewGroup, false);
        return mPasscodeScreen;
    }

    /**
     * Returns null until getLayoutFromXml has run once.
     */
    public static PasscodeScreen getInstance() {
        return mPasscodeScreen;
    }

    /**
     * Reads the enable flag, the saved code and the code style. With "digit_4", dots 5 and 6 are
     * hidden; "digit_6" shows all six; any other style swaps the dot row for the text field. When
     * the flag is off, the showhide container is hidden and passCheck and typePass keep their
     * earlier values.
     */
    public void buildData() {
        if (sharedPreferences.getBoolean("enable_pass", false)) {
            rlt_layout_passcode_showhide.setVisibility(VISIBLE);
            passCheck = sharedPreferences.getString("pass_save", "");
            typePass = sharedPreferences.getString("type_pass_save", "digit_6");
            if (typePass.equalsIgnoreCase("digit_4")) {
                lnlImageDot.setVisibility(VISIBLE);
                rltEditText.setVisibility(GONE);
                img_layout_passcode_shape5.setVisibility(GONE);
                img_layout_passcode_shape6.setVisibility(GONE);
            } else if (typePass.equalsIgnoreCase("digit_6")) {
                lnlImageDot.setVisibility(VISIBLE);
                rltEditText.setVisibility(GONE);
                img_layout_passcode_shape5.setVisibility(VISIBLE);
                img_layout_passcode_shape6.setVisibility(VISIBLE);
            } else { // number
                lnlImageDot.setVisibility(GONE);
                rltEditText.setVisibility(VISIBLE);
            }
        } else {
            rlt_layout_passcode_showhide.setVisibility(GONE);
        }
    }

    /**
     * Loads the saved photo list and puts each photo on its matching key; an empty stored string
     * yields an empty list, so no key gets a photo.
     */
    public void drawCirclePhotoPass() {
        String pathJson = sharedPreferences.getString("list_path_image_saved", "");


        Type listType = new TypeToken<List<ImageSaveModel>>() {
        }.getType();
        Gson gson = new Gson();

        if (pathJson.equalsIgnoreCase("")) {
            listPath = new ArrayList<>();
        } else {
            // Gson returns null for a JSON null literal, which is why the loops below test
            // listPath for null.
            listPath = gson.fromJson(pathJson, listType);
        }

        int[] photoCircleIds = {
                R.id.btn_layout_passcode_photo_number1,
                R.id.btn_layout_passcode_photo_number2,
                R.id.btn_layout_passcode_photo_number3,
                R.id.btn_layout_passcode_photo_number4,
                R.id.btn_layout_passcode_photo_number5,
                R.id.btn_layout_passcode_photo_number6,
                R.id.btn_layout_passcode_photo_number7,
                R.id.btn_layout_passcode_photo_number8,
                R.id.btn_layout_passcode_photo_number9,
        };
        // Index i maps to key i + 1, so index 0 is key 1 and index 8 is key 9; the zero key is
        // handled after the loop.
        for (int i = 0; i < photoCircleIds.length; i++) { // circle 1->9
            ImageCircle imageCircle = findViewById(photoCircleIds[i]);

            if ((i + 1) != 10) {
                imageCircle.setNumber(i + 1);
            } else {
                imageCircle.setNumber(0);
            }
            if (listPath != null) {
                for (int j = 0; j < listPath.size(); j++) {
                    // Only the first entry with a matching id is loaded through Glide, since break
                    // ends the search.
                    if (listPath.get(j).getIdImage() == (i + 1)) {
                        Glide.with(mContext).load(listPath.get(j).getPathImage()).into(imageCircle);
                        break;
                    }
                }
            }
        }

        // Unlike keys 1 to 9, the zero key decodes the file directly on the calling thread and has
        // no break, so if several entries carry id 10, the last one decoded wins.
        if (listPath != null) { // circle 0
            ImageCircle imageCircle = findViewById(R.id.btn_layout_passcode_photo_number0);
            for (int j = 0; j < listPath.size(); j++) {
                if (listPath.get(j).getIdImage() == 10)
                    imageCircle.setImageBitmap(BitmapFactory.decodeFile(listPath.get(j).getPathImage()));
            }
        }
    }


    /**
     * initData must run first, because it attaches the view and calls buildData, which sets
     * typePass before any key press. Calling openLayout again without closeLayout would add a view
     * that already has a parent, which Android rejects with an IllegalStateException.
     */
    public void openLayout() {
        initData();
        requestFocus();
        requestLayout();
        // The "style_pin" preference picks the keypad: "nomal", which is also the default when
        // nothing is stored, shows the plain circles, and any other value shows the photo circles.
        String typePass = sharedPreferences.getString("style_pin", "nomal");
        if (typePass.equalsIgnoreCase("nomal")) {
            include_layout_circle.setVisibility(VISIBLE);
            layout_circle_photo.setVisibility(GONE);
        } else {
            include_layout_circle.setVisibility(GONE);
            layout_circle_photo.setVisibility(VISIBLE);
        }
        // Photos are loaded onto the photo keys even when the plain keypad is the one shown.
        drawCirclePhotoPass();

    }


    /**
     * Removes the view from the host captured by getLayoutFromXml; strPasscode is not cleared
     * here.
     */
    public void closeLayout() {
        mViewGroup.removeView(this);
        clearFocus();
    }

    /**
     * The two bottom labels are raised by 35 dp when method.hasSoftKeys reports soft keys. The
     * check reads ShowPhotoLockService.getInstance(), so the service instance must exist when the
     * screen opens.
     */
    private void initData() {
        // check SoftKey and set bottom margin of the bottom texts
        boolean hasSoftKey = method.hasSoftKeys(mContext,
                ShowPhotoLockService.getInstance().mWindowManager);
        if (hasSoftKey) {
            RelativeLayout.LayoutParams layoutParams_txv_layout_passcode_emergency = (RelativeLayout.LayoutParams) txv_layout_passcode_emergency
                    .getLayoutParams();
            layoutParams_txv_layout_passcode_emergency.bottomMargin = (int) method
                    .dipToPx(mContext, 35);
            txv_layout_passcode_emergency
                    .setLayoutParams(layoutParams_txv_layout_passcode_emergency);
            RelativeLayout.LayoutParams layoutParams_txv_layout_passcode_clear = (RelativeLayout.LayoutParams) txv_layout_passcode_clear
                    .getLayoutParams();
            layoutParams_txv_layout_passcode_clear.bottomMargin = (int) method
                    .dipToPx(mContext, 35);
            txv_layout_passcode_clear
                    .setLayoutParams(layoutParams_txv_layout_passcode_clear);
        }
        // The view is attached before buildData, which then sets the visibility of the showhide
        // container, the dot row and the text field.
        mViewGroup.addView(this);
        buildData();
    }

    /**
     * Dispatches by view identity against the fields bound in findViews; photo keys also shake,
     * while plain keys only add a digit. The done label is matched by id instead.
     */
    @Override
    public void onClick(View view) {
        // photo pass
        if (view == btn_layout_passcode_photo_number1) {
            numberClicked("1");
            shakeCircle(btn_layout_passcode_photo_number1);
        } else if (view == btn_layout_passcode_photo_number2) {
            numberClicked("2");
            shakeCircle(btn_layout_passcode_photo_number2);
        } else if (view == btn_layout_passcode_photo_number3) {
            numberClicked("3");
            shakeCircle(btn_layout_passcode_photo_number3);
        } else if (view == btn_layout_passcode_photo_number4) {
            numberClicked("4");
            shakeCircle(btn_layout_passcode_photo_number4);
        } else if (view == btn_layout_passcode_photo_number5) {
            numberClicked("5");
            shakeCircle(btn_layout_passcode_photo_number5);
        } else if (view == btn_layout_passcode_photo_number6) {
            numberClicked("6");
            shakeCircle(btn_layout_passcode_photo_number6);
        } else if (view == btn_layout_passcode_photo_number7) {
            numberClicked("7");
            shakeCircle(btn_layout_passcode_photo_number7);
        } else if (view == btn_layout_passcode_photo_number8) {
            numberClicked("8");
            shakeCircle(btn_layout_passcode_photo_number8);
        } else if (view == btn_layout_passcode_photo_number9) {
            numberClicked("9");
            shakeCircle(btn_layout_passcode_photo_number9);
        } else if (view == btn_layout_passcode_photo_number0) {
            numberClicked("0");
            shakeCircle(btn_layout_passcode_photo_number0);
        } else if (view == txv_layout_passcode_emergency) {
            onClickedEmergency();
        } else if (view == txv_layout_passcode_clear) {
            onClickedClear();
        } else if (view.getId() == R.id.tvDonePass) {
            checkPass(true);
        } // circle pass
        else if (view == btn_layout_passcode_number1) {
            numberClicked("1");
        } else if (view == btn_layout_passcode_number2) {
            numberClicked("2");
        } else if (view == btn_layout_passcode_number3) {
            numberClicked("3");
        } else if (view == btn_layout_passcode_number4) {
            numberClicked("4");
        } else if (view == btn_layout_passcode_number5) {
            numberClicked("5");
        } else if (view == btn_layout_passcode_number6) {
            numberClicked("6");
        } else if (view == btn_layout_passcode_number7) {
            numberClicked("7");
        } else if (view == btn_layout_passcode_number8) {
            numberClicked("8");
        } else if (view == btn_layout_passcode_number9) {
            numberClicked("9");
        } else if (view == btn_layout_passcode_number0) {
            numberClicked("0");
        }
    }

    /**
     * Shakes one photo key for 200 ms through YoYo as tap feedback; the wrong-code shake in
     * animShake uses an XML animation on the dot row instead.
     */
    private void shakeCircle(View view) {
        YoYo.with(Techniques.Shake)
                .duration(200)
                .playOn(view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // mContext is the static field set by getLayoutFromXml before inflation; if this class is
        // inflated any other way, it is null or stale here.
        sharedPreferences = mContext.getSharedPreferences(
                "pre_PhotoIOSLockscreen", Context.MODE_PRIVATE);
        findViews();
    }

    /**
     * Appends one digit. For "digit_4", a fifth digit is refused with a toast: at length 4 the
     * test 4 > 3 holds, so the method returns before appending. "digit_6" likewise stops at six
     * digits, and other styles have no length limit.
     */
    public void numberClicked(String number) {
        if (typePass.equalsIgnoreCase("digit_4")) {
            if (strPasscode.length() > 3) {
                Toast.makeText(mContext, getResources().getString(R.string.Digit_Only_4), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (typePass.equalsIgnoreCase("digit_6")) {
            if (strPasscode.length() > 5) {
                Toast.makeText(mContext, getResources().getString(R.string.Digit_Only_4), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        strPasscode = strPasscode + number;
        // For the dot styles, the dot row is redrawn and may trigger checkPass. For "numeric", the
        // text field mirrors the buffer, and any other style updates neither.
        if (typePass.equalsIgnoreCase("digit_4") || typePass.equalsIgnoreCase("digit_6")) {
            checkPassInput(strPasscode);
        } else if (typePass.equalsIgnoreCase("numeric")) {
            edtPass.setText(strPasscode);
        }
        // Key presses use runVibrateDot, while the clear label and check results use runVibrate.
        if (sharedPreferences
                .getBoolean("enable_vibration", false)) {
            method.runVibrateDot(mContext);
        }

    }

    /**
     * Clears the buffer and resets all six dots, because checkPassInput with an empty string
     * restores every dot image.
     */
    private void onClickedClear() {
        strPasscode = "";
        if (typePass.equalsIgnoreCase("numeric")) {
            edtPass.setText(strPasscode);
        }
        checkPassInput(strPasscode);
        if (sharedPreferences
                .getBoolean("enable_vibration", false)) {
            method.runVibrate(mContext);
        }
    }

    /**
     * Reuses a live ControlSmartActivity if one exists; otherwise it starts that activity with the
     * "key_start" extra set to "emergency".
     */
    private void onClickedEmergency() {
        if (ControlSmartActivity.getInstance() != null) {
            ControlSmartActivity.getInstance().buildEmergencyDialer();
        } else {
            Intent i = new Intent(mContext, ControlSmartActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity, and
            // Android requires a new task when an activity is started from a non-Activity context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("key_start", "emergency");
            mContext.startActivity(i);
        }
    }

    /**
     * Redraws the dot row for the buffer length, posting the work to mHandler so it runs later on
     * that handler's thread. Only the dot at that position is set, so earlier dots stay filled
     * from previous calls. For example, typing "1" then "2" fills dot 1 and then dot 2, while an
     * empty string resets all six.
     */
    private void checkPassInput(final String passcode) {
        mHandler.post(new Runnable() {
            public void run() {
                // run() is called directly on the Thread rather than start(), so the body runs on
                // the handler's thread, where it touches the image views.
                new Thread(new Runnable() {
                    public void run() {
                        Bitmap bitmap_shape_ok = BitmapFactory.decodeResource(
                                getResources(), R.drawable.input_number);
                        // Only length 0 uses the empty-dot image; lengths above 6 match no branch
                        // and change nothing.
                        if (passcode.length() == 0) {
                            Bitmap bitmap_shape_no = BitmapFactory.decodeResource(
                                    getResources(), R.drawable.shape_circle_pin);
                            img_layout_passcode_shape1
                                    .setImageBitmap(bitmap_shape_no);
                            img_layout_passcode_shape2
                                    .setImageBitmap(bitmap_shape_no);
                            img_layout_passcode_shape3
                                    .setImageBitmap(bitmap_shape_no);
                            img_layout_passcode_shape4
                                    .setImageBitmap(bitmap_shape_no);
                            img_layout_passcode_shape5
                                    .setImageBitmap(bitmap_shape_no);
                            img_layout_passcode_shape6
                                    .setImageBitmap(bitmap_shape_no);
                        } else if (passcode.length() == 1) {
                            img_layout_passcode_shape1
                                    .setImageBitmap(bitmap_shape_ok);

                        } else if (passcode.length() == 2) {
                            img_layout_passcode_shape2
                                    .setImageBitmap(bitmap_shape_ok);

                        } else if (passcode.length() == 3) {
                            img_layout_passcode_shape3
                                    .setImageBitmap(bitmap_shape_ok);

                        } else if (passcode.length() == 4) {
                            img_layout_passcode_shape4
                                    .setImageBitmap(bitmap_shape_ok);
                            // At four digits the code is complete only for "digit_4"; for
                            // "digit_6", checking waits for the sixth digit.
                            if (typePass.equalsIgnoreCase("digit_4")) {
                                checkPass(false);
                            }
                        } else if (passcode.length() == 5) {
                            img_layout_passcode_shape5
                                    .setImageBitmap(bitmap_shape_ok);
                        } else if (passcode.length() == 6) {
                            img_layout_passcode_shape6
                                    .setImageBitmap(bitmap_shape_ok);
                            // Length 6 triggers a check for every dot style, but numberClicked
                            // lets only "digit_6" reach six digits.
                            checkPass(false);
                        }
                    }
                }).run();
            }
        });
    }

    /**
     * Compares the buffer with passCheck, ignoring case. On a match it plays the sound and the
     * vibration when each is enabled, resets the buffer, hides the lock through the service and
     * finishes ControlLockMainActivity. On a mismatch it shakes the dot row and resets the buffer.
     * fromDoneButton is true only when the check comes from the done label.
     */
    private void checkPass(boolean fromDoneButton) {
        if (strPasscode.equalsIgnoreCase(passCheck)) {
            if (sharedPreferences.getBoolean(
                    "enable_sound", false)) {
                MediaPlayer mediaPlayer = MediaPlayer.create(mContext,
                        R.raw.screen_sound);
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mediaPlayer.start();
                }
            }

            if (sharedPreferences.getBoolean(
                    "enable_vibration", false)) {
                method.runVibrate(mContext);
            }

            // The buffer is cleared before the lock is hidden, so a later openLayout starts from
            // an empty code.
            strPasscode = "";
            if (typePass.equalsIgnoreCase("numeric")) {
                edtPass.setText("");
            }
            // The done path skips resetting the dots on success; on failure, the dots are reset
            // either way.
            if (!fromDoneButton) {
                checkPassInput(strPasscode);
            }

            // Each singleton is checked for null, so unlocking still proceeds when either the
            // service or the activity instance is absent.
            if (ShowPhotoLockService.getInstance() != null) {
                ShowPhotoLockService.getInstance().visibleLock(false);
            }
            if (ControlLockMainActivity.getInstance() != null) {
                ControlLockMainActivity.getInstance().onFinish();
            }
        } else {
            // Any exception from the shake, vibration or reset is printed and swallowed, and the
            // lock stays shown.
            try {
                // A wrong code vibrates once, and only with "enable_vibration" on.
                animShake(mContext, lnlImageDot);
                if (sharedPreferences.getBoolean(
                        "enable_vibration", false)) {
                    method.runVibrate(mContext);
                }
                strPasscode = "";
                if (typePass.equalsIgnoreCase("numeric")) {
                    edtPass.setText(strPasscode);
                }
                checkPassInput(strPasscode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Loads R.anim.anim_shake on each call and starts it on the given view; only checkPass calls
     * it here, for a wrong code.
     */
    private void animShake(Context context, View view) {

        Animation animShake = AnimationUtils.loadAnimation(context,
                R.anim.anim_shake);
        view.startAnimation(animShake);
    }

    /**
     * Binds every key, label and container and registers this view as their click listener; if any
     * of these ids is absent from the layout, the matching setOnClickListener call throws a
     * NullPointerException.
     */
    private void findViews() {
        btn_layout_passcode_photo_number1 = findViewById(R.id.btn_layout_passcode_photo_number1);
        btn_layout_passcode_photo_number2 = findViewById(R.id.btn_layout_passcode_photo_number2);
        btn_layout_passcode_photo_number3 = findViewById(R.id.btn_layout_passcode_photo_number3);
        btn_layout_passcode_photo_number4 = findViewById(R.id.btn_layout_passcode_photo_number4);
        btn_layout_passcode_photo_number5 = findViewById(R.id.btn_layout_passcode_photo_number5);
        btn_layout_passcode_photo_number6 = findViewById(R.id.btn_layout_passcode_photo_number6);
        btn_layout_passcode_photo_number7 = findViewById(R.id.btn_layout_passcode_photo_number7);
        btn_layout_passcode_photo_number8 = findViewById(R.id.btn_layout_passcode_photo_number8);
        btn_layout_passcode_photo_number9 = findViewById(R.id.btn_layout_passcode_photo_number9);
        btn_layout_passcode_photo_number0 = findViewById(R.id.btn_layout_passcode_photo_number0);

        img_layout_passcode_shape1 = findViewById(R.id.img_layout_passcode_shape1);
        img_layout_passcode_shape2 = findViewById(R.id.img_layout_passcode_shape2);
        img_layout_passcode_shape3 = findViewById(R.id.img_layout_passcode_shape3);
        img_layout_passcode_shape4 = findViewById(R.id.img_layout_passcode_shape4);
        img_layout_passcode_shape5 = findViewById(R.id.img_layout_passcode_shape5);
        img_layout_passcode_shape6 = findViewById(R.id.img_layout_passcode_shape6);
        txv_layout_passcode_emergency = findViewById(R.id.txv_layout_passcode_emergency);
        txv_layout_passcode_clear = findViewById(R.id.txv_layout_passcode_clear);
        rlt_layout_passcode_showhide = findViewById(R.id.rlt_layout_passcode_showhide);
        txv_layout_passcode_emergency.setOnClickListener(this);
        txv_layout_passcode_clear.setOnClickListener(this);
        lnlImageDot = findViewById(R.id.lnlImageDot);

        // include_layout_circle and layout_circle_photo are the two keypads that openLayout
        // switches between.
        include_layout_circle = findViewById(R.id.include_style_ioscircle);
        layout_circle_photo = findViewById(R.id.layout_circle_photo);

        btn_layout_passcode_photo_number1.setOnClickListener(this);
        btn_layout_passcode_photo_number2.setOnClickListener(this);
        btn_layout_passcode_photo_number3.setOnClickListener(this);
        btn_layout_passcode_photo_number4.setOnClickListener(this);
        btn_layout_passcode_photo_number5.setOnClickListener(this);
        btn_layout_passcode_photo_number6.setOnClickListener(this);
        btn_layout_passcode_photo_number7.setOnClickListener(this);
        btn_layout_passcode_photo_number8.setOnClickListener(this);
        btn_layout_passcode_photo_number9.setOnClickListener(this);
        btn_layout_passcode_photo_number0.setOnClickListener(this);

        btn_layout_passcode_number1 = findViewById(R.id.btn_layout_passcode_number1);
        btn_layout_passcode_number2 = findViewById(R.id.btn_layout_passcode_number2);
        btn_layout_passcode_number3 = findViewById(R.id.btn_layout_passcode_number3);
        btn_layout_passcode_number4 = findViewById(R.id.btn_layout_passcode_number4);
        btn_layout_passcode_number5 = findViewById(R.id.btn_layout_passcode_number5);
        btn_layout_passcode_number6 = findViewById(R.id.btn_layout_passcode_number6);
        btn_layout_passcode_number7 = findViewById(R.id.btn_layout_passcode_number7);
        btn_layout_passcode_number8 = findViewById(R.id.btn_layout_passcode_number8);
        btn_layout_passcode_number9 = findViewById(R.id.btn_layout_passcode_number9);
        btn_layout_passcode_number0 = findViewById(R.id.btn_layout_passcode_number0);

        btn_layout_passcode_number1.setOnClickListener(this);
        btn_layout_passcode_number2.setOnClickListener(this);
        btn_layout_passcode_number3.setOnClickListener(this);
        btn_layout_passcode_number4.setOnClickListener(this);
        btn_layout_passcode_number5.setOnClickListener(this);
        btn_layout_passcode_number6.setOnClickListener(this);
        btn_layout_passcode_number7.setOnClickListener(this);
        btn_layout_passcode_number8.setOnClickListener(this);
        btn_layout_passcode_number9.setOnClickListener(this);
        btn_layout_passcode_number0.setOnClickListener(this);

        // edtPass and rltEditText serve code styles other than "digit_4" and "digit_6", and
        // tvDonePass submits those codes.
        edtPass = findViewById(R.id.edtPass);
        rltEditText = findViewById(R.id.rltEditText);
        tvDonePass = findViewById(R.id.tvDonePass);
        tvDonePass.setOnClickListener(this);
    }
}
