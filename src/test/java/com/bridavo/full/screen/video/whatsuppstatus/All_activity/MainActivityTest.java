/*
 * Covers the profile screen: it fills in the saved profile, lets the user pick a birth date and a
 * photo, and saves. When opened from the hub's left arrow, it shows the name and mobile from
 * "MyPref" and the photo stored there as Base64 PNG. Saving writes the edited name, the mobile
 * under a second key and the re-encoded photo, then returns to the hub and finishes. The gallery
 * tests feed a picked content URI back through the activity result and read the saved photo's
 * width. That width shows which bitmap won: one read from the URI's stream, or the one the screen
 * already held.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppConstants;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        // The static bitmap outlives a single test, so it is cleared here to stop one test's photo
        // from appearing in the next.
        AppConstants.sharedBitmap = null;
    }

    @Test
    public void showsTheSavedProfilePicksADateAndPhotoAndSaves() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, png);
        String savedPhoto = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
        // A 4×4 PNG is stored so that, after the save re-encodes it, the round trip can be checked
        // by its width.
        prefs.edit().putString("key_mobile", "9876543210").putString("name", "Asha").putString("image_new", savedPhoto).apply();
        // Opened as the hub's left arrow opens it, which hands over the saved photo.
        OneAct hub = Robolectric.buildActivity(OneAct.class).setup().get();
        hub.findViewById(R.id.ll_LeftArrow).performClick();
        // The screen is built from the exact intent the hub started, so it receives whatever the
        // hub passed along with it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        assertEquals("Asha", ((EditText) activity.findViewById(R.id.e_name)).getText().toString());
        assertEquals("9876543210", ((EditText) activity.findViewById(R.id.e_mobile)).getText().toString());

        activity.findViewById(R.id.e_birth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 0 means January. The field then shows day/month/year,
        // "05/01/2001".
        picker.updateDate(2001, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date text is checked only after the main looper has run the pending work from the
        // positive button.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05/01/2001", ((EditText) activity.findViewById(R.id.e_birth)).getText().toString());

        activity.findViewById(R.id.img_Select).performClick();
        AlertDialog photo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Take Photo", photo.getListView().getAdapter().getItem(0));
        assertEquals("Choose from Gallery", photo.getListView().getAdapter().getItem(1));
        photo.dismiss();

        ((EditText) activity.findViewById(R.id.e_name)).setText("Asha K");
        activity.findViewById(R.id.save_tv).performClick();
        assertEquals("Asha K", prefs.getString("name", null));
        // The mobile read from "key_mobile" at load is written back under "mbl_new".
        assertEquals("9876543210", prefs.getString("mbl_new", null));
        byte[] stored = Base64.decode(prefs.getString("image_new", ""), Base64.DEFAULT);
        // Width 4 shows the photo saved is the one passed from the hub, decoded and encoded again.
        assertEquals(4, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
        assertEquals(OneAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds the bytes of a square PNG that is width pixels on each side. The tests tell apart
     * where a saved photo came from by its width.
     */
    private static byte[] png(int width) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, png);
        return png.toByteArray();
    }

    private static void pickFromGallery(MainActivity activity, Uri item) {
        activity.findViewById(R.id.img_Select).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The pick intent is answered with RESULT_OK and the chosen URI as data, the same path the
        // real gallery's reply would take.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(item));
    }

    private static int savedPhotoWidth(MainActivity activity) {
        activity.findViewById(R.id.save_tv).performClick();
        // Reads the activity's own prefs field, so this is the store the save button just wrote.
        byte[] stored = Base64.decode(activity.prefs.getString("image_new", ""), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // legacy graphics decode a bitmap from any path
    public void aPickedImageWithoutAFilePathIsReadFromItsContent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Uri picked = Uri.parse("content://com.example.gallery/photo/8");
        RoboCursor noPath = new RoboCursor();
        // The cursor has the data column but holds null in it, so the pick yields no file path.
        noPath.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        noPath.setResults(new Object[][]{{null}});
        shadowOf(activity.getContentResolver()).setCursor(picked, noPath);
        // The 6-pixel PNG exists only as the URI's content stream, so a saved width of 6 proves
        // the image was read from that stream.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(6)));
        pickFromGallery(activity, picked);
        assertEquals(6, savedPhotoWidth(activity));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // legacy graphics decode a bitmap from any path
    public void aPickTheMediaStoreCannotFindKeepsThePhoto() {
        // A 4×4 bitmap is already held before the screen opens, as the photo that must survive the
        // failed picks.
        AppConstants.sharedBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pickFromGallery(activity, Uri.parse("content://media/external/images/media/7")); // an empty cursor
        Uri unknown = Uri.parse("content://com.example.gallery/photo/9"); // no cursor, no content
        // The stream for this URI is empty, so it decodes to no image.
        shadowOf(activity.getContentResolver()).registerInputStream(unknown, new ByteArrayInputStream(new byte[0]));
        pickFromGallery(activity, unknown);
        // Width 4 means neither failed pick replaced the photo that was held at start.
        assertEquals(4, savedPhotoWidth(activity));
    }
}
