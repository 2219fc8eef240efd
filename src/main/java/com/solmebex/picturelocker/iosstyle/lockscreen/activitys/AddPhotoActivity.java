/*
 * Lets the user attach a square-cropped photo to each of the ten keypad circles and save those
 * choices in shared preferences. findViews binds the views, draws the blurred wallpaper and loads
 * the saved key-to-path list from JSON, and drawCirclePass then labels each circle and paints any
 * saved photo. A tap on a circle records which key was tapped and opens the image picker.
 * onActivityResult sends the picked image to the cropper and then passes the crop to handleCrop,
 * which updates the in-memory list. Nothing is written back until Done calls savetoGson.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmebex.picturelocker.iosstyle.lockscreen.R;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.BlurView;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.ImageCircle;
import com.solmebex.picturelocker.iosstyle.lockscreen.models.ImageSaveModel;
import com.solmebex.picturelocker.iosstyle.lockscreen.utils.Method;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddPhotoActivity extends Activity implements View.OnClickListener {
    private RelativeLayout rltCircle;
    private ImageCircle btn_layout_passcode_photo_number1, btn_layout_passcode_photo_number2
            , btn_layout_passcode_photo_number3, btn_layout_passcode_photo_number4, btn_layout_passcode_photo_number5
            , btn_layout_passcode_photo_number6, btn_layout_passcode_photo_number7, btn_layout_passcode_photo_number8
            , btn_layout_passcode_photo_number9, btn_layout_passcode_photo_number0;

    private LinearLayout lnlFunction;
    /**
     * Circle tapped most recently. handleCrop draws the cropped image into it when the crop result
     * comes back, so it must be set in onClick before the picker is launched.
     */
    private ImageCircle imPress;
    private SharedPreferences sharedPreferences;
    private Method method;

    private BlurView blurring_view;
    private ImageView img_match;
    private Bitmap mBitmap = null;


    /**
     * Key id stored in ImageSaveModel for the pending pick: 1 to 9 for those digits, and 10 for
     * the zero key.
     */
    private int keyNumber;
    /**
     * Entries keyed by idImage with an image file path. It is loaded in findViews, edited by
     * handleCrop and persisted only by savetoGson.
     */
    private List<ImageSaveModel> listPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_add_photo_activity);
        // findViews must run first because it fills listPath, which drawCirclePass reads to paint
        // the saved photos.
        findViews();
        drawCirclePass();
    }

    private void findViews() {
        sharedPreferences = getSharedPreferences("pre_PhotoIOSLockscreen", Context.MODE_PRIVATE);
        method = new Method(this);


        rltCircle = findViewById(R.id.rlt_Circle);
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

        lnlFunction = findViewById(R.id.lnl_function);

        findViewById(R.id.tv_done).setOnClickListener(this);

        img_match = findViewById(R.id.img_match);
        blurring_view = findViewById(R.id.blurring_view);
        // The wallpaper is loaded into img_match first; the blur view then blurs that image at
        // radius 15, and invalidate forces a redraw with the new settings.
        setupBackGroundLockScreen();
        blurring_view.setBlurredView(img_match);
        blurring_view.setBlurRadius(15);
        blurring_view.invalidate();

        //Set listener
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

        // An empty default means no list has been saved yet. That case is handled below instead of
        // being passed to Gson.
        String listGson = sharedPreferences.getString("list_path_image_saved", "");

        Type type = new TypeToken<List<ImageSaveModel>>() {
        }.getType();

        Gson gson = new Gson();
        // With nothing stored, the list starts empty, so handleCrop can append to it; otherwise it
        // is rebuilt from the saved JSON.
        if (listGson.equalsIgnoreCase("")) {
            listPath = new ArrayList<ImageSaveModel>();
        } else {
            listPath = gson.fromJson(listGson, type);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_layout_passcode_photo_number1:
                keyNumber = 1;
                imPress = findViewById(R.id.btn_layout_passcode_photo_number1);
                Crop.pickImage(this);
                break;
            case R.id.btn_layout_passcode_photo_number2:
                keyNumber = 2;
                imPress = findViewById(R.id.btn_layout_passcode_photo_number2);
                Crop.pickImage(this);
                break;
            case R.id.btn_layout_passcode_photo_number3:
                keyNumber = 3;
                imPress = findViewById(R.id.btn_layout_passcode_photo_number3);
                Crop.pickImage(this);
                break;
            case R.id.btn_layout_passcode_photo_number4:
                keyNumber = 4;
                imPress = findViewById(R.id.btn_layout_passcode_photo_number4);
                Crop.pickImage(this);
                break;
            case R.id.btn_layout_passcode_photo_number5:
                keyNumber = 5;
                imPress = findViewById(R.id.btn_layout_passcode_photo_number5);
                Crop.pickImage(this);
                break;
            case R.id.btn_layout_passcode_photo_number6:
                keyNumber = 6;
                imPress = findViewById(R.id.btn_layout_passcode_photo_number6);
                Crop.pickImage(this);
                break;
            case R.id.btn_layout_passcode_photo_number7:
                keyNumber = 7;
                imPress = findViewById(R.id.btn_layout_passcode_photo_number7);
                Crop.pickImage(this);
                break;
            case R.id.btn_layout_passcode_photo_number8:
                keyNumber = 8;
                imPress = findViewById(R.id.btn_layout_passcode_photo_number8);
                Crop.pickImage(this);
                break;
            case R.id.btn_layout_passcode_photo_number9:
                keyNumber = 9;
                imPress = findViewById(R.id.btn_layout_passcode_photo_number9);
                Crop.pickImage(this);
                break;
            case R.id.btn_layout_passcode_photo_number0:
                // The zero key is stored as id 10, not 0. drawCirclePass finds it at array index 9
                // and looks up id 9 + 1 = 10, so the two must stay in step.
                keyNumber = 10;
                imPress = findViewById(R.id.btn_layout_passcode_photo_number0);
                Crop.pickImage(this);
                break;
            case R.id.tv_done:
                // Either branch marks the picture keypad style ("image" under "style_pin"). With a
                // passcode already enabled the screen just closes; otherwise the user goes on to
                // SetPasscodeSettingActivity to create one.
                if (sharedPreferences.getBoolean("enable_pass", false)) {
                    Toast.makeText(AddPhotoActivity.this, getString(R.string.saved), Toast.LENGTH_SHORT).show();
                    method.SaveString("image", "style_pin", sharedPreferences);
                    finish();
                } else {
                    method.SaveString("image", "style_pin", sharedPreferences);
                    startActivity(new Intent(AddPhotoActivity.this, SetPasscodeSettingActivity.class));
                    onBackPressed();
                    finish();
                }
                // This still runs after finish() in either branch, because finish only schedules
                // closing; the list is written to preferences before the method returns.
                savetoGson();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // The picked image is handed to the cropper first. Only a successful crop that returns
        // data changes a key; a failed crop shows its error, a cancelled one leaves the key.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (result != null) {
                handleCrop(resultCode, result);
            }
        }
    }

    private void beginCrop(Uri source) {
        // Crops are saved in an Android/data/<package>/Files folder on external storage, which
        // mkdirs creates along with any missing parents.
        File imagesFolder = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/Files");
        if (!imagesFolder.exists()) {
            imagesFolder.mkdirs();
        }
        Date now = Calendar.getInstance().getTime();
        // The file name carries the current time in milliseconds, so each crop gets a new file and
        // does not overwrite an earlier key's image.
        Uri destination = Uri.fromFile(new File(imagesFolder, "cropped_" + now.getTime()));
        // asSquare fixes the crop to a 1:1 ratio, and the result comes back to onActivityResult
        // with Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            try {
                // The circle shows the crop right away. The stored path comes separately from
                // method.getImagePathFromUri, resolved from the same output Uri.
                Glide.with(this).load(Crop.getOutput(result)).into(imPress);
                File file = new File(method.getImagePathFromUri(AddPhotoActivity.this, Crop.getOutput(result)));
                if (listPath == null || listPath.size() == 0) {
                    listPath.add(0, new ImageSaveModel(keyNumber, file.getAbsolutePath()));
                } else {
                    // Every entry with the tapped id gets the new path, and a new entry is
                    // appended only when none matched. For example, if key 3 already has an entry,
                    // a new crop replaces its path; if not, {3, path} is added at the end.
                    int matched = 0;
                    for (int i = 0; i < listPath.size(); i++) {
                        if (listPath.get(i).getIdImage() == keyNumber) {
                            listPath.get(i).setPathImage(file.getAbsolutePath());
                            matched++;
                        }
                    }
                    if (matched == 0) {
                        listPath.add(new ImageSaveModel(keyNumber, file.getAbsolutePath()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A failed crop shows the cropper's error message; any other result code, such as a
            // cancel, changes nothing.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void savetoGson() {
        Gson gson = new Gson();
        // The whole list is serialized and replaces the previous value under
        // "list_path_image_saved".
        String json = gson.toJson(listPath);
        method.SaveString(json, "list_path_image_saved", sharedPreferences);
    }

    private void drawCirclePass() {
        // The order of ids here sets each circle's label and id: index i gets label and id i + 1,
        // except the last, which is labelled 0.
        int[] btn_pass = {R.id.btn_layout_passcode_photo_number1, R.id.btn_layout_passcode_photo_number2
                , R.id.btn_layout_passcode_photo_number3, R.id.btn_layout_passcode_photo_number4
                , R.id.btn_layout_passcode_photo_number5, R.id.btn_layout_passcode_photo_number6
                , R.id.btn_layout_passcode_photo_number7, R.id.btn_layout_passcode_photo_number8
                , R.id.btn_layout_passcode_photo_number9, R.id.btn_layout_passcode_photo_number0};

        for (int i = 0; i < btn_pass.length; i++) {
            ImageCircle number = findViewById(btn_pass[i]);
            // Index 9 is the zero key, so its label is 0 even though its stored id is 10.
            if (i + 1 != 10) {
                number.setNumber(i + 1);
            } else {
                number.setNumber(0);
            }
            if (listPath != null) {
                for (int j = 0; j < listPath.size(); j++) {
                    // Only the first entry with a matching id is drawn. A circle with no entry
                    // keeps its default look.
                    if (listPath.get(j).getIdImage() == (i + 1)) {
                        Glide.with(this).load(listPath.get(j).getPathImage()).into(number);
                        break;
                    }
                }
            }
        }
    }

    public void setupBackGroundLockScreen() {
        // A bundled asset wallpaper, stored under "id_wallpaper", takes priority. The value "0"
        // means none is set, and the code then tries a file path and finally the built-in
        // drawable.
        if (!sharedPreferences.getString("id_wallpaper", "0").equalsIgnoreCase("0")) {
            String wallpaper = sharedPreferences.getString("id_wallpaper", "0");
            blurring_view.setBlurredView(img_match);
            Glide.with(this).load("file:///android_asset/" + wallpaper).into(img_match);
        } else {
            String pathWallpaper = sharedPreferences.getString("path_wallpaper", "0");
            if (pathWallpaper.equalsIgnoreCase("0")) {
                // The default drawable is stretched with FIT_XY to fill the view; wallpapers
                // loaded by Glide keep the view's existing scale type.
                img_match.setScaleType(ImageView.ScaleType.FIT_XY);
                img_match.setImageResource(R.drawable.image);
                blurring_view.setBlurredView(img_match);
            } else {
                Glide.with(this).load(pathWallpaper).into(img_match);
            }
        }
    }
}
