/*
 * Lists WhatsApp status files from the Statuses folder under Robolectric's external storage. The
 * list should hold a row per kept file, labelled VIDEO or IMAGE, and reread the folder on a pull
 * to refresh. loadMediaFiles keeps only certain extensions and returns nothing for a missing or
 * empty folder.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.model.FileRequest;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppActivityTest {

    /**
     * Each test creates this folder itself when it needs it, so the missing-folder case can be
     * tested.
     */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

    /**
     * Fails the test when the file already exists or cannot be created.
     */
    private void touch(String name) throws Exception {
        assertTrue(new File(statuses, name).createNewFile());
    }

    @Test
    public void listsTheStatusesAndRereadsOnPull() throws Exception {
        statuses.mkdirs();
        touch("a.mp4");
        touch("b.jpg");
        WhatsAppActivity activity = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewMedia);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text_view_media_name);
            TextView type = list.getChildAt(i).findViewById(R.id.text_view_media_type);
            // Files ending in .mp4 are labelled VIDEO and everything else IMAGE, whatever order
            // the rows come in.
            assertEquals(name.getText().toString().endsWith(".mp4") ? "VIDEO" : "IMAGE", type.getText().toString());
        }

        touch("c.gif");
        // Reads SwipeRefreshLayout's private listener by reflection and calls it directly, as a
        // pull gesture would. This depends on the library's field name "mListener".
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefresh)).onRefresh();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void keepsOnlyStatusMediaAndAnEmptyOrMissingFolderListsNothing() throws Exception {
        WhatsAppActivity activity = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();
        // With no folder at all, the adapter starts empty.
        assertEquals(0, activity.mediaAdapter.getItemCount());

        statuses.mkdirs();
        assertEquals(0, activity.loadMediaFiles(statuses).size());
        // Only v.mp4, p.jpg and g.gif are kept. The match is case-sensitive, so u.JPG is dropped,
        // and x.mp4.part does not end in a kept extension.
        for (String name : new String[] {"v.mp4", "p.jpg", "g.gif", "n.txt", "u.JPG", "x.mp4.part"}) {
            touch(name);
        }
        List<FileRequest> files = activity.loadMediaFiles(statuses);
        assertEquals(3, files.size());
        for (FileRequest file : files) {
            // Type 0 marks an .mp4 and type 1 an image or gif.
            assertEquals(file.getFile().getName().endsWith(".mp4") ? 0 : 1, file.getType());
        }
    }
}
