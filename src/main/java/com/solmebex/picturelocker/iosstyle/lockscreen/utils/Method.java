package com.solmebex.picturelocker.iosstyle.lockscreen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

/**
 * Helpers shared by the screens: preference writes, sizes, vibration and file paths.
 */
public class Method {
    public Method(Context context) {
    }

    public void SaveBoolean(boolean value, String key, SharedPreferences sharedPreferences) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void SaveString(String value, String key, SharedPreferences sharedPreferences) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * The file path behind a file Uri, or the MediaStore data column of a content Uri; null when
     * neither gives one.
     */
    public String getImagePathFromUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The display has on-screen navigation keys when its real size is larger than the size left
     * to apps.
     */
    public boolean hasSoftKeys(Context context, WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return realDisplayMetrics.heightPixels > displayMetrics.heightPixels
                || realDisplayMetrics.widthPixels > displayMetrics.widthPixels;
    }

    public float dipToPx(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    public void runVibrate(Context context) {
        vibrate(context, 100);
    }

    /**
     * The shorter vibration of one key press.
     */
    public void runVibrateDot(Context context) {
        vibrate(context, 30);
    }

    private void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
