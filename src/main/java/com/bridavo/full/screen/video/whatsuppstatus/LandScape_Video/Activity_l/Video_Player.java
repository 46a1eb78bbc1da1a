/*
 * Plays one video described by three intent extras: the title goes into txtTitle, the image is
 * loaded by Glide as a thumbnail, and the video plays in a VideoView with standard media controls.
 * Playback starts by itself once the player is prepared, and the thumbnail is hidden at that
 * moment. Save passes the same three values to VideoRepository and confirms with a toast. Leaving
 * the screen pauses playback.
 */
package com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Activity_l;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bumptech.glide.Glide;

import app.video.status.full.screen.player.common.repository.VideoRepository;

/**
 * Plays the video at the "Video" extra, under its "Title", showing its "Image" until playback
 * starts. Save keeps it on the saved page.
 */
public class Video_Player extends BaseActivity {

    private VideoView videoView;
    private ImageView imgThumb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_activity_video_player);
        // Any of the three extras may be null. Only the video URL is checked before use; the other
        // two are passed on unchanged.
        final String videoUrl = getIntent().getStringExtra("Video");
        final String title = getIntent().getStringExtra("Title");
        final String imageUrl = getIntent().getStringExtra("Image");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar title is blanked because the title is shown in txtTitle instead.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.txtTitle)).setText(title);

        imgThumb = findViewById(R.id.imgThumb);
        Glide.with(this).load(imageUrl).placeholder(R.drawable.ls_thumb_placeholder).into(imgThumb);

        videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        // The thumbnail stays visible until the media is prepared, so the user sees the image
        // rather than an empty view while the video loads.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                imgThumb.setVisibility(View.GONE);
                videoView.start();
            }
        });
        // With no URL, no video is set, so onPrepared never runs and the thumbnail stays on
        // screen.
        if (videoUrl != null) {
            videoView.setVideoURI(Uri.parse(videoUrl));
        }

        Button save = findViewById(R.id.btnSave);
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new VideoRepository(Video_Player.this).saveVideo(videoUrl, title, imageUrl);
                Toast.makeText(Video_Player.this, R.string.ls_saved, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
