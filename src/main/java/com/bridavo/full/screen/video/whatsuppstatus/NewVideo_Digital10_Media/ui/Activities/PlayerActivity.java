/*
 * Reads title, user and video address from the launching intent, fills the two labels, attaches
 * playback controls to the video view and starts playback; onPause halts playback when the screen
 * goes to the background.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridavo.full.screen.video.whatsuppstatus.R;

/**
 * Plays the video a feed row hands over (extra "original"), under its title and "@user".
 */
public class PlayerActivity extends AppCompatActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ((TextView) findViewById(R.id.text_view_player_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.text_view_player_user)).setText(String.format("@%s", getIntent().getStringExtra("user")));

        videoView = findViewById(R.id.video_view_player);
        MediaController controller = new MediaController(this);
        // Anchoring to the video view places the control bar over it.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        String original = getIntent().getStringExtra("original");
        // With no address the view stays empty, though the labels and controls are still set up.
        if (original != null) {
            videoView.setVideoURI(Uri.parse(original));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoView is always set in onCreate, so it is non-null here.
        videoView.pause();
    }
}
