/*
 * Hosts a tabbed screen: it starts BackgroundService, fills a view pager from TabPagerAdapter and
 * links it to a TabLayout whose tabs take the adapter's icons. On API 21 and up, selecting the
 * first or second tab starts that tab's icon animation, and selecting the last tab sends a local
 * broadcast. Back presses go through FullScreenAdManager before the default handling. The public
 * refreshPage and setTitle forward to the adapter and to the txtTitle text view.
 */
package com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Activity_l;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;
import com.google.android.material.tabs.TabLayout.Tab;
import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Util_l.CustomViewPager;
import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Util_l.PageTransformer;
import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.service_ls.BackgroundService;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.FullScreenAdManager;
import app.status.video.core.ui.main.tabs.adapter.TabPagerAdapter;

public class Screen_Selact extends BaseActivity {
    private CustomViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private TextView titleText;
    private Toolbar toolbar;
    private View viewSearchEnable;

    private void initViews() {
        // The view with id viewSearchDisable is kept in viewSearchEnable and hidden at start.
        View findViewById=findViewById(R.id.viewSearchDisable);
        this.viewSearchEnable = findViewById;
        findViewById.setVisibility(View.GONE);
        this.toolbar = findViewById(R.id.toolbar);
        // Raised so it draws above sibling views in the layout.
        this.toolbar.bringToFront();
        setSupportActionBar(this.toolbar);
        // The action bar title stays blank; visible title text goes into txtTitle through
        // setTitle(String).
        getSupportActionBar().setTitle("");

        this.tabLayout = findViewById(R.id.tabLayout);
        this.viewPager = findViewById(R.id.view_pager);
        this.titleText = findViewById(R.id.txtTitle);
    }

    /**
     * A new FullScreenAdManager is built on each press, and handleBackPress runs before the
     * default back handling.
     */
    public void onBackPressed() {
        new FullScreenAdManager(this).handleBackPress();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen__selact);
        startService(new Intent(this, BackgroundService.class));
        initViews();

        // Paging is switched off on CustomViewPager.
        this.viewPager.setPagingEnabled(false);
        this.viewPager.setPageTransformer(true, new PageTransformer());
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Icons are set after setupWithViewPager, because that call rebuilds the tabs from the
        // adapter and would drop icons set earlier.
        for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
            this.tabLayout.getTabAt(i).setIcon(this.pagerAdapter.getPageIcon(i));
        }

        final int color = ContextCompat.getColor(this, R.color.colorAccent);
        this.tabLayout.addOnTabSelectedListener(new OnTabSelectedListener() {

            public void onTabSelected(Tab tab) {

                updateTabIcon(tab, color);

                // The last tab shows the saved list, so ask it to reload.
                if (tab.getPosition() == tabLayout.getTabCount() - 1) {
                    LocalBroadcastManager.getInstance(Screen_Selact.this).sendBroadcast(new Intent("brodcast_refrash_saved_list"));
                }
            }

            public void onTabUnselected(Tab tab) {
            }

            public void onTabReselected(Tab tab) {
            }
        });
    }


    protected void onPause() {
        super.onPause();
    }

    /**
     * Does nothing unless the icon is Animatable.
     */
    private void startTabIcon(Tab tab) {
        Drawable drawable = tab.getIcon();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    /**
     * Returns early below API 21; tab positions other than 0 and 1 change nothing.
     */
    private void updateTabIcon(Tab tab, int color) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        if (tab.getPosition() == 0) {
            startTabIcon(this.tabLayout.getTabAt(0));
        } else if (tab.getPosition() == 1) {
            startTabIcon(this.tabLayout.getTabAt(1));
        }
    }


    /**
     * Passes page and type straight to the adapter.
     */
    public void refreshPage(int page, int type) {
        this.pagerAdapter.refreshPage(page, type);
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
    }
}
