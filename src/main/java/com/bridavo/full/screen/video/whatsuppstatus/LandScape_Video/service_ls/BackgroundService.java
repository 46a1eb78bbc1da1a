/*
 * Sends two sync requests, one per video type, each starting from that type's last update time.
 * When both have reported back through the shared callback, the service stops itself. If the
 * repository is empty, the shipped default data is loaded first, synchronously, so the syncs work
 * on top of it.
 */
package com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.service_ls;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Util_l.Constants;

import app.video.status.full.screen.player.common.api.VideoApi;
import app.video.status.full.screen.player.common.repository.VideoRepository;

/**
 * Brings the stored grid and list videos up to date from the server (from the shipped data when
 * nothing is stored yet), then stops.
 */
public class BackgroundService extends Service {

    /**
     * Counts the sync calls still outstanding. It is shared across start commands, so a second
     * start before the first one finishes adds two more.
     */
    private int pending;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        VideoRepository repository = new VideoRepository(this);
        if (!repository.hasData()) {
            repository.loadDefaultData();
        }
        Runnable done = new Runnable() {
            public void run() {
                if (--pending == 0) {
                    stopSelf(startId);
                }
            }
        };
        pending += 2;
        VideoApi api = VideoApi.getInstance();
        api.syncVideos(repository, Constants.GRID_VIDEO_TYPE, repository.getLastUpdated(Constants.GRID_VIDEO_TYPE), done);
        api.syncVideos(repository, Constants.LIST_VIDEO_TYPE, repository.getLastUpdated(Constants.LIST_VIDEO_TYPE), done);
        // Not sticky: if the process is killed, the service is not restarted until something
        // starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
