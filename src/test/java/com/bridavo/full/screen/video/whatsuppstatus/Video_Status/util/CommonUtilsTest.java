/*
 * Tests CommonUtils' loaders against a MockWebServer that stands as the database, with
 * firebase.database.url set to its address for each test. The dispatcher refuses /broken.json with
 * 500 and answers every other path with the same three children, k2, k1 and k3, in that order. The
 * record callback logs each child's name and then "complete", and await drains the main looper
 * until enough events have come. One test also checks which network types count as connected.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppController;
import com.google.firebase.database.DataSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/broken.json")) {
                    return new MockResponse().setResponseCode(500);
                }
                // The children in other than key order, so that the order seen is the JSON's.
                return new MockResponse().setBody("{\"k2\":{\"name\":\"second\"},\"k1\":{\"name\":\"first\"},\"k3\":{\"name\":\"third\"}}");
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Set before the activity starts and cleared in tearDown, so each test reads from its own
        // server.
        System.setProperty("firebase.database.url", server.url("/").toString());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("firebase.database.url");
        // videoType is static, and one test sets it, so it is reset to keep its value out of the
        // next test.
        AppController.videoType = null;
        server.shutdown();
    }

    private final CommonUtils.LoadCallback record = new CommonUtils.LoadCallback() {
        @Override
        public void onItemLoaded(DataSnapshot dataSnapshot) {
            // Logs only the child's name, so the list of events shows the order in which the
            // children were handed over.
            events.add(dataSnapshot.child("name").getValue().toString());
        }

        @Override
        public void onLoadComplete() {
            events.add("complete");
        }
    };

    /** Runs the main looper for a while, until `count` events have come (or longer, to see none come). */
    private void await(int count, long millis) throws InterruptedException {
        // Polls in real time every 20 ms, draining the main looper each time, until count events
        // have come or millis have passed.
        for (long end = System.currentTimeMillis() + millis; events.size() < count && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadItemsHandsEachChildInOrderThenCompletesOnce() throws Exception {
        CommonUtils.loadItems(activity, "Images", record);
        // Waits for the three names and the completion, then 300 ms more for a fifth event that
        // must not come: only one completion, in the JSON's order.
        await(4, 10000);
        assertEquals("/Images.json", server.takeRequest().getPath());
        await(5, 300);
        assertEquals(List.of("second", "first", "third", "complete"), events);
    }

    @Test
    public void eachLoadReadsItsOwnPath() throws Exception {
        // A category name with a space, as CategoryFragment makes of "Sad%20Songs".
        CommonUtils.loadTwoParticleVideos(activity, "Sad Songs", record);
        await(4, 10000);
        // The space in the category name is sent as %20 in the path.
        assertEquals("/TwoParticleNew/Sad%20Songs.json", server.takeRequest().getPath());
        // Each load adds four events, so the totals go 4, 8, 12; SPECTRUM reads from VideoSpectrum
        // and PARTICLE_NEW from VideoLyrical.
        AppController.videoType = VideoType.SPECTRUM;
        CommonUtils.loadMasterParticleVideos(activity, "Hindi", record);
        await(8, 10000);
        assertEquals("/MasterParticle/VideoSpectrum/Hindi.json", server.takeRequest().getPath());
        AppController.videoType = VideoType.PARTICLE_NEW;
        CommonUtils.loadMasterParticleVideos(activity, "Hindi", record);
        await(12, 10000);
        assertEquals("/MasterParticle/VideoLyrical/Hindi.json", server.takeRequest().getPath());
        assertEquals(12, events.size());
    }

    @Test
    public void failedReadCallsNeither() throws Exception {
        CommonUtils.loadItems(activity, "broken", record);
        // takeRequest blocks until the request has arrived, so the 1-second wait that follows
        // starts after the read was made, and no item or completion may come.
        assertEquals("/broken.json", server.takeRequest().getPath());
        await(1, 1000);
        assertTrue(events.isEmpty());
    }

    @Test
    public void networkCountsOnlyWhenConnectedOverWifiOrMobile() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi or mobile gives true; a disconnected Wi-Fi, a connected Ethernet or no
        // active network gives false.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(CommonUtils.isNetworkAvailable());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(CommonUtils.isNetworkAvailable());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(CommonUtils.isNetworkAvailable());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(CommonUtils.isNetworkAvailable());
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(CommonUtils.isNetworkAvailable());
    }
}
