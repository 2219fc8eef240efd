/*
 * Holds the camera page of the lock screen and opens the camera from it. getLayoutFromXml stores
 * the context, the parent and the inflated view in static fields, and getInstance returns the view
 * it inflated last. openCamera needs the stored context, so getLayoutFromXml must run first. If a
 * ControlSmartActivity instance already exists, the camera is built there. Otherwise that activity
 * is started with a key telling it to open the camera.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.layouts;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solmebex.picturelocker.iosstyle.lockscreen.R;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.ControlSmartActivity;

public class CameraLockScreenDefault extends RelativeLayout {


    public static Context mContext;
    public static ViewGroup mViewGroup;

    public static CameraLockScreenDefault mCameraLockScreen;

    public CameraLockScreenDefault(Context context) {
        super(context);
    }

    public CameraLockScreenDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraLockScreenDefault(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Get CameraLockScreen Instance
    public static CameraLockScreenDefault getInstance() {
        return mCameraLockScreen;
    }

    // Get CameraLockScreen Layout from XML
    public static CameraLockScreenDefault getLayoutFromXml(Context _context, ViewGroup _viewGroup) {
        mContext = _context;
        mViewGroup = _viewGroup;
        LayoutInflater inflater = LayoutInflater.from(_context);
        // attachToRoot is false: the parent only supplies layout params, so the caller must add
        // the view itself.
        mCameraLockScreen = (CameraLockScreenDefault) inflater.inflate(R.layout.camera_layout_default, _viewGroup, false);

        return mCameraLockScreen;
    }

    /**
     * Only drops focus; the view stays in its parent.
     */
    public void closeLayout() {
        clearFocus();
    }

    public void openCamera() {
        if (ControlSmartActivity.getInstance() != null) {
            ControlSmartActivity.getInstance().buildCamera();
        } else {
            Intent i = new Intent(mContext, ControlSmartActivity.class);
            // NEW_TASK lets the start succeed when the stored context is not an Activity, such as
            // a service context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("key_start", "iphone_camera");
            mContext.startActivity(i);
        }
    }

}
