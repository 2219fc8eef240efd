/*
 * TextView that applies the default bold typeface in both constructors. Views made in code and
 * views inflated from XML look the same, and a typeface set in XML is replaced.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the bold face.
 */
public class SFUIBoldTextView extends TextView {

    public SFUIBoldTextView(Context context) {
        super(context);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public SFUIBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
