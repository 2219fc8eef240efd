/*
 * Between startWatch and stopWatch, listens for the close-system-dialogs broadcast on the given
 * context and passes its "reason" extra to the listener. isWatching makes repeated start or stop
 * calls do nothing, so each register is matched by exactly one unregister.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solmebex.picturelocker.iosstyle.lockscreen.callbacks.OnHomePressedListener;

/**
 * Watches the system's close-system-dialogs broadcast between startWatch and stopWatch. Its reason
 * "homekey" is a Home press and "recentapps" a long press on Home.
 */
public class HomeWatchClass {
    private Context mContext;
    private IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener mListener;
    private boolean isWatching;

    public HomeWatchClass(Context context) {
        mContext = context;
    }

    /**
     * The listener must be set before startWatch, because onReceive calls it directly.
     */
    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        if (!isWatching) {
            mContext.registerReceiver(mReceiver, mFilter);
            isWatching = true;
        }
    }

    public void stopWatch() {
        if (isWatching) {
            mContext.unregisterReceiver(mReceiver);
            isWatching = false;
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other reason, or a missing extra, is ignored.
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                mListener.onHomePressed();
            } else if ("recentapps".equals(reason)) {
                mListener.onHomeLongPressed();
            }
        }
    };
}
