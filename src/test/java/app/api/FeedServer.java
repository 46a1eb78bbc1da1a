/*
 * Runs a MockWebServer whose dispatcher looks up each request in a path-to-response map filled by
 * json, status, bytes and broken, and logs every request as text for count. The constructor
 * publishes the server's base URL in the video.server.url system property and close removes it, so
 * only one FeedServer should be open at a time. Tests register answers, trigger app calls, then
 * use await to pump the main looper until the app has handled the responses.
 */
package app.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The video feed's server on 127.0.0.1 for the tests: answers each path (query left out, or
 * "path?query" when given so) with the JSON or bytes set for it, 404 otherwise; records requests.
 */
public class FeedServer implements AutoCloseable {

    public final MockWebServer server = new MockWebServer();
    /**
     * Each entry is "METHOD path", plus the body text when there is one, for example "GET
     * /category/all/". The list is copy-on-write so the server thread can add entries while a test
     * reads them.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Keyed by path. A later registration for the same key replaces the earlier one, which tests
     * use to switch a path from an error to JSON between calls.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    public FeedServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                requests.add(request.getMethod() + " " + path + (request.getBodySize() > 0 ? " " + request.getBody().readUtf8() : ""));
                MockResponse answer = answers.get(path);
                if (answer == null) {
                    // Falls back to the bare path, so "/video/following/?page=0" gets the
                    // "/video/following/" answer when no exact entry exists.
                    answer = answers.get(path.split("\\?")[0]);
                }
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system pick a free port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("video.server.url", url("/"));
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    public FeedServer json(String path, String body) {
        answers.put(path, new MockResponse().setHeader("Content-Type", "application/json").setBody(body));
        return this;
    }

    /** Holds the answer of the path back for a while, as a slow network would. */
    public FeedServer slow(String path, long millis) {
        // The path must already have an answer registered, because that entry is changed in place.
        answers.get(path).setHeadersDelay(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        return this;
    }

    public FeedServer status(String path, int code) {
        answers.put(path, new MockResponse().setResponseCode(code));
        return this;
    }

    /**
     * At 8192 bytes per 100 ms, a 64 KiB body goes out in eight steps and takes about 0.8 s.
     */
    public FeedServer bytes(String path, byte[] body) {
        // sent in parts, so a download shows its progress for a while
        answers.put(path, new MockResponse().setBody(new Buffer().write(body))
                .throttleBody(8192, 100, java.util.concurrent.TimeUnit.MILLISECONDS));
        return this;
    }

    /** Sends part of the body, chunked, then drops the connection, as a lost network would. */
    public FeedServer broken(String path, byte[] body) {
        answers.put(path, new MockResponse().setChunkedBody(new Buffer().write(body), 8192)
                .setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        return this;
    }

    public long count(String prefix) {
        // Matches by prefix, so "GET /video/all/?page=0&order=downloads" also counts requests that
        // carry further parameters.
        return requests.stream().filter(r -> r.startsWith(prefix)).count();
    }

    /** Runs the main looper until the condition holds (background calls answer meanwhile). */
    public static void await(BooleanSupplier condition) {
        // Allows ten seconds of wall time, checked after each round.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // The real-time sleep lets background threads receive and deliver responses
                // between looper rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A video of kind "video" as the server lists it. */
    public static String video(int id, String original) {
        // downloads is the id times 1500, so id 3 reports 4500.
        return "{\"id\":" + id + ",\"kind\":\"video\",\"title\":\"Video " + id + "\",\"user\":\"maker" + id
                + "\",\"downloads\":" + (id * 1500) + ",\"views\":" + id + ",\"created\":\"2 days ago\",\"type\":\"video/mp4\""
                + ",\"extension\":\"mp4\",\"original\":\"" + original + "\"}";
    }

    @Override
    public void close() throws IOException {
        System.clearProperty("video.server.url");
        server.shutdown();
    }
}
