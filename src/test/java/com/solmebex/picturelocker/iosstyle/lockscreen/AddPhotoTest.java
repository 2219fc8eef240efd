/*
 * Robolectric tests that drive AddPhotoActivity through its pick and crop requests and then read
 * back what Done writes to the preferences file. pickAndCrop clicks a key, answers the gallery
 * request with a content Uri, and answers the crop request with a file Uri. saved() parses the
 * stored JSON into ImageSaveModel objects. The tests check that picking a key again replaces its
 * path rather than adding an entry, that key 0 is stored with id 10, and how Done branches on
 * "enable_pass".
 */
package com.solmebex.picturelocker.iosstyle.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.AddPhotoActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.activitys.SetPasscodeSettingActivity;
import com.solmebex.picturelocker.iosstyle.lockscreen.models.ImageSaveModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Photo keys: a picked and cropped photo is kept for its key, and Done stores the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPhotoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same file name the app uses, so flags written here are the ones the activity
     * reads.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("pre_PhotoIOSLockscreen", Context.MODE_PRIVATE);

    private static void pickAndCrop(AddPhotoActivity add, int keyId, File cropped) {
        add.findViewById(keyId).performClick();
        // Each key click starts a request for a result; taking its intent lets the reply go to
        // that request.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked")));
        Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped)));
    }

    private ImageSaveModel[] saved() {
        return new Gson().fromJson(prefs.getString("list_path_image_saved", ""), ImageSaveModel[].class);
    }

    @Test
    public void croppedPhotoIsKeptOnceForItsKeyAndDoneLeadsToANewPasscode() {
        AddPhotoActivity add = Robolectric.setupActivity(AddPhotoActivity.class);
        File first = new File(app.getCacheDir(), "cropped_1");
        File second = new File(app.getCacheDir(), "cropped_2");
        pickAndCrop(add, R.id.btn_layout_passcode_photo_number0, first);
        // Key 3 reuses the first file. Key 0 is then picked again with a second file.
        pickAndCrop(add, R.id.btn_layout_passcode_photo_number3, first);
        pickAndCrop(add, R.id.btn_layout_passcode_photo_number0, second);

        add.findViewById(R.id.tv_done).performClick();
        ImageSaveModel[] saved = saved();
        // Key 0 and key 3 give two entries. Key 0 comes first, with id 10 and the path from its
        // later crop.
        assertEquals(2, saved.length);
        assertEquals(10, saved[0].getIdImage());
        assertEquals(second.getAbsolutePath(), saved[0].getPathImage());
        assertEquals(3, saved[1].getIdImage());
        // Done records that the PIN style now uses images.
        assertEquals("image", prefs.getString("style_pin", ""));
        Intent next = shadowOf(add).getNextStartedActivity();
        // With no passcode yet, Done goes on to set one.
        assertEquals(SetPasscodeSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withPasscodeDoneOnlySaves() {
        // The flag is written before the activity is built, so Done sees an existing passcode.
        prefs.edit().putBoolean("enable_pass", true).apply();
        AddPhotoActivity add = Robolectric.setupActivity(AddPhotoActivity.class);
        add.findViewById(R.id.tv_done).performClick();
        assertEquals(app.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertEquals("image", prefs.getString("style_pin", ""));
        assertTrue(add.isFinishing());
        // With a passcode, Done shows the saved toast and finishes without opening another screen.
        assertNull(shadowOf(add).getNextStartedActivity());
    }
}
