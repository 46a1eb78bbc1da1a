/*
 * Shows a seven-page onboarding slider and decides which screen opens when the user leaves it. The
 * `pages` list feeds SlidePagerAdapter, and its size is what the tap, NEXT and page-change
 * handlers compare positions against, so it defines the last page. Tapping a page or NEXT moves
 * forward one page until the last page. There, and from SKIP on any page, the activity starts the
 * next screen and finishes itself. Below API 23 the target depends on the "first_lang_set"
 * preference; from API 23 on it depends on whether WRITE_EXTERNAL_STORAGE is granted, with
 * VideoActivity opening if so and PermissionActivity otherwise.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.view.ClickableViewPager;
import com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.view.ScalePageTransformer;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import app.util.PrefsHelper;
import app.video.adapter.SlidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SlideActivity extends AppCompatActivity {

    /**
     * Holds the values 1 to 7 that are handed to the adapter. Its size, 7, decides which position
     * counts as last in every handler below.
     */
    public List<Integer> pages;
    private SlidePagerAdapter adapter;
    /**
     * Created in onCreate and read or written only on the pre-API-23 exit paths.
     */
    public PrefsHelper preferences;

    /**
     * The pager is also the source of getCurrentItem() for the NEXT button, so NEXT advances from
     * whatever page a swipe left it on.
     */
    public ClickableViewPager viewPager;

    private ViewPagerIndicator pagerIndicator;
    private LinearLayout nextLayout, skipLayout;
    /**
     * onPageSelected switches this label between "NEXT" and "DONE".
     */
    public TextView nextDoneText;

    /**
     * The list starts empty and is filled in onCreate, before the adapter and the listeners that
     * read its size are created.
     */
    public SlideActivity() {
        pages = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);
        preferences = new PrefsHelper(getApplicationContext());

        // The page count here drives the DONE label and the exit checks, which go through
        // pages.size().
        pages.add(1);
        pages.add(2);
        pages.add(3);
        pages.add(4);
        pages.add(5);
        pages.add(6);
        pages.add(7);

        nextDoneText = findViewById(R.id.text_view_next_done);
        nextLayout = findViewById(R.id.linear_layout_next);
        skipLayout = findViewById(R.id.linear_layout_skip);
        pagerIndicator = findViewById(R.id.view_pager_indicator);
        viewPager = findViewById(R.id.view_pager_slide);
        RelativeLayout relativeLayout = findViewById(R.id.relative_layout_slide);
        // The adapter gets the same list the handlers measure, so pages shown and the last-page
        // checks agree.
        adapter = new SlidePagerAdapter(getApplicationContext(), pages);

        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one built and attached.
        viewPager.setOffscreenPageLimit(1);
        // Passing false keeps the normal child drawing order while ScalePageTransformer adjusts
        // each page during scrolling.
        viewPager.setPageTransformer(false, new ScalePageTransformer(SlideActivity.this));
        viewPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Like NEXT: a tap before the last slide moves on one; on the last slide it leaves.
                if (position + 1 < pages.size()) {
                    viewPager.setCurrentItem(position + 1);
                } else {
                    // Storage permission is only checked at runtime from API 23, so older devices
                    // skip the permission check entirely.
                    if (Build.VERSION.SDK_INT < 23) {
                        // The first exit on such a device sets the flag to "true" before opening
                        // LanguageActivity. Any exit where it already reads "true" goes straight
                        // to VideoActivity.
                        if(!preferences.getString("first_lang_set").equals("true")){
                            preferences.putString("first_lang_set","true");
                            startActivity(new Intent(getApplicationContext(), LanguageActivity.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                            // Each exit path calls finish(), so the slider is removed from the
                            // back stack.
                            finish();
                        }else{
                            startActivity(new Intent(SlideActivity.this, VideoActivity.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                            finish();
                        }
                    } else /* else is >= to api 23 */ {
                        // Only the write-storage grant decides whether VideoActivity can open
                        // directly.
                        int permissionCheck = ContextCompat.checkSelfPermission(SlideActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                            // Write Permission is allowed
                            startActivity(new Intent(SlideActivity.this, VideoActivity.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                            finish();
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale
                            (SlideActivity.this, Manifest.permission.READ_CONTACTS)) {
                            startActivity(new Intent(getApplicationContext(), PermissionActivity.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                            finish();
                        } else {
                            startActivity(new Intent(getApplicationContext(), PermissionActivity.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                            finish();
                        }
                    }
                }	
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the last page the tap moves on one page; on the last page (DONE) it
                // leaves.
                if (viewPager.getCurrentItem() + 1 < pages.size()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
					if (Build.VERSION.SDK_INT < 23) {
                        if(!preferences.getString("first_lang_set").equals("true")){
                            preferences.putString("first_lang_set","true");
                            startActivity(new Intent(getApplicationContext(), LanguageActivity.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                            finish();
                        }else{
                            startActivity(new Intent(SlideActivity.this, VideoActivity.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                            finish();
                        }
					} else /* else is >= to api 23 */ {
                        int permissionCheck = ContextCompat.checkSelfPermission(SlideActivity.this,
														  Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
							// Write Permission is allowed
							startActivity(new Intent(SlideActivity.this, VideoActivity.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                            finish();
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale
                                   (SlideActivity.this, Manifest.permission.READ_CONTACTS)) {
							startActivity(new Intent(getApplicationContext(), PermissionActivity.class));
							overridePendingTransition(R.anim.enter, R.anim.exit);
							finish();
                        } else {
							startActivity(new Intent(getApplicationContext(), PermissionActivity.class));
							overridePendingTransition(R.anim.enter, R.anim.exit);
                            finish();
                        }
					}
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With 7 pages, selecting position 6 gives 6 + 1 == 7 and shows "DONE". Any lower
                // position shows "NEXT".
                if ((position + 1) == pages.size()) {
                    nextDoneText.setText("DONE");
                } else {
                    nextDoneText.setText("NEXT");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // SKIP runs the same exit logic as DONE without checking which page is showing.
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (Build.VERSION.SDK_INT < 23) {
                    if(!preferences.getString("first_lang_set").equals("true")){
                        preferences.putString("first_lang_set","true");
                        startActivity(new Intent(getApplicationContext(), LanguageActivity.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        finish();
                    }else{
                        startActivity(new Intent(SlideActivity.this, VideoActivity.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        finish();
                    }
				} else /* else is >= to api 23 */ {
                    int permissionCheck = ContextCompat.checkSelfPermission(SlideActivity.this,
													  Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
						// Write Permission is allowed
						startActivity(new Intent(SlideActivity.this, VideoActivity.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        finish();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale
                               (SlideActivity.this, Manifest.permission.READ_CONTACTS)) {
						startActivity(new Intent(getApplicationContext(), PermissionActivity.class));
						overridePendingTransition(R.anim.enter, R.anim.exit);
						finish();
                    } else {
						startActivity(new Intent(getApplicationContext(), PermissionActivity.class));
						overridePendingTransition(R.anim.enter, R.anim.exit);
                        finish();
                    }
				}
            }
        });

        // With clipping off, pages can draw into the pager's padding, so neighbouring pages can
        // show beside the current one.
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(0);
        // Bound last, after the adapter is set, so the indicator can read the page count.
        pagerIndicator.setupWithViewPager(viewPager);
    }
}
