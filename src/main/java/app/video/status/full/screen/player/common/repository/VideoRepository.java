/*
 * Keeps videos and saved videos in a local SQLite database, whose helper creates both tables on
 * first use. saveVideos upserts server or bundled videos by id, and getVideos, findSuggestions and
 * getLastUpdated read them back by type. hasData tells a caller whether anything is stored yet.
 * saved_videos is a separate table keyed by URL, read back as VideoItems with only URL, title and
 * image. Every cursor is closed in a finally block.
 */
package app.video.status.full.screen.player.common.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.video.status.full.screen.player.common.api.VideoItem;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos kept on the device (SQLite): those synced from the server, or shipped with the app
 * (assets/default_videos.json) until the first sync, and the videos the user saved.
 */
public class VideoRepository {

    static final String DEFAULT_DATA = "default_videos.json";
    private static final int SUGGESTION_LIMIT = 10;
    private static final String VIDEO_COLUMNS = "id, type, title, video_url, image_url, downloads, created_at, updated_at";

    private final Context context;
    private final SQLiteOpenHelper helper;

    public VideoRepository(Context context) {
        // The application context is kept so that the repository, and the helper built from it,
        // does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.helper = new SQLiteOpenHelper(this.context, "landscape_videos.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // id is the primary key, so saving a video whose id is already stored replaces
                // that row instead of adding a second one.
                db.execSQL("CREATE TABLE videos (id INTEGER PRIMARY KEY, type INTEGER NOT NULL, title TEXT,"
                        + " video_url TEXT, image_url TEXT, downloads INTEGER NOT NULL DEFAULT 0,"
                        + " created_at INTEGER NOT NULL DEFAULT 0, updated_at INTEGER NOT NULL DEFAULT 0)");
                // Keyed by video_url, so each URL appears at most once.
                db.execSQL("CREATE TABLE saved_videos (video_url TEXT PRIMARY KEY, title TEXT, image_url TEXT,"
                        + " saved_at INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public boolean hasData() {
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM videos", null);
        try {
            // An empty cursor or a count of 0 both give false.
            return c.moveToFirst() && c.getLong(0) > 0;
        } finally {
            c.close();
        }
    }

    /** The newest update time among the stored videos of the type, 0 if none. */
    public long getLastUpdated(int type) {
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT MAX(updated_at) FROM videos WHERE type = ?",
                new String[]{String.valueOf(type)});
        try {
            // MAX over no rows returns one row holding NULL, so the isNull check turns a type with
            // no videos into 0.
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    public void loadDefaultData() {
        // Reads the bundled JSON array, which uses the server's field names. Any failure, such as
        // a missing asset or malformed JSON, is printed and swallowed, so the stored data stays as
        // it was.
        try (Reader reader = new InputStreamReader(context.getAssets().open(DEFAULT_DATA), "UTF-8")) {
            List<VideoItem> videos = new Gson().fromJson(reader, new TypeToken<List<VideoItem>>() {
            }.getType());
            saveVideos(videos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Adds the videos, replacing stored ones with the same id. */
    public void saveVideos(List<VideoItem> videos) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // All rows go in one transaction: if anything throws before setTransactionSuccessful,
        // endTransaction rolls back every row of this call.
        db.beginTransaction();
        try {
            for (VideoItem v : videos) {
                ContentValues values = new ContentValues();
                values.put("id", v.getId());
                values.put("type", v.getType());
                values.put("title", v.getTitle());
                values.put("video_url", v.getVideoUrl());
                values.put("image_url", v.getImageUrl());
                values.put("downloads", v.getDownloads());
                values.put("created_at", v.getCreatedAt());
                values.put("updated_at", v.getUpdatedAt());
                // CONFLICT_REPLACE deletes the row with the same id and inserts the new one, so a
                // sync overwrites every column of a changed video.
                db.insertWithOnConflict("videos", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The stored videos of the type, newest first. */
    public ArrayList<VideoItem> getVideos(int type) {
        // Columns come in VIDEO_COLUMNS order, which query reads by index.
        return query("SELECT " + VIDEO_COLUMNS + " FROM videos WHERE type = ? ORDER BY created_at DESC",
                String.valueOf(type));
    }

    /** Videos of the type whose title contains the query (any case), most downloaded first. */
    public ArrayList<VideoItem> findSuggestions(String query, int type) {
        // The text is a bound argument wrapped in % signs, so it matches anywhere in the title;
        // SQLite's LIKE ignores case for ASCII letters only, and a % or _ in the text acts as a
        // wildcard. At most 10 rows come back.
        return query("SELECT " + VIDEO_COLUMNS + " FROM videos WHERE type = ? AND title LIKE ?"
                        + " ORDER BY downloads DESC LIMIT " + SUGGESTION_LIMIT,
                String.valueOf(type), "%" + query + "%");
    }

    /** Saves a video once; saving it again moves it to the top. */
    public void saveVideo(String videoUrl, String title, String imageUrl) {
        ContentValues values = new ContentValues();
        values.put("video_url", videoUrl);
        values.put("title", title);
        values.put("image_url", imageUrl);
        // The save time sorts the list. Because CONFLICT_REPLACE works on video_url, saving a URL
        // again replaces its title, image and time.
        values.put("saved_at", System.currentTimeMillis());
        helper.getWritableDatabase().insertWithOnConflict("saved_videos", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The saved videos, last saved first. */
    public ArrayList<VideoItem> getSavedVideos() {
        ArrayList<VideoItem> list = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT video_url, title, image_url FROM saved_videos ORDER BY saved_at DESC, rowid DESC", null);
        try {
            while (c.moveToNext()) {
                // Saved rows hold only URL, title and image, so the other fields are 0; the cursor
                // columns follow the SELECT, with the URL first.
                list.add(new VideoItem(0, 0, c.getString(1), c.getString(0), c.getString(2), 0, 0, 0));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Expects the columns in VIDEO_COLUMNS order, reading them by position 0 to 7; the args are
     * bound as strings into the ? placeholders.
     */
    private ArrayList<VideoItem> query(String sql, String... args) {
        ArrayList<VideoItem> list = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                list.add(new VideoItem(c.getLong(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getInt(5), c.getLong(6), c.getLong(7)));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
