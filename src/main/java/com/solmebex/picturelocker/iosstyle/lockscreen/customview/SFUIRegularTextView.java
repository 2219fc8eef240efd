/*
 * TextView that applies the default typeface in both constructors. Views made in code and views
 * inflated from XML look the same, and a typeface set in XML is replaced.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the regular face.
 */
public class SFUIRegularTextView extends TextView {

    public SFUIRegularTextView(Context context) {
        super(context);
        setTypeface(Typeface.DEFAULT);
    }

    public SFUIRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT);
    }
}
