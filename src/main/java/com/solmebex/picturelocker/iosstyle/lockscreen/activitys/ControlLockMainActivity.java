/*
 * Shows a full-screen activity over the keyguard and dismisses the keyguard, with window and
 * transition animations turned off. It keeps a static reference to itself that other code can
 * reach through getInstance. On each resume it closes itself unless the "viewservice_running"
 * preference holds a value other than "No".
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.solmebex.picturelocker.iosstyle.lockscreen.R;

public class ControlLockMainActivity extends FragmentActivity {
    private final String TAG = ControlLockMainActivity.class.getSimpleName();
    /**
     * Only one reference is kept; each onCreate overwrites it with the newest instance.
     */
    private static ControlLockMainActivity sInstance;
    private SharedPreferences sharedPreferences;


    public ControlLockMainActivity() {

    }

    /**
     * Holds the latest created instance. It is cleared by onFinish, or when that instance is
     * destroyed.
     */
    public static ControlLockMainActivity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("pre_PhotoIOSLockscreen", Context.MODE_PRIVATE);
        Window window = getWindow();
        // Together with overridePendingTransition(0, 0) in onStart and onFinish, this makes the
        // activity appear and disappear without animation.
        window.setWindowAnimations(0);
        WindowManager.LayoutParams winParam = window.getAttributes();
        // The flags are OR'd into the existing window flags, so flags already set stay in place.
        winParam.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        window.setAttributes(winParam);
        sInstance = this;
        initLockScreenUi();
    }

    private void initLockScreenUi() {
        setContentView(R.layout.layout_control_lockmain_activity);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing key defaults to "No", and the check ignores case, so "no" also closes the
        // activity.
        if(sharedPreferences.getString("viewservice_running","No").equalsIgnoreCase("No")){
            onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only if it still points here, so a newer instance created meanwhile
        // is kept.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    public void onFinish() {
        sInstance = null;
        finish();
        // Called right after finish so that the closing transition also runs without animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
