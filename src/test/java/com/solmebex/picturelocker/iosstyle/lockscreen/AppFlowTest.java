/*
 * Robolectric tests of the entry path and of MainActivity. splashOpens builds the splash, moves
 * the main looper's clock 1200 ms ahead so that work posted within that time runs, and returns the
 * class it started. opened clicks a view on the main screen and returns the class of the activity
 * it started. The tests cover how the splash routes, how the lock switch starts and stops
 * ShowPhotoLockService, and which screens the main screen opens with and without "enable_pass".
 */
package com.solmebex.picturelocker.iosstyle.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.AddPhotoActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.ChangesPassActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.CheckPasscodeActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.FlashScreenActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.PermissionActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.SetPasscodeSettingActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.services.ShowPhotoLockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/**
 * The way into the app: splash, permission screen, and the main screen's switches and links.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("pre_PhotoIOSLockscreen", Context.MODE_PRIVATE);

    private String splashOpens() {
        FlashScreenActivity splash = Robolectric.setupActivity(FlashScreenActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private String opened(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensThePermissionScreenUntilStartIsAllowed() {
        // Before Start has succeeded, the splash goes to the permission screen.
        assertEquals(PermissionActivity.class.getName(), splashOpens());

        PermissionActivity permission = Robolectric.setupActivity(PermissionActivity.class);
        // Without overlay permission, Start opens nothing and the screen stays open.
        ShadowSettings.setCanDrawOverlays(false);
        permission.findViewById(R.id.tvStart).performClick();
        assertNull(shadowOf(permission).getNextStartedActivity());
        assertFalse(permission.isFinishing());

        // Once the permission is granted, Start opens the main screen and finishes itself.
        ShadowSettings.setCanDrawOverlays(true);
        permission.findViewById(R.id.tvStart).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
        assertTrue(permission.isFinishing());

        // With the permission granted and Start pressed, the splash now goes straight to the main
        // screen.
        assertEquals(MainActivity.class.getName(), splashOpens());
    }

    @Test
    public void lockSwitchStartsAndStopsTheService() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Switch swLock = main.findViewById(R.id.swLock);
        // The first click turns the lock on: the flag is saved, the switch is checked and the
        // service is started.
        swLock.performClick();
        assertTrue(prefs.getBoolean("enable_lock", false));
        assertTrue(swLock.isChecked());
        assertEquals(ShowPhotoLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // With no passcode, the second click turns the lock off at once and stops the service.
        swLock.performClick();
        assertFalse(prefs.getBoolean("enable_lock", true));
        assertFalse(swLock.isChecked());
        assertEquals(ShowPhotoLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutPasscodeMainScreenOffersANewOne() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // No passcode is stored, so the disable link starts hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tvDisablePass).getVisibility());
        assertEquals(SetPasscodeSettingActivity.class.getName(), opened(main, R.id.tvPasscode));
        assertEquals(AddPhotoActivity.class.getName(), opened(main, R.id.tvAddPhoto));
    }

    @Test
    public void withPasscodeMainScreenAsksForItBeforeTurningOff() {
        // Both flags are written before the activity is built, so its onResume shows them.
        prefs.edit().putBoolean("enable_lock", true).putBoolean("enable_pass", true).apply();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Switch swLock = main.findViewById(R.id.swLock);

        swLock.performClick();
        Intent verify = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckPasscodeActivity.class.getName(), verify.getComponent().getClassName());
        assertTrue(verify.getBooleanExtra("enable_lock", false));
        // The click toggled the switch, but showState re-reads the unchanged flag and checks it
        // again.
        assertTrue(swLock.isChecked());
        assertTrue(prefs.getBoolean("enable_lock", false));
        // With a passcode, the passcode link opens the change screen.
        assertEquals(ChangesPassActivity.class.getName(), opened(main, R.id.tvPasscode));

        main.findViewById(R.id.tvDisablePass).performClick();
        Intent disable = shadowOf(main).getNextStartedActivity();
        // The disable link sends its own extra rather than the switch's "enable_lock".
        assertTrue(disable.getBooleanExtra("isDisablePass", false));
    }
}
