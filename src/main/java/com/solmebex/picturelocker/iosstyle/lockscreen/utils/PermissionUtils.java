package com.solmebex.picturelocker.iosstyle.lockscreen.utils;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

public class PermissionUtils {
    private Activity mActivity;

    public PermissionUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Whether the app may draw over other apps. Below API 23 the manifest permission is enough.
     */
    public boolean hasDrawOverLaysPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(mActivity);
    }
}
