/*
 * Keeps the main screen in step with the "enable_lock" and "enable_pass" flags in the shared
 * preferences file, and writes "enable_lock" when it starts or stops ShowPhotoLockService.
 * findViews must run before showState or onClick, because both use the preferences and views it
 * looks up. All four clickable views are routed to onClick, which toggles the lock directly or
 * opens the photo, passcode and verify screens.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.AddPhotoActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.ChangesPassActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.CheckPasscodeActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.SetPasscodeSettingActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.SFUIRegularTextView;
import com.solmebex.picturelocker.iosstyle.lockscreen.services.ShowPhotoLockService;
import com.solmebex.picturelocker.iosstyle.lockscreen.utils.Method;

/**
 * Main screen: turns the lock on and off, and leads to the photo keys and the passcode screens.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    private Switch swLock;
    private SFUIRegularTextView tvDisablePass;
    private SharedPreferences sharedPreferences;
    private Method method;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_activity);
        findViews();
    }

    private void findViews() {
        // The service and the tests open this same file name, so all of them share one set of
        // flags.
        sharedPreferences = getSharedPreferences("pre_PhotoIOSLockscreen", Context.MODE_PRIVATE);
        method = new Method(this);

        swLock = findViewById(R.id.swLock);
        tvDisablePass = findViewById(R.id.tvDisablePass);

        swLock.setOnClickListener(this);
        tvDisablePass.setOnClickListener(this);
        findViewById(R.id.tvAddPhoto).setOnClickListener(this);
        findViewById(R.id.tvPasscode).setOnClickListener(this);
    }

    /**
     * The lock and passcode may have changed on another screen, so their state is read again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showState();
    }

    private void showState() {
        // The switch never decides its own state: it is always reset from the stored flag.
        swLock.setChecked(sharedPreferences.getBoolean("enable_lock", false));
        // The disable-passcode link only makes sense when a passcode exists, so it is hidden
        // otherwise.
        tvDisablePass.setVisibility(sharedPreferences.getBoolean("enable_pass", false) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Read once up front, because both the switch branch and the passcode link depend on it.
        boolean enable_pass = sharedPreferences.getBoolean("enable_pass", false);
        switch (v.getId()) {
            case R.id.swLock:
                // Turning the lock off with a passcode set goes through CheckPasscodeActivity,
                // which verifies it, clears the keys and stops the service.
                if (!sharedPreferences.getBoolean("enable_lock", false)) {
                    method.SaveBoolean(true, "enable_lock", sharedPreferences);
                    startService(new Intent(this, ShowPhotoLockService.class));
                } else if (enable_pass) {
                    Intent intent = new Intent(this, CheckPasscodeActivity.class);
                    intent.putExtra("enable_lock", true);
                    startActivity(intent);
                } else {
                    method.SaveBoolean(false, "enable_lock", sharedPreferences);
                    stopService(new Intent(this, ShowPhotoLockService.class));
                }
                // A click has already toggled the switch on screen, so re-reading the flag undoes
                // that toggle whenever the flag did not change. For example, in the passcode
                // branch the switch stays checked.
                showState();
                break;
            case R.id.tvAddPhoto:
                startActivity(new Intent(this, AddPhotoActivity.class));
                break;
            case R.id.tvPasscode:
                // With a passcode the link changes it; without one, the link sets a first one.
                startActivity(new Intent(this, enable_pass ? ChangesPassActivity.class : SetPasscodeSettingActivity.class));
                break;
            case R.id.tvDisablePass:
                Intent intent = new Intent(this, CheckPasscodeActivity.class);
                // This extra keeps the request apart from the "enable_lock" one sent from the
                // switch.
                intent.putExtra("isDisablePass", true);
                startActivity(intent);
                break;
        }
    }
}
