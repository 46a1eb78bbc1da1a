/*
 * Robolectric tests for InviteAct's invite button, which shares a promo image and a store link
 * through a chooser. When permissions are missing, the tap first starts the permission library's
 * PermissionsActivity, and sharing continues only after its result callback reports them granted.
 * The image is written through the content resolver, and a registered output stream captures or
 * rejects those bytes. If writing fails, the text with the store link is still shared, without a
 * stream.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.nabinbhandari.android.permissions.PermissionsActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteActTest {

    @Test
    public void inviteAsksForStorageThenSharesPromoImageAndStoreLink() {
        InviteAct activity = Robolectric.buildActivity(InviteAct.class).setup().get();
        // The activity's image insert is expected to produce this uri, as the EXTRA_STREAM
        // assertion later shows, and writes to it land in the byte stream below.
        Uri stored = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(stored, image);
        activity.findViewById(R.id.bt_invitefrd).performClick();

        // Permissions are missing, so the first thing started is the library's prompt activity,
        // not a share.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        // Building the prompt makes it request the permissions it was given, which are then read
        // back as asked.
        PermissionsActivity prompt = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        String[] asked = shadowOf(prompt).getLastRequestedPermission().requestedPermissions;
        // Android's own permission prompt is up; nothing is shared yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Nothing else has started, so sharing waits on the permission result.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(asked);
        // Grants first, then delivers the result with request code 1 and every permission granted;
        // this callback is what resumes the invite in InviteAct.
        prompt.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(stored, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Some image bytes were written before the share started.
        assertTrue(image.size() > 0);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.bridavo.full.screen.video.whatsuppstatus"));
        // Storage read is the first permission requested.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
    }

    @Test
    public void whenTheImageCannotBeStoredTheTextIsStillShared() {
        InviteAct activity = Robolectric.buildActivity(InviteAct.class).setup().get();
        // Granting both permissions beforehand lets the click go straight to sharing, with no
        // prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device is full: writing the image fails.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("No space left on device");
            }

            @Override
            public void close() throws IOException {
                throw new IOException("No space left on device");
            }
        });
        activity.findViewById(R.id.bt_invitefrd).performClick();

        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The failed image leaves no stream extra, but the store link text is still sent.
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.bridavo.full.screen.video.whatsuppstatus"));
    }
}
