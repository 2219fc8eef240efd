/*
 * Walks the user through setup before the main screen. Four tappable rows request runtime
 * permissions through Dexter, open the draw-over-apps settings through a dialog, open a
 * manufacturer autostart screen, and continue. Each row marks itself by setting a check drawable
 * on its right side. Start proceeds to MainActivity only on API 23 or later when overlay drawing
 * is allowed, saving the "request_permisson" flag that FlashScreenActivity reads to skip this
 * screen. The overlay row's mark is refreshed a second after each resume, so returning from system
 * settings updates it.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen.activitys;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.viewanimator.ViewAnimator;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.solmebex.picturelocker.iosstyle.lockscreen.MainActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.R;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.SFUIBoldTextView;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.SFUIRegularTextView;
import com.solmebex.picturelocker.iosstyle.lockscreen.utils.Method;
import com.solmebex.picturelocker.iosstyle.lockscreen.utils.PermissionUtils;

import java.util.List;

public class PermissionActivity extends Activity implements View.OnClickListener {
    /**
     * The four rows; this activity is their click listener, and onClick dispatches by view id.
     */
    private SFUIRegularTextView tvGrantPermission,
            tvGrantDrawOver, tvAutoStart, tvStart;
    private ImageView imgWelcome;
    private Dialog dialogDraw;
    private PermissionUtils permissionUtils;
    private Method method;
    private SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_permission_activity);

        tvGrantPermission = findViewById(R.id.tvGrantPermission);
        tvGrantDrawOver = findViewById(R.id.tvGrantDrawOver);
        tvAutoStart = findViewById(R.id.tvAutoStart);
        tvStart = findViewById(R.id.tvStart);
        imgWelcome = findViewById(R.id.imgWelcome);

        tvGrantPermission.setOnClickListener(this);
        tvGrantDrawOver.setOnClickListener(this);
        tvAutoStart.setOnClickListener(this);
        tvStart.setOnClickListener(this);

        method = new Method(PermissionActivity.this);
        permissionUtils = new PermissionUtils(PermissionActivity.this);
        sharedPreferences=getSharedPreferences("pre_PhotoIOSLockscreen",MODE_PRIVATE);
        // The dialog is built once here and shown again on each tap of the overlay row.
        dialogDrawOver();

        Glide.with(PermissionActivity.this).asGif().load(R.drawable.ic_hello)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imgWelcome);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAutoStart:
                addAutoStartup();
                break;
            case R.id.tvGrantDrawOver:
                dialogDraw.show();
                break;
            case R.id.tvGrantPermission:
                // Requests the storage read and write, camera and phone-state permissions in one
                // batch.
                Dexter.withActivity(this)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_PHONE_STATE
                        ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The check mark is set when Dexter delivers the report; the report's
                        // contents are not read.
                        tvGrantPermission.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checked, 0);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token lets the request go on without a custom rationale
                        // being shown first.
                        token.continuePermissionRequest();
                    }
                }).check();
                break;
            case R.id.tvStart:
                // Below API 23 a Start tap does nothing. On API 23 or later without overlay
                // drawing, the overlay row shakes for 500 ms instead of moving on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(this)) {
                        startActivity(new Intent(this, MainActivity.class));
                        // Passes true and the key FlashScreenActivity reads to Method.SaveBoolean;
                        // this runs after startActivity and before finish.
                        method.SaveBoolean(true,"request_permisson",sharedPreferences);
                        finish();
                    }else {
                        ViewAnimator
                                .animate(tvGrantDrawOver)
                                .shake()
                                .interpolator(new LinearInterpolator())
                                .duration(500)
                                .start();
                    }
                }
                break;
        }
    }

    private void dialogDrawOver() {
        dialogDraw = new Dialog(this);
        dialogDraw.setContentView(R.layout.dialog_grant_draw_overapps);
        // A transparent window background leaves only what the dialog layout draws visible.
        dialogDraw.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SFUIBoldTextView tvDrawOver = dialogDraw.findViewById(R.id.tvDrawOver);
        tvDrawOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system overlay-permission screen, with the "package:" URI pointing it
                // at this app; the dialog is dismissed right after the start request.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                dialogDraw.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        // The overlay check runs 1000 ms after each resume, including a return from the overlay
        // settings screen, and swaps the row's right-hand icon between checked and not-allowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (permissionUtils.hasDrawOverLaysPermission()) {
                    tvGrantDrawOver.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.ic_checked, 0);
                } else {
                    tvGrantDrawOver.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.ic_unallow, 0);
                }
            }
        }, 1000);
        super.onResume();
    }

    private void addAutoStartup() {
        try {
            Intent intent = new Intent();
            // Matches five manufacturer names ignoring case; on any other device the intent gets
            // no component.
            String manufacturer = android.os.Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
            } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }

            // Launches only if some activity resolves the intent, so an absent settings screen is
            // skipped instead of reaching the catch blocks.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                startActivity(intent);
            }

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The autostart row is marked checked after each tap, whether or not a screen was opened.
        tvAutoStart.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_checked, 0);
    }

}
