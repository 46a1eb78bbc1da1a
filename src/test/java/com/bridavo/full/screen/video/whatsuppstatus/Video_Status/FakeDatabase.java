package com.bridavo.full.screen.video.whatsuppstatus.Video_Status;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The status videos' database for the tests, on 127.0.0.1: the JSON put under a path answers
 * GET /path.json, as the database's REST protocol does; any other path holds null. It holds the
 * "Images" themes the hub loads (more than CommonUtils.requestCode, so some are premium).
 */
public class FakeDatabase extends Dispatcher {
    public static final int THEMES = 224;

    private final MockWebServer server = new MockWebServer();
    /**
     * Bodies are keyed by the full request path, e.g. put("Images", ...) answers "/Images.json".
     * Any path with no stored body, including one with a query string, gets a 404.
     */
    private final Map<String, String> bodies = new HashMap<>();

    public FakeDatabase() throws Exception {
        server.setDispatcher(this);
        // Port 0 lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Must be set before the code under test reads the database URL.
        System.setProperty("firebase.database.url", server.url("/").toString());
        StringBuilder images = new StringBuilder("{");
        for (int i = 0; i < THEMES; i++) {
            // Builds keys "i0" to "i223", each with a themeUrl of this server's /files/tN.png: for
            // example, "i0" holds .../files/t0.png.
            images.append(i == 0 ? "" : ",").append("\"i").append(i).append("\":{\"themeUrl\":\"").append(url("t" + i + ".png")).append("\"}");
        }
        put("Images", images.append("}").toString());
    }

    /**
     * Returns an absolute URL on this server under /files/.
     */
    public String url(String file) {
        return server.url("/files/" + file).toString();
    }

    /**
     * Replaces any earlier body for the same path, and returns this so calls can be chained.
     */
    public FakeDatabase put(String path, String json) {
        bodies.put("/" + path + ".json", json);
        return this;
    }

    /** Children named k0, k1, ... with a name and a videoUrl each. */
    public String videos(String prefix, int count) {
        // For example, videos("a", 2) gives
        // {"k0":{"name":"a0","videoUrl":".../files/a0.mp4"},"k1":{...}}, and a count of 0 gives
        // {}. The prefix is written without escaping.
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("\"k").append(i).append("\":{\"name\":\"").append(prefix).append(i)
                    .append("\",\"videoUrl\":\"").append(url(prefix + i + ".mp4")).append("\"}");
        }
        return json.append("}").toString();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String body = bodies.get(request.getPath());
        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
    }

    public void stop() throws Exception {
        System.clearProperty("firebase.database.url");
        server.shutdown();
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Checks the condition first, then sleeps 20 ms and idles the looper between checks. It
        // returns quietly after ten seconds even if the condition never held, leaving the caller's
        // own assertions to report the failure.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
