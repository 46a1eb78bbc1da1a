/*
 * Hosts three video lists in one fragment container, switching among them from a bottom navigation
 * bar and retitling the toolbar each time. The category list is installed first in onCreate. Each
 * later selection replaces whatever fragment sits in R.id.flFragment with a new instance, so a
 * list's fragment state is not kept across switches.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Video_Status;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ads.FullScreenAdManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.fragments.CategoryFragment;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.fragments.LanguageFragment;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.fragments.TrendingVideoFragment;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util.CommonUtils;

public class VideoStatusActivity extends AppCompatActivity {
    private BottomNavigationView bottomNavigation;
    private Activity activity;

    @Override
    public void onBackPressed() {
        // The ad manager gets the back press before the default handling closes the activity.
        new FullScreenAdManager(this).handleBackPress();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_status);

        activity = VideoStatusActivity.this;

        // The title matches the category fragment installed just below.
        CommonUtils.setupToolbar(activity, "Category Video");

        bottomNavigation = findViewById(R.id.bottomNavigationView);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Runs on every onCreate, so a recreated activity also starts again on the category list
        // with a new fragment.
        fragmentTransaction.replace(R.id.flFragment, new CategoryFragment());
        fragmentTransaction.commit();

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                FragmentTransaction fragmentTransaction;
                // Each branch sets the title, then swaps in a fresh fragment. Returning true lets
                // the bar mark that item as selected.
                switch (item.getItemId()) {
                    case R.id.navCategory:
                        CommonUtils.setupToolbar(activity, "Category Video");
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.flFragment, new CategoryFragment());
                        fragmentTransaction.commit();
                        return true;
                    case R.id.navTrending:
                        CommonUtils.setupToolbar(activity, "Trending Video");
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.flFragment, new TrendingVideoFragment());
                        fragmentTransaction.commit();
                        return true;
                    case R.id.navLanguage:
                        CommonUtils.setupToolbar(activity, "Language Video");
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.flFragment, new LanguageFragment());
                        fragmentTransaction.commit();
                        return true;
                }
                // Any id outside the three handled items returns false, so the bar keeps its
                // current selection.
                return false;
            }
        });
    }
}
