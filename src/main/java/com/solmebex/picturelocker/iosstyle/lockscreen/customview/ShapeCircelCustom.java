/*
 * Inflates a circle-shaped label into this FrameLayout: a bold number view with a circle
 * background and a regular text view, both filled from XML attributes and upper-cased.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.solmebex.picturelocker.iosstyle.lockscreen.R;

public class ShapeCircelCustom extends FrameLayout {

    private SFUIBoldTextView tv_custom_shape_number;
    private SFUIRegularTextView tv_custom_shape_text;

    public ShapeCircelCustom(Context context) {
        super(context);
    }

    public ShapeCircelCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ShapeCircelCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.custom_shape_circle, this);
            tv_custom_shape_number = findViewById(R.id.tv_custom_shape_number);
            tv_custom_shape_text = findViewById(R.id.tv_custom_shape_text);

            // defStyle is passed as the default style attribute and 0 as the default style
            // resource, so values come from the XML tag, then the theme style named by defStyle.
            final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomANumber, defStyle, 0);
            String textview_text = styledAttributes.getString(R.styleable.CustomANumber_custom_text);
            String textview_number = styledAttributes.getString(R.styleable.CustomANumber_custom_number);
            // A missing attribute gives null, which leaves the view empty; toUpperCase uses the
            // default locale, so "abc" shows as "ABC".
            tv_custom_shape_text.setText(textview_text != null ? textview_text.toUpperCase() : null);
            tv_custom_shape_number.setText(textview_number != null ? textview_number.toUpperCase() : null);
            // Recycle only after both strings are read; the TypedArray must not be touched
            // afterwards.
            styledAttributes.recycle();
            tv_custom_shape_number.setBackgroundResource(R.drawable.bg_shape_circle);

        }
    }

}
