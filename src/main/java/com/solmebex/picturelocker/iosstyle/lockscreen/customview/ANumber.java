package com.solmebex.picturelocker.iosstyle.lockscreen.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.solmebex.picturelocker.iosstyle.lockscreen.R;

/**
 * Keypad key: a ShapeCircelCustom that also keeps its digit, index 0 of the CustomANumber
 * attributes, for the keypad's click handler.
 */
public class ANumber extends ShapeCircelCustom {
    private String number;

    public ANumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomANumber);
        number = styledAttributes.getString(R.styleable.CustomANumber_custom_number);
        styledAttributes.recycle();
    }

    public String getNumber() {
        return number;
    }
}
