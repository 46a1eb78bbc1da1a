/*
 * Runs a MockWebServer on a free loopback port and publishes its base URL in the videos.server.url
 * system property, which stop clears; code under test must read the property after the server
 * starts. Tests change total, failPageOnce and syncTitle from the test thread while dispatch runs
 * on server threads, hence the volatile fields and the copy-on-write request log. Answers reach
 * the screen through the main looper, so waitFor alternates idling it and sleeping until a check
 * passes.
 */
package com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Activity_l;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A videos server on 127.0.0.1 for the tests: "videos" pages through `total` videos titled
 * "SORT SEARCH N"; one page can be made to fail once; "videos/sync" answers `syncTitle` + type.
 */
public class FakeVideoServer extends Dispatcher {

    public final MockWebServer server = new MockWebServer();
    /**
     * Every request URL in arrival order; it is written from server threads and read by the tests.
     */
    public final List<HttpUrl> requests = new CopyOnWriteArrayList<>();
    public volatile int total = 50;
    /**
     * The page number that answers with a 500 once; -1 means none, since pages count from 1.
     */
    public volatile int failPageOnce = -1;
    public volatile String syncTitle = null;

    public FakeVideoServer() throws Exception {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("videos.server.url", server.url("/").toString());
    }

    public void stop() throws Exception {
        System.clearProperty("videos.server.url");
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        requests.add(url);
        // Every request must carry a type parameter, or parseInt throws.
        int type = Integer.parseInt(url.queryParameter("type"));
        if (url.encodedPath().equals("/videos/sync")) {
            // The synced video's id is 100 + type, so type 2 gives id 102 titled syncTitle
            // followed by " 2". With no syncTitle the list is empty, although total still reads 1.
            String videos = syncTitle == null ? "" : video(100 + type, type, syncTitle + " " + type);
            return json(200, "{\"total\":1,\"videos\":[" + videos + "]}");
        }
        int page = Integer.parseInt(url.queryParameter("page"));
        int size = Integer.parseInt(url.queryParameter("page_size"));
        if (page == failPageOnce) {
            // The flag is cleared before answering, so the retried page succeeds.
            failPageOnce = -1;
            return json(500, "{\"message\":\"Server busy\"}");
        }
        StringBuilder videos = new StringBuilder();
        // Ids run from (page - 1) * size + 1 up to the smaller of total and page * size. With 50
        // videos at 24 per page, page 3 gives ids 49 and 50, and page 4 gives none.
        for (int n = (page - 1) * size + 1; n <= Math.min(total, page * size); n++) {
            // A missing sort_by or search parameter shows as null in the title, as in "downloads
            // null 1".
            videos.append(videos.length() > 0 ? "," : "")
                    .append(video(n, type, url.queryParameter("sort_by") + " " + url.queryParameter("search") + " " + n));
        }
        return json(200, "{\"total\":" + total + ",\"videos\":[" + videos + "]}");
    }

    private static String video(int id, int type, String title) {
        // The id also sets downloads and created_at, so a higher id counts as both more downloaded
        // and newer.
        return "{\"id\":" + id + ",\"type\":" + type + ",\"title\":\"" + title + "\",\"video_url\":\"http://127.0.0.1/v/"
                + id + ".mp4\",\"downloads\":" + id + ",\"created_at\":" + id + ",\"updated_at\":2000000000}";
    }

    private static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds with 10 ms sleeps, so at least four seconds pass before the test fails.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met");
    }
}
