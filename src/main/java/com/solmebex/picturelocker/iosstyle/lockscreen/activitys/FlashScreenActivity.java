/*
 * Shows a full-screen splash with an animated GIF, then after 1200 ms opens the next screen and
 * finishes itself. PermissionActivity comes next only on API 23 or later while the
 * "request_permisson" preference is still false; otherwise MainActivity opens.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solmebex.picturelocker.iosstyle.lockscreen.MainActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.R;

public class FlashScreenActivity extends Activity {
    private ImageView imgLoading;
    private SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_flash_screen_activity);
        sharedPreferences=getSharedPreferences("pre_PhotoIOSLockscreen",MODE_PRIVATE);

        imgLoading=findViewById(R.id.imgLoading);

        Glide.with(FlashScreenActivity.this).asGif().load(R.drawable.ic_flash)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imgLoading);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // PermissionActivity passes this key with true to Method.SaveBoolean when its
                // Start check passes, so later launches skip that screen. On API 22, for example,
                // the condition is false whatever the key holds, and MainActivity opens at once.
                if (!sharedPreferences.getBoolean("request_permisson",false)
                        && Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    startActivity(new Intent(FlashScreenActivity.this, PermissionActivity.class));
                    finish();
                }else {
                    startActivity(new Intent(FlashScreenActivity.this, MainActivity.class));
                    finish();
                }

            }
        }, 1200);
    }


}
