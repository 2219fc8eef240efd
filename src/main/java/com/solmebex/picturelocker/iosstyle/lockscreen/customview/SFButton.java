/*
 * Button with nothing added; it has only the two-argument constructor, which is the one used when
 * it is inflated from layout XML.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button of the passcode keypads.
 */
public class SFButton extends Button {

    public SFButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
