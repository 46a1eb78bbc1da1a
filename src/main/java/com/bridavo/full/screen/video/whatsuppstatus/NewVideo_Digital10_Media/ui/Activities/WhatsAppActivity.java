/*
 * Lists the files in WhatsApp's hidden .Statuses folder on external storage as a vertical list and
 * rescans it on swipe-to-refresh. onCreate creates mediaList before the first scan because
 * loadMediaFiles clears and refills that list. The adapter is handed the same list, so a refresh
 * rescans into it and calls mediaAdapter.refresh() instead of building a new adapter. Both the
 * toolbar Up arrow and Back leave with the reverse transition animation.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities;

import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import app.video.status.saver.full.main.core.adapter.MediaAdapter;
import app.api.model.FileRequest;

import java.io.File;
import java.util.ArrayList;

public class WhatsAppActivity extends AppCompatActivity {

    public SwipeRefreshLayout swipeRefresh;
    public MediaAdapter mediaAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Shared with mediaAdapter. It must be non-null before loadMediaFiles runs, since that method
     * clears it.
     */
    private ArrayList<FileRequest> mediaList;


    /**
     * Refills mediaList in place and returns that same list, which the adapter also holds, so a
     * reload needs no new adapter. Only direct children ending in lowercase .jpg, .gif or .mp4 are
     * kept; videos get type 0, images 1. A missing or unreadable folder leaves the list empty.
     */
    public ArrayList<FileRequest> loadMediaFiles(File root) {

        mediaList.clear();

        File[] files = root.listFiles();

        if (files != null) {
            for (File file : files) {
                if ((file.getName().endsWith(".jpg") || file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) && !mediaList.contains(file)) {


                    if (file.getName().endsWith(".mp4")) {
                        FileRequest request = new FileRequest();
                        request.setFile(file);
                        request.setType(0);
                        mediaList.add(request);
                    } else {
                        FileRequest request = new FileRequest();
                        request.setFile(file);
                        request.setType(1);
                        mediaList.add(request);
                    }
                }
            }
        }

        return mediaList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_app);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.whatsapp_saver));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This must come before loadMediaFiles, which calls clear() on the list.
        mediaList = new ArrayList<>();

        String root = Environment.getExternalStorageDirectory().toString();
        // The folder path is the external storage root with "/WhatsApp/Media/.Statuses" appended.
        // The refresh listener builds it the same way.
        File sdCard = new File(root + "/WhatsApp/Media/.Statuses");

        loadMediaFiles(sdCard);


        swipeRefresh = findViewById(R.id.swipe_refreshl_whatsapp_saver);
        recyclerView = findViewById(R.id.recyclerViewMedia);
        layoutManager = new LinearLayoutManager(WhatsAppActivity.this);
        mediaAdapter = new MediaAdapter(mediaList, WhatsAppActivity.this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mediaAdapter);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The rescan below runs synchronously on the main thread, so the spinner can stop
                // straight away. The list is already refilled by the time the adapter is
                // refreshed.
                swipeRefresh.setRefreshing(false);
                String root = Environment.getExternalStorageDirectory().toString();
                File sdCard = new File(root + "/WhatsApp/Media/.Statuses");

                loadMediaFiles(sdCard);
                // The adapter has to be told after the refill, because it holds the same list that
                // was changed in place.
                mediaAdapter.refresh();

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through the same back handling and reverse animation as the Back key, and
            // returning true marks the item as handled.
            super.onBackPressed();
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
