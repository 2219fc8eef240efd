/*
 * Blurs another view on every onDraw: it renders that view into a small bitmap, runs two one-way
 * box-blur passes, and stretches the result over this view. setBlurredView and setBlurRadius only
 * store a value and invalidate, so all the work happens during drawing.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a blurred copy of another view over its own bounds. The view is drawn at a quarter of its
 * size, box-blurred across and down by the blur radius, and stretched back.
 */
public class BlurView extends View {
    private static final int DOWNSAMPLE = 4;
    private View mBlurredView;
    private int mBlurRadius = 1;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        mBlurredView = blurredView;
        invalidate();
    }

    public void setBlurRadius(int radius) {
        mBlurRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the source view is set or laid out there is nothing to copy, so nothing is drawn.
        if (mBlurredView == null || mBlurredView.getWidth() == 0 || mBlurredView.getHeight() == 0) {
            return;
        }
        // For example, a 1080x1920 source gives a 270x480 bitmap. Math.max keeps at least one
        // pixel for views narrower than 4 px.
        int width = Math.max(1, mBlurredView.getWidth() / DOWNSAMPLE);
        int height = Math.max(1, mBlurredView.getHeight() / DOWNSAMPLE);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas small = new Canvas(bitmap);
        // Scaling the canvas down makes the whole source view fit inside the small bitmap.
        small.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        mBlurredView.draw(small);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius is given in source pixels and scaled down too, so 20 becomes 5. Any value
        // under 8 becomes 1, so some blur always applies.
        int radius = Math.max(1, mBlurRadius / DOWNSAMPLE);
        // The first pass steps across (1, 0) and the second steps down (0, 1). Together they
        // average a square of side 2r+1.
        pixels = boxBlur(boxBlur(pixels, width, height, radius, 1, 0), width, height, radius, 0, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // A null source rect takes the whole bitmap, which is stretched to this view's size.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        // A new bitmap is created on every draw, so it is recycled here each time.
        bitmap.recycle();
    }

    /**
     * Each pixel becomes the mean of the pixels within radius along (stepX, stepY), channel by
     * channel.
     */
    private static int[] boxBlur(int[] pixels, int width, int height, int radius, int stepX, int stepY) {
        int[] blurred = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int alpha = 0, red = 0, green = 0, blue = 0, count = 0;
                for (int k = -radius; k <= radius; k++) {
                    int sampleX = x + k * stepX;
                    int sampleY = y + k * stepY;
                    // Samples outside the image are skipped, so edge pixels average fewer values.
                    // count is at least 1 because k = 0 always lands in range.
                    if (sampleX < 0 || sampleY < 0 || sampleX >= width || sampleY >= height) {
                        continue;
                    }
                    int pixel = pixels[sampleY * width + sampleX];
                    // The unsigned shift keeps alpha positive; a signed shift would give a
                    // negative value when the top bit is set.
                    alpha += pixel >>> 24;
                    red += (pixel >> 16) & 0xff;
                    green += (pixel >> 8) & 0xff;
                    blue += pixel & 0xff;
                    count++;
                }
                // Integer division truncates. For example, 255, 254 and 254 average to 254.
                blurred[y * width + x] = (alpha / count) << 24 | (red / count) << 16
                        | (green / count) << 8 | (blue / count);
            }
        }
        return blurred;
    }
}
