/*
 * Clips the ImageView's normal drawing to the largest circle centred in the view. It then draws
 * mNumber at the centre in white with a black shadow, with the text size equal to the radius.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Photo key: the image is cut to a circle and the key's digit is drawn over it. The digit is 0
 * until setNumber is called.
 */
public class ImageCircle extends ImageView {
    private Path mCircle = new Path();
    private Paint mNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNumber;

    public ImageCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNumberPaint.setColor(Color.WHITE);
        mNumberPaint.setTextAlign(Paint.Align.CENTER);
        mNumberPaint.setShadowLayer(4, 0, 0, Color.BLACK);
    }

    public void setNumber(int number) {
        mNumber = number;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The smaller half-side is used, so a 200x100 view gets a circle of radius 50.
        float radius = Math.min(centerX, centerY);
        mCircle.reset();
        mCircle.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mCircle);
        super.onDraw(canvas);
        // The clip is restored before the text is drawn, so the digit is never cut by the circle.
        canvas.restore();
        mNumberPaint.setTextSize(radius);
        canvas.drawText(String.valueOf(mNumber), centerX,
                centerY - (mNumberPaint.descent() + mNumberPaint.ascent()) / 2, mNumberPaint);
    }
}
