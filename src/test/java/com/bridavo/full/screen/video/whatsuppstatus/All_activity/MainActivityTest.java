package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        AppConstants.sharedBitmap = null;
    }

    @Test
    public void showsTheSavedProfilePicksADateAndPhotoAndSaves() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        prefs.edit().putString("key_mobile", "9876543210").putString("name", "Asha").apply();
        AppConstants.sharedBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Asha", ((EditText) activity.findViewById(R.id.e_name)).getText().toString());
        assertEquals("9876543210", ((EditText) activity.findViewById(R.id.e_mobile)).getText().toString());

        activity.findViewById(R.id.e_birth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2001, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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
        assertEquals("9876543210", prefs.getString("mbl_new", null));
        assertFalse(prefs.getString("image_new", "").isEmpty());
        assertEquals(OneAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
