/*
 * Shows a screen with a native ad and a subscribe button that opens a fixed Telegram channel
 * address through an ACTION_VIEW intent. The on-screen back arrow and the system back key both go
 * through FullScreenAdManager before the screen finishes.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.FullScreenAdManager;
import app.ads.NativeAdManager;

import com.bridavo.full.screen.video.whatsuppstatus.R;

public class TelegramActivity extends AppCompatActivity {

    TextView subscribe;
    ImageView back;

    LinearLayout adContainer;


    @Override
    public void onBackPressed() {
        new FullScreenAdManager(this).handleBackPress();
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telegram);

        back = findViewById(R.id.back);
        subscribe = findViewById(R.id.subscribe);
        adContainer = findViewById(R.id.ad_view);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Calls onBackPressed so the arrow takes the same ad path as the system back key.
               onBackPressed();
            }
        });

        new NativeAdManager(TelegramActivity.this, adContainer);

        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://t.me/ExampleChannel");
                // ACTION_VIEW lets the system choose a browser or app for the link. With no
                // handler installed, startActivity throws ActivityNotFoundException, and nothing
                // here catches it.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }
}
