/*
 * Robolectric tests for BonusAct, which lists apps from a web service and pays coins when a listed
 * app has been opened from the list and is installed on return. A MockWebServer answers only the
 * Our_Application.php request, with one app, and the apps.server.url system property points the
 * activity at it. setUp polls the main looper until the list has an adapter. Each test taps the
 * row, optionally installs the package, then pauses and resumes the activity so that onResume
 * checks for installs. Coins are read through CoinStore, and the rewarded packages are kept as a
 * JSON array under the "install" key in PrefManager.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util.PrefManager;

import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BonusActTest {

    /**
     * The package name served as the store link field; the activity builds the store url from it
     * and later looks for it as an installed package.
     */
    private static final String QUIZ = "com.example.quiz";
    private final MockWebServer server = new MockWebServer();
    private ActivityController<BonusAct> controller;
    private BonusAct activity;

    @Before
    public void serveApps() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other path, including the icon url, gets 404.
                if (!request.getPath().endsWith("/Our_Application.php")) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody("{\"response\":[{\"App_Name\":\"Quiz\",\"App_Description\":\"Daily quiz\","
                        + "\"App_Image\":\"" + server.url("/quiz.png") + "\",\"Playstore_link\":\"" + QUIZ + "\"}]}");
            }
        });
        // Binds to loopback on port 0, so the system picks a free port for each run.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Must be set before the activity is built; stop() clears it so it does not reach other
        // tests.
        System.setProperty("apps.server.url", server.url("/Digital_Money/Web-services/").toString());
        controller = Robolectric.buildActivity(BonusAct.class).setup();
        activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.app_list);
        // Polls up to 500 times 10 ms, about 5 seconds, idling the main looper each time so the
        // response callback that sets the adapter can run.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("apps.server.url");
        server.shutdown();
    }

    private View firstRow() {
        RecyclerView list = activity.findViewById(R.id.app_list);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Opens the store page from the row, optionally installs the package, then pauses and resumes,
     * standing in for a return from the store.
     */
    private void openQuizAndComeBack(boolean installed) {
        firstRow().performClick();
        if (installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = QUIZ;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        controller.pause().resume();
    }

    @Test
    public void listsAppsOpensStorePageAndRewardsInstallOnce() {
        View row = firstRow();
        assertEquals("Quiz", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        assertEquals("Daily quiz", ((TextView) row.findViewById(R.id.app_detail)).getText().toString());

        openQuizAndComeBack(true);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + QUIZ, store.getDataString());
        // A first install pays 50 coins, and both the toast and the header show it.
        assertEquals("You earned 50 Coin", ShadowToast.getTextOfLatestToast());
        assertEquals("50", CoinStore.getCoins());
        assertEquals("50", ((TextView) activity.findViewById(R.id.header_coins)).getText().toString());

        // Opening and installing the same app again pays nothing and gives the already-earned
        // toast.
        openQuizAndComeBack(true);
        assertEquals("You have already earned coin", ShadowToast.getTextOfLatestToast());
        assertEquals("50", CoinStore.getCoins());
    }

    @Test
    public void noRewardOnResumeBeforeAnyAppIsOpened() {
        PackageInfo info = new PackageInfo();
        info.packageName = QUIZ;
        shadowOf(activity.getPackageManager()).installPackage(info);
        // With no app opened yet, resuming pays nothing even though the package is installed.
        controller.pause().resume();
        assertEquals("0", CoinStore.getCoins());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardListKeepsOtherAppsAndSkipsAppsNotInstalled() {
        // Starts with another package already recorded as rewarded.
        PrefManager.putString("install", "[\"com.example.other\"]");
        // Opening without installing pays nothing and does not record the package.
        openQuizAndComeBack(false);
        assertEquals("0", CoinStore.getCoins());

        openQuizAndComeBack(true);
        assertEquals("50", CoinStore.getCoins());
        // The newly rewarded package is added after the existing entry rather than replacing it.
        assertEquals("[\"com.example.other\",\"" + QUIZ + "\"]", PrefManager.getString("install"));
    }
}
