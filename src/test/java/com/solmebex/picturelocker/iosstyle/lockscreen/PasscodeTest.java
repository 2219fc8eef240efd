/*
 * Drives the passcode screens by clicking their ANumber keys, found by searching each screen's
 * view tree. SetPasscodeSettingActivity takes the typed passcode and, on Done, starts
 * CheckPasscodeActivity with a type name chosen from its length. That activity confirms the code,
 * or with an extra disables the lock or the passcode. ChangesPassActivity asks for the current
 * code before opening the set screen. Results are read from the preferences, the latest toast, the
 * started or stopped components and whether the screen is finishing.
 */
package com.solmebex.picturelocker.iosstyle.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.ChangesPassActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.CheckPasscodeActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.SetPasscodeSettingActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.customview.ANumber;
import com.solmebex.picturelocker.iosstyle.lockscreen.services.ShowPhotoLockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting, confirming, changing and turning off the passcode, typed on the screens' keypads.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same preferences file the screens read and write.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("pre_PhotoIOSLockscreen", Context.MODE_PRIVATE);

    /**
     * Clicks one key per character, searching the whole decor view each time. If a digit has no
     * key, key returns null and the click throws.
     */
    private static void type(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            key(activity.getWindow().getDecorView(), String.valueOf(digit)).performClick();
        }
    }

    /**
     * Depth-first search that returns the first ANumber whose number text equals the digit, or
     * null when none is found in the subtree.
     */
    private static View key(View view, String digit) {
        if (view instanceof ANumber && digit.equals(((ANumber) view).getNumber())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View key = key(((ViewGroup) view).getChildAt(i), digit);
                if (key != null) {
                    return key;
                }
            }
        }
        return null;
    }

    /**
     * Returns the intent that Done started, or null when Done started nothing, as with an empty
     * passcode.
     */
    private Intent newPasscode(String passcode) {
        SetPasscodeSettingActivity set = Robolectric.setupActivity(SetPasscodeSettingActivity.class);
        ((EditText) set.findViewById(R.id.edtPass)).setText(passcode);
        set.findViewById(R.id.tvDone).performClick();
        return shadowOf(set).getNextStartedActivity();
    }

    /**
     * Puts the lock, passcode and keypad flags on, together with the stored code and its type, as
     * if a passcode had already been set.
     */
    private void savePasscode(String typePass, String passcode) {
        prefs.edit().putBoolean("enable_lock", true).putBoolean("enable_pass", true)
                .putBoolean("enable_keypad", true).putString("type_pass_save", typePass)
                .putString("pass_save", passcode).apply();
    }

    private static CheckPasscodeActivity check(Intent intent) {
        return Robolectric.buildActivity(CheckPasscodeActivity.class, intent).setup().get();
    }

    @Test
    public void newPasscodeIsConfirmedAndSaved() {
        Intent confirm = newPasscode("2580");
        // A four-digit code gives the type digit_4.
        assertEquals("digit_4", confirm.getStringExtra("name_type_passcode"));
        CheckPasscodeActivity check = check(confirm);

        // A mismatch shows the input_again toast and leaves the passcode off. The matching code
        // then saves it and finishes the screen.
        type(check, "2581");
        assertEquals(app.getString(R.string.input_again), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("enable_pass", false));
        type(check, "2580");
        assertEquals("2580", prefs.getString("pass_save", ""));
        assertEquals("digit_4", prefs.getString("type_pass_save", ""));
        assertTrue(prefs.getBoolean("enable_pass", false));
        assertTrue(check.isFinishing());
    }

    @Test
    public void newPasscodeTypeFollowsItsLength() {
        // Six digits give digit_6 and five give numeric. An empty code starts nothing and shows
        // the input_again toast.
        assertEquals("digit_6", newPasscode("123456").getStringExtra("name_type_passcode"));
        assertEquals("numeric", newPasscode("12345").getStringExtra("name_type_passcode"));
        assertNull(newPasscode(""));
        assertEquals(app.getString(R.string.input_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void numericPasscodeIsConfirmedOnDone() {
        CheckPasscodeActivity check = check(newPasscode("13579"));
        // Numeric codes fill edtPass as they are typed and are confirmed only when Done is
        // clicked.
        type(check, "13579");
        assertEquals("13579", ((EditText) check.findViewById(R.id.edtPass)).getText().toString());
        check.findViewById(R.id.tvDone).performClick();
        assertEquals("numeric", prefs.getString("type_pass_save", ""));
        assertEquals("13579", prefs.getString("pass_save", ""));
    }

    @Test
    public void turningTheLockOffWithASixDigitPasscodeSavesTheLockOff() {
        savePasscode("digit_6", "654321");
        // The enable_lock extra makes the right code turn the lock and the passcode off and stop
        // ShowPhotoLockService.
        CheckPasscodeActivity check = check(new Intent(app, CheckPasscodeActivity.class).putExtra("enable_lock", true));
        type(check, "654321");
        assertFalse(prefs.getBoolean("enable_lock", true));
        assertFalse(prefs.getBoolean("enable_pass", true));
        assertEquals(ShowPhotoLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(check.isFinishing());
    }

    @Test
    public void deleteTakesBackADigitWhenTurningThePasscodeOff() {
        savePasscode("digit_4", "1234");
        CheckPasscodeActivity check = check(new Intent(app, CheckPasscodeActivity.class).putExtra("isDisablePass", true));
        // Typing 19 and deleting once leaves 1, so 234 completes 1234, which turns both the
        // passcode and the keypad off.
        type(check, "19");
        check.findViewById(R.id.lnlDelete).performClick();
        type(check, "234");
        assertFalse(prefs.getBoolean("enable_pass", true));
        assertFalse(prefs.getBoolean("enable_keypad", true));
        assertTrue(check.isFinishing());
    }

    @Test
    public void changingThePasscodeAsksForTheCurrentOneWithDelete() {
        savePasscode("digit_4", "1234");
        ChangesPassActivity change = Robolectric.setupActivity(ChangesPassActivity.class);
        // The same delete sequence gives the current code 1234, which opens
        // SetPasscodeSettingActivity and finishes this screen.
        type(change, "19");
        change.findViewById(R.id.lnlDelete).performClick();
        type(change, "234");
        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals(SetPasscodeSettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(change.isFinishing());
    }
}
