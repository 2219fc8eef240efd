/*
 * Drives the lock screen end to end under Robolectric. Each test first writes the passcode
 * settings into the preferences file, creates ShowPhotoLockService, sends a screen-off broadcast
 * and idles the main looper so the lock page is attached. It then fakes touches and key clicks and
 * checks which page is attached, which activity was started and what the preferences report. Pages
 * and screens are reached through static getInstance accessors, so state carries from step to step
 * within a test, and the @After method removes it before the next test.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.ControlLockMainActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.ControlSmartActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.layouts.LockScreenLayout;
import com.solmebex.picturelocker.iosstyle.lockscreen.layouts.PasscodeScreen;
import com.solmebex.picturelocker.iosstyle.lockscreen.services.ShowPhotoLockService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

/**
 * The lock service: screen off shows the lock, a slide opens the passcode page, the right code
 * unlocks, the camera and emergency screens lower and restore the lock, and what ends lets go of
 * what it held.
 */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same file name as the one the service and pages read, so values written here reach them.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("pre_PhotoIOSLockscreen", Context.MODE_PRIVATE);
    private ServiceController<ShowPhotoLockService> service;

    /**
     * Finishes any ControlSmartActivity still held in its static instance, then destroys the
     * service, so neither outlives its test.
     */
    @After
    public void stopService() {
        if (ControlSmartActivity.getInstance() != null) {
            ControlSmartActivity.getInstance().onFinish();
        }
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * The settings are applied before the service is created, so it reads them at once. A null
     * passcode turns enable_pass off, and putString with null removes pass_save. The idle runs the
     * screen-off receiver, which is queued on the main looper; without it the lock would not be
     * attached when the test checks.
     */
    private void screenOff(String typePass, String passcode) {
        prefs.edit().putBoolean("enable_pass", passcode != null).putString("pass_save", passcode)
                .putString("type_pass_save", typePass).apply();
        service = Robolectric.buildService(ShowPhotoLockService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A down at x 600 and an up at x 100 on the same row, 100 ms apart, with no move events in
     * between. That is a 500 px leftward drag. The idle then runs any work the gesture posted.
     */
    private static void slide(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 600, 900, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 900, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Resolves each key's id by name, so prefix btn_layout_passcode_number with digit 1 looks up
     * btn_layout_passcode_number1. getIdentifier gives 0 when no such id exists. The idle after
     * every click lets each digit be handled before the next one.
     */
    private static void press(View screen, String prefix, String digits) {
        for (char digit : digits.toCharArray()) {
            int id = screen.getResources().getIdentifier(prefix + digit, "id", screen.getContext().getPackageName());
            screen.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads the visibility of the page's direct parent. The camera and emergency tests expect it
     * to be GONE while another screen is in front, and VISIBLE again afterwards, while the page
     * itself stays attached.
     */
    private static int lockWindowVisibility(View openPage) {
        return ((View) openPage.getParent()).getVisibility();
    }

    @Test
    public void screenOffShowsTheLockAndOnlyTheRightPasscodeUnlocks() {
        screenOff("digit_4", "1234");
        // Both flags are written by the service once it is created and the lock is shown.
        assertEquals("Yes", prefs.getString("service_running", ""));
        assertEquals("Yes", prefs.getString("viewservice_running", ""));
        LockScreenLayout lock = LockScreenLayout.getInstance();
        assertTrue(lock.isAttachedToWindow());
        // Robolectric records started activities without running them, so the intent is taken here
        // and the activity is built by hand.
        Intent lockMain = shadowOf(app).getNextStartedActivity();
        assertEquals(ControlLockMainActivity.class.getName(), lockMain.getComponent().getClassName());
        ControlLockMainActivity lockMainActivity = Robolectric.buildActivity(ControlLockMainActivity.class, lockMain).setup().get();
        assertFalse(lockMainActivity.isFinishing());

        // Sliding across the lock page replaces it with the passcode page.
        slide(lock);
        PasscodeScreen passcode = PasscodeScreen.getInstance();
        assertFalse(lock.isAttachedToWindow());
        assertTrue(passcode.isAttachedToWindow());

        // A wrong four-digit code keeps the passcode page attached. The right one detaches it,
        // sets viewservice_running to No and finishes ControlLockMainActivity.
        press(passcode, "btn_layout_passcode_number", "1111");
        assertTrue(passcode.isAttachedToWindow());
        press(passcode, "btn_layout_passcode_number", "1234");
        assertFalse(passcode.isAttachedToWindow());
        assertEquals("No", prefs.getString("viewservice_running", ""));
        assertTrue(lockMainActivity.isFinishing());

        // The next screen off shows the lock page again, not the passcode page.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lock.isAttachedToWindow());
        assertFalse(passcode.isAttachedToWindow());
    }

    @Test
    public void withoutPasscodeASlideUnlocks() {
        // With no passcode the slide alone unlocks, and no passcode page is checked.
        screenOff("digit_6", null);
        LockScreenLayout lock = LockScreenLayout.getInstance();
        slide(lock);
        assertFalse(lock.isAttachedToWindow());
        assertEquals("No", prefs.getString("viewservice_running", ""));
    }

    @Test
    public void photoAndNumericKeypadsUnlock() {
        // With style_pin set to image, the photo keypad is shown in place of the circle keypad,
        // and its keys use their own id prefix.
        prefs.edit().putString("style_pin", "image").apply();
        screenOff("digit_6", "908070");
        slide(LockScreenLayout.getInstance());
        PasscodeScreen passcode = PasscodeScreen.getInstance();
        assertEquals(View.VISIBLE, passcode.findViewById(R.id.layout_circle_photo).getVisibility());
        assertEquals(View.GONE, passcode.findViewById(R.id.include_style_ioscircle).getVisibility());
        press(passcode, "btn_layout_passcode_photo_number", "908070");
        assertFalse(passcode.isAttachedToWindow());

        // The new settings are written between two screen offs of the same service and take effect
        // at the next one. The same PasscodeScreen instance is reused, as the press on passcode
        // shows.
        prefs.edit().putString("style_pin", "nomal").putString("type_pass_save", "numeric")
                .putString("pass_save", "12345").apply();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        slide(LockScreenLayout.getInstance());
        // A numeric passcode does not unlock as it is typed. The digits collect in edtPass, and
        // Done checks them.
        press(passcode, "btn_layout_passcode_number", "12345");
        assertEquals("12345", ((EditText) passcode.findViewById(R.id.edtPass)).getText().toString());
        passcode.findViewById(R.id.tvDonePass).performClick();
        assertFalse(passcode.isAttachedToWindow());
    }

    @Test
    public void cameraSlideLowersTheLockUntilTheCameraReturns() {
        screenOff("digit_4", "1234");
        // Clears the activity started by the screen off, so the next read returns the one the
        // camera slide starts.
        shadowOf(app).clearNextStartedActivities();
        slide(LockScreenLayout.getInstance().findViewById(R.id.rlt_slide_camera));
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals("iphone_camera", start.getStringExtra("key_start"));

        // Building the activity stores it as the static instance, hides the lock window and starts
        // the still camera for a result.
        ControlSmartActivity smart = Robolectric.buildActivity(ControlSmartActivity.class, start).setup().get();
        assertSame(smart, ControlSmartActivity.getInstance());
        assertEquals(View.GONE, lockWindowVisibility(LockScreenLayout.getInstance()));
        Intent camera = shadowOf(smart).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, camera.getAction());

        // A second slide reuses the running screen instead of starting another.
        shadowOf(app).clearNextStartedActivities();
        // While ControlSmartActivity is running, the slide starts the camera intent directly on
        // the application, and exactly one start is recorded.
        slide(LockScreenLayout.getInstance().findViewById(R.id.rlt_slide_camera));
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The camera's result shows the lock again, finishes the screen and clears its static
        // instance.
        shadowOf(smart).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, lockWindowVisibility(LockScreenLayout.getInstance()));
        assertTrue(LockScreenLayout.getInstance().isAttachedToWindow());
        assertTrue(smart.isFinishing());
        assertNull(ControlSmartActivity.getInstance());
    }

    @Test
    public void emergencyLowersTheLockAndHomeBringsItBack() {
        screenOff("digit_4", "1234");
        slide(LockScreenLayout.getInstance());
        shadowOf(app).clearNextStartedActivities();
        PasscodeScreen.getInstance().findViewById(R.id.txv_layout_passcode_emergency).performClick();
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals("emergency", start.getStringExtra("key_start"));

        ControlSmartActivity smart = Robolectric.buildActivity(ControlSmartActivity.class, start).setup().get();
        assertEquals(View.GONE, lockWindowVisibility(PasscodeScreen.getInstance()));
        // A close-system-dialogs broadcast with reason homekey stands for a press of the home key.
        // It shows the passcode window again and finishes the emergency screen.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, lockWindowVisibility(PasscodeScreen.getInstance()));
        assertTrue(smart.isFinishing());
    }

    @Test
    public void systemScreensOpenOnceAndAFailedLaunchKeepsTheLock() {
        screenOff("digit_4", "1234");
        shadowOf(app).clearNextStartedActivities();
        // Builds the music screen directly, without a slide. It opens the player from the
        // activity, so the intent needs no FLAG_ACTIVITY_NEW_TASK, and it starts only that one
        // activity.
        Intent start = new Intent(app, ControlSmartActivity.class).putExtra("key_start", "music");
        ControlSmartActivity music = Robolectric.buildActivity(ControlSmartActivity.class, start).setup().get();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.INTENT_ACTION_MUSIC_PLAYER, player.getAction());
        assertEquals(0, player.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Ends the music screen before the emergency part starts another ControlSmartActivity.
        music.onFinish();

        // No dialer on this phone: the lock comes back instead of onCreate failing.
        shadowOf(app).checkActivities(true);
        slide(LockScreenLayout.getInstance());
        PasscodeScreen.getInstance().findViewById(R.id.txv_layout_passcode_emergency).performClick();
        start = shadowOf(app).getNextStartedActivity();
        ControlSmartActivity emergency = Robolectric.buildActivity(ControlSmartActivity.class, start).setup().get();
        assertEquals(View.VISIBLE, lockWindowVisibility(PasscodeScreen.getInstance()));
        assertTrue(emergency.isFinishing());
    }

    @Test
    public void whatEndsReleasesWhatItHeld() throws Exception {
        screenOff("digit_4", "1234");
        service.destroy();
        service = null;
        // Once the service is destroyed, no receiver for the time tick is left registered.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).isEmpty());

        // The preference reads as it does during a lock while ControlLockMainActivity is built.
        prefs.edit().putString("viewservice_running", "Yes").apply();
        ActivityController<ControlLockMainActivity> lockMain = Robolectric.buildActivity(ControlLockMainActivity.class).setup();
        lockMain.pause().stop().destroy();
        // Destroying the activity clears its static instance.
        assertNull(ControlLockMainActivity.getInstance());

        Intent start = new Intent(app, ControlSmartActivity.class).putExtra("key_start", "flash");
        ActivityController<ControlSmartActivity> flash = Robolectric.buildActivity(ControlSmartActivity.class, start).setup();
        // Reads the private camera field, which the flash screen opens. field.get(null) works only
        // because the field is static.
        Field field = ControlSmartActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(null);
        flash.pause().stop().destroy();
        // Destroying the flash screen releases the camera and clears the static instance.
        assertTrue(shadowOf(camera).isReleased());
        assertNull(ControlSmartActivity.getInstance());
    }
}
