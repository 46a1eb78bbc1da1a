/*
 * Drives SupportActivity's contact form against a FeedServer made fresh for each test. A valid
 * form is posted form-encoded to /support/add/, then the screen shows a toast and closes. A server
 * error keeps the form and reports it in a toast. Invalid fields show errors while typing and
 * block sending.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    /**
     * Created before the activity in setUp and closed in tearDown, which JUnit runs even when a
     * test fails.
     */
    private FeedServer server;
    private SupportActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer();
        activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Setting the text fires the per-field checks as typing would, as
     * fieldsAreCheckedAsTypedAndOnSend relies on.
     */
    private void fill(String email, String name, String message) {
        activity.emailInput.setText(email);
        activity.nameInput.setText(name);
        activity.messageInput.setText(message);
    }

    /**
     * Returns the error text of the TextInputLayout; null means that field currently passes.
     */
    private CharSequence error(int layout) {
        return ((TextInputLayout) activity.findViewById(layout)).getError();
    }

    @Test
    public void aValidFormIsSentAndTheScreenCloses() throws Exception {
        server.json("/support/add/", "{\"code\":200,\"message\":\"ok\"}");
        fill("asha@mail.example", "Asha", "The video will not play");
        activity.findViewById(R.id.support_button).performClick();
        // The send completes asynchronously, so the test waits for the screen to close. The body
        // is form-encoded: "@" becomes %40 and spaces become %20.
        FeedServer.await(activity::isFinishing);
        assertEquals("POST /support/add/ email=asha%40mail.example&name=Asha&message=The%20video%20will%20not%20play",
                server.requests.get(0));
        assertEquals("Your message has been sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedSendShowsTheErrorAndKeepsTheForm() {
        // A 500 answer counts as a failed send, not as a success.
        server.status("/support/add/", 500);
        fill("asha@mail.example", "Asha", "Hello there");
        activity.findViewById(R.id.support_button).performClick();
        // Waits for any toast, then checks its text, since the failure is reported asynchronously.
        FeedServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No connection, try again", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("Asha", activity.nameInput.getText().toString());
    }

    @Test
    public void fieldsAreCheckedAsTypedAndOnSend() {
        // "asha@" has no domain and is rejected; the full address clears the error back to null.
        activity.emailInput.setText("asha@");
        assertEquals("Enter a valid email address", error(R.id.support_input_layout_email));
        activity.emailInput.setText("asha@mail.example");
        assertNull(error(R.id.support_input_layout_email));

        // Names need three characters: "ab" fails and "abc" passes.
        activity.nameInput.setText("ab");
        assertEquals("At least 3 characters", error(R.id.support_input_layout_name));
        activity.nameInput.setText("abc");
        assertNull(error(R.id.support_input_layout_name));

        // Two spaces are rejected with the same message. The invalid field also takes the focus.
        activity.messageInput.setText("  ");
        assertEquals("At least 3 characters", error(R.id.support_input_layout_message));
        assertTrue(activity.messageInput.hasFocus());

        // With an invalid message, send shows no progress dialog and makes no request.
        activity.findViewById(R.id.support_button).performClick();
        assertNull(activity.progressDialog);
        assertEquals(0, server.requests.size());
    }
}
