package com.solmebex.picturelocker.iosstyle.lockscreen.callbacks;

/**
 * Told by HomeWatchClass when the Home key is pressed or the recent apps are opened.
 */
public interface OnHomePressedListener {
    void onHomePressed();

    void onHomeLongPressed();
}
