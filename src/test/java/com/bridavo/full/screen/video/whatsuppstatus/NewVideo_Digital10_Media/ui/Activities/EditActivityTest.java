/*
 * Opens EditActivity with a user's id and name in the extras, checks the form shows them, then
 * edits the name and saves. The changed name should land in PrefsHelper under "NAME_USER", and the
 * screen should close.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Test
    public void showsTheUserAndSavesTheChangedNameForTheProfile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("id", 7).putExtra("name", "Asha").putExtra("image", "");
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.edit_text_edit_name);
        assertEquals("Asha", name.getText().toString());
        // The id is shown with a "#" in front of it: an id of 7 is displayed as "#7".
        assertEquals("#7", ((TextView) activity.findViewById(R.id.text_view_edit_id)).getText().toString());

        name.setText("Asha Rao");
        // A single click on save both writes the preference and finishes the activity.
        activity.findViewById(R.id.button_edit_save).performClick();
        assertEquals("Asha Rao", new PrefsHelper(activity).getString("NAME_USER"));
        assertTrue(activity.isFinishing());
    }
}
