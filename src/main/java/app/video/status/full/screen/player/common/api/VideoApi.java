/*
 * Wraps a Retrofit client for the videos server behind a lazily created singleton. fetchVideos
 * asks for one page of videos, filtered, sorted and searched as the caller says, and passes the
 * list and total, or an error message, to a VideoApiCallback. syncVideos asks for the videos of a
 * type changed after a time and writes them into a VideoRepository. Both run through enqueue and
 * first call service(), which rebuilds the Retrofit service whenever the configured base URL
 * changes.
 */
package app.video.status.full.screen.player.common.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.video.status.full.screen.player.common.repository.VideoRepository;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The videos server. Its address is the setting "videos.server.url". Answers come back on the
 * main thread.
 */
public class VideoApi {

    /**
     * For each request exactly one of the two methods is called, and onSuccess never gets a null
     * list.
     */
    public interface VideoApiCallback<T> {
        void onSuccess(ArrayList<T> list, int total);

        void onError(String message);
    }

    /** A page of videos and how many there are in all. */
    static class VideoPage {
        /**
         * Gson fills these from the JSON fields total and videos; a missing videos field leaves
         * the list null, which both callers check.
         */
        int total;
        ArrayList<VideoItem> videos;
    }

    interface Service {
        @GET("videos")
        Call<VideoPage> videos(@Query("type") int type, @Query("identifier") int identifier,
                               @Query("sort_by") String sortBy, @Query("sort_order") String sortOrder,
                               @Query("search") String search, @Query("page") int page,
                               @Query("page_size") int pageSize);

        @GET("videos/sync")
        Call<VideoPage> sync(@Query("type") int type, @Query("updated_after") long updatedAfter);
    }

    /**
     * Created on the first getInstance; the synchronized method keeps two threads from creating
     * two instances.
     */
    private static VideoApi instance;

    private String baseUrl;
    private Service service;

    public static synchronized VideoApi getInstance() {
        if (instance == null) {
            instance = new VideoApi();
        }
        return instance;
    }

    /**
     * Synchronized because it reads and replaces baseUrl and service together. Retrofit needs a
     * base URL ending in a slash, so one is added (".../api" becomes ".../api/"). The service is
     * rebuilt only when the normalized URL differs from the last one, so repeated calls reuse the
     * same service.
     */
    private synchronized Service service() {
        String url = System.getProperty("videos.server.url", "https://api.videos.example/");
        if (!url.endsWith("/")) {
            url += "/";
        }
        if (!url.equals(baseUrl)) {
            baseUrl = url;
            service = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
                    .build().create(Service.class);
        }
        return service;
    }

    public void fetchVideos(int type, int identifier, String sortBy, String sortOrder, String searchValue,
                            int page, int pageSize, final VideoApiCallback<VideoItem> callback) {
        service().videos(type, identifier, sortBy, sortOrder, searchValue, page, pageSize).enqueue(new Callback<VideoPage>() {
            @Override
            public void onResponse(Call<VideoPage> call, Response<VideoPage> response) {
                // A successful status with no body counts as an error; a missing videos array
                // becomes an empty list, so callers never check for null.
                if (response.isSuccessful() && response.body() != null) {
                    VideoPage body = response.body();
                    callback.onSuccess(body.videos != null ? body.videos : new ArrayList<VideoItem>(), body.total);
                } else {
                    callback.onError(errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<VideoPage> call, Throwable t) {
                // Network failures and responses that cannot be read land here, with the
                // exception's message appended.
                callback.onError("Could not reach the server: " + t.getMessage());
            }
        });
    }

    /**
     * Overload for callers that need no notice when the sync ends.
     */
    public void syncVideos(VideoRepository repository, int type, long lastUpdated) {
        syncVideos(repository, type, lastUpdated, null);
    }

    /** Stores the videos of the type changed since lastUpdated, then runs done (if any), even on failure. */
    public void syncVideos(final VideoRepository repository, int type, long lastUpdated, final Runnable done) {
        service().sync(type, lastUpdated).enqueue(new Callback<VideoPage>() {
            @Override
            public void onResponse(Call<VideoPage> call, Response<VideoPage> response) {
                // An error status or an empty answer stores nothing and leaves the stored videos
                // as they were.
                if (response.isSuccessful() && response.body() != null && response.body().videos != null) {
                    repository.saveVideos(response.body().videos);
                }
                if (done != null) {
                    done.run();
                }
            }

            @Override
            public void onFailure(Call<VideoPage> call, Throwable t) {
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    /** The server's {"message": ...} if it sent one, else the HTTP status. */
    private static String errorMessage(Response<?> response) {
        // Any failure while reading or parsing the error body is caught and falls through to the
        // status line, for example "Server error 503".
        try {
            JsonObject error = new Gson().fromJson(response.errorBody().string(), JsonObject.class);
            if (error != null && error.has("message")) {
                return error.get("message").getAsString();
            }
        } catch (Exception ignored) {
            // not JSON: fall back to the status
        }
        return "Server error " + response.code();
    }
}
