/*
 * On create, the service stores itself in a static field, sets "service_running", and builds one
 * FrameLayout holding the camera panel. It also builds the lock and passcode pages with that
 * layout as their parent and registers for screen-off. Each screen-off shows the window through
 * visibleLock(true) and starts ControlLockMainActivity. A sideways swipe on the lock page either
 * opens the passcode page or unlocks, and a swipe on the camera strip opens the camera. Other
 * classes reach the service through getInstance, which is null before onCreate and after
 * onDestroy.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.solmebex.picturelocker.iosstyle.lockscreen.R;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.ControlLockMainActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.layouts.CameraLockScreenDefault;
import com.solmebex.picturelocker.iosstyle.lockscreen.layouts.LockScreenLayout;
import com.solmebex.picturelocker.iosstyle.lockscreen.layouts.PasscodeScreen;
import com.solmebex.picturelocker.iosstyle.lockscreen.utils.Method;

/**
 * The lock. While it runs, turning the screen off shows one full-screen overlay window holding the
 * lock page, the passcode page and the camera panel. "service_running" is "Yes" while it runs and
 * "viewservice_running" is "Yes" while the lock is shown.
 */
public class ShowPhotoLockService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so callers of getInstance must handle null.
     */
    private static ShowPhotoLockService mShowPhotoLockService;
    public WindowManager mWindowManager;
    private SharedPreferences sharedPreferences;
    private Method method;
    private FrameLayout mLockView;
    private LockScreenLayout mLockScreenLayout;
    private PasscodeScreen mPasscodeScreen;

    public static ShowPhotoLockService getInstance() {
        return mShowPhotoLockService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mShowPhotoLockService = this;
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        sharedPreferences = getSharedPreferences("pre_PhotoIOSLockscreen", Context.MODE_PRIVATE);
        method = new Method(this);
        method.SaveString("Yes", "service_running", sharedPreferences);

        mLockView = new FrameLayout(this);
        mLockView.addView(CameraLockScreenDefault.getLayoutFromXml(this, mLockView));
        mLockScreenLayout = LockScreenLayout.getLayoutFromXml(this, mLockView);
        mPasscodeScreen = PasscodeScreen.getLayoutFromXml(this, mLockView);
        // "enable_pass" is read on every swipe, so a passcode set while the service runs applies
        // at the next unlock.
        mLockScreenLayout.setOnTouchListener(new SlideListener() {
            @Override
            void onSlide() {
                if (sharedPreferences.getBoolean("enable_pass", false)) {
                    mLockScreenLayout.closeLayout();
                    mPasscodeScreen.openLayout();
                } else {
                    visibleLock(false);
                }
            }
        });
        // Only the swipe distance matters here, not the direction.
        mLockScreenLayout.findViewById(R.id.rlt_slide_camera).setOnTouchListener(new SlideListener() {
            @Override
            void onSlide() {
                CameraLockScreenDefault.getInstance().openCamera();
            }
        });

        // Registered at runtime, and unregistered in onDestroy to keep the pair balanced.
        registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started and stopped, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // The receiver is removed first, so a screen-off during teardown cannot show the window
        // again.
        unregisterReceiver(mScreenOffReceiver);
        mLockScreenLayout.removeFilter();
        visibleLock(false);
        method.SaveString("No", "service_running", sharedPreferences);
        mShowPhotoLockService = null;
        super.onDestroy();
    }

    private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The window is shown before the activity starts.
            visibleLock(true);
            Intent lockMain = new Intent(context, ControlLockMainActivity.class);
            lockMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(lockMain);
        }
    };

    /**
     * true shows the lock window on its lock page; false unlocks: the open page is closed and the
     * window removed.
     */
    public void visibleLock(boolean show) {
        if (show) {
            // WindowManager throws when the same view is added twice, so the window is added only
            // while it is detached.
            if (mLockView.getParent() == null) {
                mWindowManager.addView(mLockView, lockWindowParams());
            }
            // Closing the passcode page means every lock starts on the lock page, even if the
            // screen went off while the passcode page was open.
            mPasscodeScreen.closeLayout();
            // The lock page is opened only when it has no parent, so a screen-off while it is
            // already shown does not open it again.
            if (mLockScreenLayout.getParent() == null) {
                mLockScreenLayout.openLayout();
            }
            mLockView.setVisibility(View.VISIBLE);
            method.SaveString("Yes", "viewservice_running", sharedPreferences);
        } else {
            mLockScreenLayout.closeLayout();
            mPasscodeScreen.closeLayout();
            // removeView throws for a view that was never added, for example when onDestroy runs
            // and the screen never locked.
            if (mLockView.getParent() != null) {
                mWindowManager.removeView(mLockView);
            }
            method.SaveString("No", "viewservice_running", sharedPreferences);
        }
    }

    /**
     * Hides or shows the window's content without closing any page, while a system screen is open
     * over the lock.
     */
    public void visibleLockNormal(boolean visible) {
        // Unlike visibleLock, this changes neither the pages nor the "viewservice_running" flag.
        mLockView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private WindowManager.LayoutParams lockWindowParams() {
        // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use the
        // system error type.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);
    }

    /**
     * Calls onSlide when a touch ends at least 80 dp to the left or right of where it began.
     */
    private abstract class SlideListener implements View.OnTouchListener {
        /**
         * Raw coordinates measure the swipe on the screen, unaffected by where the view sits.
         */
        private float downX;

        abstract void onSlide();

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX();
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    && Math.abs(event.getRawX() - downX) >= method.dipToPx(view.getContext(), 80)) {
                onSlide();
            }
            // Every event is consumed, including ACTION_DOWN, so this listener goes on to receive
            // ACTION_UP.
            return true;
        }
    }
}
