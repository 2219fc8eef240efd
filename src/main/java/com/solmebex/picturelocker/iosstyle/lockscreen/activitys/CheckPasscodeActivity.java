/*
 * Asks the user to re-enter a passcode and compares it with an expected value. When the launch
 * intent asks to turn the lock or passcode off, the expected value is the stored passcode;
 * otherwise it is a new passcode passed in by the caller. The passcode type picks the input: a
 * text field with a Done button for "alphanumeric" and "numeric", or a row of four or six dot
 * images for "digit_4" and "digit_6". Keypad digits go through onClickedNum into mPassConfirm, and
 * fillDot compares once the last dot is filled, while text types compare in onClick. A match
 * updates the shared preferences and finishes; a mismatch clears the input for another try.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solmebex.picturelocker.iosstyle.lockscreen.R;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.ANumber;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.SFUIBoldTextView;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.SFUIRegularTextView;
import com.solmebex.picturelocker.iosstyle.lockscreen.layouts.PasscodeScreen;
import com.solmebex.picturelocker.iosstyle.lockscreen.services.ShowPhotoLockService;
import com.solmebex.picturelocker.iosstyle.lockscreen.utils.Method;

import java.util.ArrayList;
import java.util.List;

public class CheckPasscodeActivity extends Activity implements View.OnClickListener {
    private EditText edtPass;
    private Method method;
    private SharedPreferences sharedPreferences;
    private LinearLayout lnlDelete, lnlImageDot;
    private SFUIBoldTextView tvDone;
    private SFUIRegularTextView tvTitle;
    /**
     * typePass is one of the four type strings, mPassIntent is the passcode the input must match,
     * and mPassConfirm holds the keypad digits entered so far; for "numeric" it is mirrored into
     * edtPass.
     */
    private String typePass = "", mPassIntent = "", mPassConfirm = "";
    private ImageView imgPass1, imgPass2, imgPass3, imgPass4, imgPass5, imgPass6;
    /**
     * Keeps the six dots in order so fill_unfill_Circle can reset them all in one loop.
     */
    private List<ImageView> listDot;
    private Intent intent;
    /**
     * Both flags come from the launch intent and lead to the same verify-then-disable path;
     * isDisablePass is checked first.
     */
    private boolean isEnableLock,isDisablePass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_passcode_activity);
        findView();
    }

    private void findView() {
        // The same preferences file and keys are read by ControlLockMainActivity, so saves here
        // change what it sees.
        sharedPreferences = getSharedPreferences("pre_PhotoIOSLockscreen", Context.MODE_PRIVATE);
        method = new Method(this);

        edtPass = findViewById(R.id.edtPass);
        lnlDelete = findViewById(R.id.lnlDelete);
        lnlImageDot = findViewById(R.id.lnlImageDot);
        tvDone = findViewById(R.id.tvDone);
        tvTitle = findViewById(R.id.tvTitle);
        imgPass1 = findViewById(R.id.imgPass1);
        imgPass2 = findViewById(R.id.imgPass2);
        imgPass3 = findViewById(R.id.imgPass3);
        imgPass4 = findViewById(R.id.imgPass4);
        imgPass5 = findViewById(R.id.imgPass5);
        imgPass6 = findViewById(R.id.imgPass6);
        listDot = new ArrayList<>();
        listDot.add(imgPass1);
        listDot.add(imgPass2);
        listDot.add(imgPass3);
        listDot.add(imgPass4);
        listDot.add(imgPass5);
        listDot.add(imgPass6);

        tvDone.setOnClickListener(this);
        lnlDelete.setOnClickListener(this);

        intent = getIntent();
        isEnableLock = intent.getBooleanExtra("enable_lock", false);
        isDisablePass = intent.getBooleanExtra("isDisablePass", false);

        // Both verify modes read the stored type and passcode, with the type defaulting to
        // "digit_4" and the passcode to "" when nothing was saved.
        if(isEnableLock){
            typePass = sharedPreferences.getString("type_pass_save", "digit_4");
            mPassIntent = sharedPreferences.getString("pass_save", "");
            tvTitle.setText(R.string.verify_old_pass);
        }else if(isDisablePass){
            typePass = sharedPreferences.getString("type_pass_save", "digit_4");
            mPassIntent = sharedPreferences.getString("pass_save", "");
            tvTitle.setText(R.string.verify_old_pass);
        }else{
            // Neither flag is set, so the type and passcode come from the caller's extras and the
            // user is confirming a passcode just chosen.
            typePass = intent.getStringExtra("name_type_passcode");
            mPassIntent = intent.getStringExtra("pass_code");
        }

        if (typePass.equalsIgnoreCase("alphanumeric")) {
            edtPass.setText("");
            tvDone.setText(R.string.next);
            lnlImageDot.setVisibility(View.GONE);
            edtPass.setVisibility(View.VISIBLE);
            tvDone.setVisibility(View.VISIBLE);
        } else if (typePass.equalsIgnoreCase("numeric")) {
            edtPass.setText("");
            typePass = "numeric";
            lnlImageDot.setVisibility(View.GONE);
            edtPass.setVisibility(View.VISIBLE);
            tvDone.setVisibility(View.VISIBLE);
        } else if (typePass.equalsIgnoreCase("digit_6")) {
            // Six-digit mode starts with all six dots showing the empty line image.
            fill_unfill_Circle(false);
            lnlImageDot.setVisibility(View.VISIBLE);
        } else if (typePass.equalsIgnoreCase("digit_4")) {
            // Four-digit mode hides the last two dots, so only four slots are visible.
            imgPass5.setVisibility(View.GONE);
            imgPass6.setVisibility(View.GONE);
            lnlImageDot.setVisibility(View.VISIBLE);
            fill_unfill_Circle(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Delete drops the last digit. Done is shown only for text types; its comparison ignores
        // case, so "Ab" matches "aB".
        if (v.getId() == R.id.lnlDelete) {
            Delete_Clicked(v);
        } else if (v.getId() == R.id.tvDone) {
            // Used by the two text types; for "numeric", edtPass holds the keypad digits copied
            // from mPassConfirm.
            if (edtPass.getText().toString().equalsIgnoreCase(mPassIntent)) {
                // Disable and enable-lock both clear the three lock flags and stop
                // ShowPhotoLockService. Only the confirm path saves the passcode and its type and
                // sets the pass and keypad flags to true.
                if(isDisablePass){
                    method.SaveBoolean(false, "enable_lock",sharedPreferences );
                    method.SaveBoolean(false, "enable_pass", sharedPreferences);
                    method.SaveBoolean(false, "enable_keypad",sharedPreferences);
                    stopService(new Intent(this, ShowPhotoLockService.class));
                }else{
                    if(isEnableLock){
                        method.SaveBoolean(false, "enable_lock",sharedPreferences );
                        method.SaveBoolean(false, "enable_pass", sharedPreferences);
                        method.SaveBoolean(false, "enable_keypad",sharedPreferences);
                        stopService(new Intent(this, ShowPhotoLockService.class));
                    }else{
                        method.SaveString(mPassIntent, "pass_save", sharedPreferences);
                        method.SaveBoolean(true, "enable_pass", sharedPreferences);
                        method.SaveString(typePass, "type_pass_save", sharedPreferences);
                        method.SaveBoolean(true, "enable_keypad",sharedPreferences );
                    }
                }
                Toast.makeText(CheckPasscodeActivity.this, R.string.saved, Toast.LENGTH_SHORT).show();
                // buildData runs only after the saves above, and only when
                // PasscodeScreen.getInstance returns an instance.
                if (PasscodeScreen.getInstance() != null) {
                    PasscodeScreen.getInstance().buildData();
                }
                finish();
            } else {
                Toast.makeText(CheckPasscodeActivity.this, R.string.input_again, Toast.LENGTH_SHORT).show();
                // mPassConfirm is reset as well, so for "numeric" the next keypad digit starts a
                // fresh entry rather than appending to the rejected one.
                mPassConfirm = "";
                edtPass.setText("");
            }
        }
    }

    public void NumbericClicked(View view) {
        // The view must be an ANumber, or the cast throws ClassCastException; its getNumber value
        // is appended as-is.
        ANumber t = (ANumber) view;
        String number = t.getNumber();
        onClickedNum(number);
    }

    public void Clicked_0_Number(View view) {
        onClickedNum("0");
    }

    public void Delete_Clicked(View view) {
        // On empty input nothing happens. After removing one character, the dot or text display is
        // redrawn from the shorter string.
        if (mPassConfirm.length() != 0) {
            mPassConfirm = mPassConfirm.substring(0, mPassConfirm.length() - 1);
            if (typePass.equalsIgnoreCase("digit_4") || typePass.equalsIgnoreCase("digit_6")) {
                fillDot(mPassConfirm);
            } else if (typePass.equalsIgnoreCase("numeric")) {
                edtPass.setText(mPassConfirm);
            }
        }
    }

    public void onClickedNum(String number) {
        // Caps input at the slot count: with "1234" already typed in "digit_4", a fifth press
        // shows a toast and returns without appending. The text types have no cap.
        if (typePass.equalsIgnoreCase("digit_4")) {
            if (mPassConfirm.length() > 3) {
                Toast.makeText(CheckPasscodeActivity.this, getResources().getString(R.string.Digit_Only_4), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (typePass.equalsIgnoreCase("digit_6")) {
            if (mPassConfirm.length() > 5) {
                Toast.makeText(CheckPasscodeActivity.this, getResources().getString(R.string.Digit_Only_4), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        mPassConfirm += number;

        // Dot types redraw the dots and may trigger the comparison inside fillDot; "numeric"
        // copies the whole entry into the text field.
        if (typePass.equalsIgnoreCase("digit_4") || typePass.equalsIgnoreCase("digit_6")) {
            fillDot(mPassConfirm);
        } else if (typePass.equalsIgnoreCase("numeric")) {
            edtPass.setText(mPassConfirm);
        }
    }

    /**
     * Redraws dots one step at a time: for length n it fills dot n and resets dot n+1, so it must
     * be called after every single add or delete. For example, deleting from "123" to "12" fills
     * dot 2 and resets dot 3. Length 0 resets all six.
     */
    private void fillDot(String typed_pass) {
        // Both bitmaps are decoded again from resources on every call.
        Bitmap fill_circle = BitmapFactory.decodeResource(getResources(), R.drawable.fill_circle_number);
        Bitmap line = BitmapFactory.decodeResource(getResources(), R.drawable.line_black);
        if (typed_pass.length() == 0) {
            imgPass1.setImageBitmap(line);
            imgPass2.setImageBitmap(line);
            imgPass3.setImageBitmap(line);
            imgPass4.setImageBitmap(line);
            imgPass5.setImageBitmap(line);
            imgPass6.setImageBitmap(line);
        } else if (typed_pass.length() == 1) {
            imgPass1.setImageBitmap(fill_circle);
            imgPass2.setImageBitmap(line);
        } else if (typed_pass.length() == 2) {
            imgPass2.setImageBitmap(fill_circle);
            imgPass3.setImageBitmap(line);
        } else if (typed_pass.length() == 3) {
            imgPass3.setImageBitmap(fill_circle);
            imgPass4.setImageBitmap(line);
        } else if (typed_pass.length() == 4) {
            imgPass4.setImageBitmap(fill_circle);
            imgPass5.setImageBitmap(line);
            // Four digits complete only a "digit_4" entry; in "digit_6" the same length just fills
            // a dot and input continues.
            if (typePass.equalsIgnoreCase("digit_4")) {
                // Same save-or-disable branching as the Done path in onClick. Here buildData runs
                // before the toast, and finish ends the activity on a match.
                if (mPassConfirm.equalsIgnoreCase(mPassIntent)) {
                    if(isDisablePass){
                        method.SaveBoolean(false, "enable_lock",sharedPreferences );
                        method.SaveBoolean(false, "enable_pass", sharedPreferences);
                        method.SaveBoolean(false, "enable_keypad",sharedPreferences);
                        stopService(new Intent(this, ShowPhotoLockService.class));
                    }else{
                        if(isEnableLock){
                            method.SaveBoolean(false, "enable_lock",sharedPreferences );
                            method.SaveBoolean(false, "enable_pass", sharedPreferences);
                            method.SaveBoolean(false, "enable_keypad",sharedPreferences);
                            stopService(new Intent(this, ShowPhotoLockService.class));
                        }else{
                            method.SaveString(mPassIntent, "pass_save", sharedPreferences);
                            method.SaveBoolean(true, "enable_pass", sharedPreferences);
                            method.SaveString(typePass, "type_pass_save", sharedPreferences);
                            method.SaveBoolean(true, "enable_keypad",sharedPreferences );
                        }
                    }
                    if (PasscodeScreen.getInstance() != null) {
                        PasscodeScreen.getInstance().buildData();
                    }
                    Toast.makeText(CheckPasscodeActivity.this, R.string.saved, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(CheckPasscodeActivity.this, R.string.input_again, Toast.LENGTH_SHORT).show();
                    // Clears the typed digits and redraws every dot as a line, so the user starts
                    // over from the first slot.
                    mPassConfirm = "";
                    edtPass.setText("");
                    fill_unfill_Circle(false);
                }
            }
        } else if (typed_pass.length() == 5) {
            imgPass5.setImageBitmap(fill_circle);
            imgPass6.setImageBitmap(line);
        } else if (typed_pass.length() == 6) {
            imgPass6.setImageBitmap(fill_circle);
            // Six digits complete a "digit_6" entry, which is checked with the same match and
            // mismatch handling as the four-digit case.
            if (typePass.equalsIgnoreCase("digit_6")) {
                if (mPassConfirm.equalsIgnoreCase(mPassIntent)) {
                    if(isDisablePass){
                        method.SaveBoolean(false, "enable_lock",sharedPreferences );
                        method.SaveBoolean(false, "enable_pass", sharedPreferences);
                        method.SaveBoolean(false, "enable_keypad",sharedPreferences);
                        stopService(new Intent(this, ShowPhotoLockService.class));
                    }else{
                        if(isEnableLock){
                            method.SaveBoolean(false, "enable_lock",sharedPreferences );
                            method.SaveBoolean(false, "enable_pass", sharedPreferences);
                            method.SaveBoolean(false, "enable_keypad",sharedPreferences);
                            stopService(new Intent(this, ShowPhotoLockService.class));
                        }else{
                            method.SaveString(mPassIntent, "pass_save", sharedPreferences);
                            method.SaveBoolean(true, "enable_pass", sharedPreferences);
                            method.SaveString(typePass, "type_pass_save", sharedPreferences);
                            method.SaveBoolean(true, "enable_keypad",sharedPreferences );
                        }
                    }
                    if (PasscodeScreen.getInstance() != null) {
                        PasscodeScreen.getInstance().buildData();
                    }
                    Toast.makeText(CheckPasscodeActivity.this, R.string.saved, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(CheckPasscodeActivity.this, R.string.input_again, Toast.LENGTH_SHORT).show();
                    mPassConfirm = "";
                    edtPass.setText("");
                    fill_unfill_Circle(false);
                }
            }
        }
    }


    /**
     * true shows every dot filled and false shows every dot as a line; the calls shown here pass
     * only false. It sets resource ids directly instead of the decoded bitmaps used by fillDot.
     */
    private void fill_unfill_Circle(boolean isFull) {
        if (isFull) {
            for (int i = 0; i < listDot.size(); i++) {
                listDot.get(i).setImageResource(R.drawable.fill_circle_number);
            }
        } else {
            for (int i = 0; i < listDot.size(); i++) {
                listDot.get(i).setImageResource(R.drawable.line_black);
            }
        }
    }
}
