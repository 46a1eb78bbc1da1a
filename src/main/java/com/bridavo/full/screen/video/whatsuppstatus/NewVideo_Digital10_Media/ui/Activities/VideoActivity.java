/*
 * Runs the main screen: a toolbar, a banner ad container, and a four-page swipe pager tied to a
 * bottom tab bar whose page changes also set the toolbar title. onCreate sets up the layout and
 * toolbar, checks storage permission (which may hand off to PermissionActivity and finish), builds
 * the tabs, then starts an asynchronous language fetch. That fetch and onCreateOptionsMenu share
 * languageItem, and the menu may not exist yet when the response arrives. onResume re-checks
 * permission and relaunches the activity when the stored LANGUAGE_DEFAULT value, tested with !=
 * against the one it remembered, differs.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import devlight.io.library.ntb.NavigationTabBar;

import app.video.status.saver.full.main.core.adapter.LanguageAdapter;
import app.video.status.saver.full.main.core.adapter.LanguagePresenter;
import app.follow.CategoriesFragment;
import app.follow.FavoritesFragment;
import app.follow.FollowFragment;
import app.follow.HomeFragment;
import app.follow.PopularFragment;
import app.follow.ProfileFragment;
import app.ads.BannerAdManager;
import app.api.model.Language;
import app.util.PrefsHelper;
import app.api.ApiClient;
import app.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends AppCompatActivity implements LanguageAdapter.OnLanguageSelectedListener {

    /**
     * Backs FragmentAdapter. Insertion order sets the page index, so the first fragment added is
     * page 0, which lines up with tab model 0 and the "Latest" title.
     */
    public final List<Fragment> pageFragments = new ArrayList<>();
    /**
     * Read by getPageTitle at the same index as pageFragments.
     */
    public final List<String> pageTitles = new ArrayList<>();
    public PrefsHelper prefs;
    /**
     * Set in onCreateOptionsMenu and null until the menu is inflated, so the language callback has
     * to allow for null.
     */
    public MenuItem languageItem;
    LinearLayout adContainer;
    /**
     * The last LANGUAGE_DEFAULT value read in onResume. It is null only before the first resume.
     */
    private String currentLanguage;
    private ViewPager viewPager;
    private FragmentAdapter pagerAdapter;
    private FollowFragment followFragment;
    private LanguagePresenter presenter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private Boolean bannerInitialized = false;

    private void setupTabs() {
        PrefsHelper prefsHelper = new PrefsHelper(getApplicationContext());
        followFragment = new FollowFragment();
        ProfileFragment profileFragment = new ProfileFragment();


        // Get ViewPager from layout
        viewPager = findViewById(R.id.vp_horizontal_ntb);
        // A limit far above the four pages keeps every page alive instead of destroying pages that
        // scroll out of range.
        viewPager.setOffscreenPageLimit(100);

        // Set an Adapter on the ViewPager
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        // The add order fixes page indexes 0 to 3. They must match the four tab models below and
        // the titles chosen in onPageSelected.
        pagerAdapter.addFragment(new HomeFragment());
        pagerAdapter.addFragment(new PopularFragment());
        pagerAdapter.addFragment(new CategoriesFragment());
        pagerAdapter.addFragment(new FavoritesFragment());


        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);


        // Initiate bottom navigation
        final String[] colors = getResources().getStringArray(R.array.default_preview);

        final NavigationTabBar navigationTabBar = findViewById(R.id.ntb_horizontal);

        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        // Each model uses a fully transparent colour, and the models map by list position to the
        // pages added above.
        models.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.ic_home), Color.parseColor("#00000000"))
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.ic_whatshot), Color.parseColor("#00000000"))
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.ic_categories), Color.parseColor("#00000000"))
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.ic_favorite_black), Color.parseColor("#00000000"))
                        .build()
        );

        navigationTabBar.setModels(models);
        // Binds the tab bar to the pager starting at index 0, which matches setCurrentItem(0)
        // above.
        navigationTabBar.setViewPager(viewPager, 0);
        navigationTabBar.setBehaviorEnabled(true);

        navigationTabBar.setOnTabBarSelectedIndexListener(new NavigationTabBar.OnTabBarSelectedIndexListener() {
            @Override
            public void onStartTabSelected(NavigationTabBar.Model model, int index) {

                // Selecting a tab clears any badge shown on it.
                model.hideBadge();

            }

            @Override
            public void onEndTabSelected(NavigationTabBar.Model model, int index) {

            }
        });

        // The listener is registered on the tab bar, not on the pager. For example, reaching
        // position 2 sets the title to "Categories", and any position outside 0 to 3 leaves the
        // title unchanged.
        navigationTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    getSupportActionBar().setTitle("Latest");
                } else if(position == 1) {
                    getSupportActionBar().setTitle("Popular");
                }else if(position == 2) {
                    getSupportActionBar().setTitle("Categories");
                }else if(position == 3) {
                    getSupportActionBar().setTitle("Liked videos");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

        });

        viewPager = findViewById(R.id.vp_horizontal_ntb);
        viewPager.setOffscreenPageLimit(100);
        viewPager.setAdapter(pagerAdapter);

        CoordinatorLayout rootLayout = findViewById(R.id.parent);

    }


    private void initFragments() {
        fragmentList = new ArrayList<>(4);

        HomeFragment homeFragment = new HomeFragment();
        PopularFragment popularFragment = new PopularFragment();
        FavoritesFragment favoritesFragment = new FavoritesFragment();
        followFragment = new FollowFragment();

        fragmentList.add(homeFragment);
        fragmentList.add(popularFragment);
        fragmentList.add(followFragment);
        fragmentList.add(favoritesFragment);
    }

    @Override
    public void onLanguageSelected(Language language) {
        presenter.refresh();
    }

    /**
     * Runtime checks apply only from API 23 on. Without write-storage permission, both branches
     * open PermissionActivity with the same animation and finish this screen. Because onResume
     * calls this again, coming back without the grant repeats the hand-off.
     */
    public void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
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

    /**
     * Retrofit delivers the result on a later callback, so this returns at once. A failed call or
     * a non-success response changes nothing. More than one language shows the menu item and, only
     * the first time, opens LanguageActivity. One language or none hides the item.
     */
    public void loadLanguages() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        apiService.getLanguages().enqueue(new Callback<List<Language>>() {
            @Override
            public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {

                if (!response.isSuccessful()) {
                    return;
                }

                if (response.body().size() > 1) {
                    try {
                        // The response can arrive before onCreateOptionsMenu has set languageItem,
                        // and the catch absorbs that case.
                        languageItem.setVisible(true);
                    } catch (NullPointerException e) {
                    }

                    if (!prefs.getString("first_lang_set").equals("true")) {
                        // The flag is saved before LanguageActivity starts, so the picker opens
                        // automatically only once for this stored preference.
                        prefs.putString("first_lang_set", "true");
                        startActivity(new Intent(getApplicationContext(), LanguageActivity.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    }

                } else {

                    if (languageItem != null) {
                        languageItem.setVisible(false);
                    }

                }

            }

            @Override
            public void onFailure(Call<List<Language>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_mainnew);
        // prefs must exist before loadLanguages runs, because its response handler reads and
        // writes it.
        prefs = new PrefsHelper(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        adContainer = findViewById(R.id.ad_view);
        BannerAdManager bannerAdController = new BannerAdManager(this, adContainer);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Latest");

        // Even if this calls finish(), onCreate keeps going and still builds the tabs and sends
        // the language request.
        checkPermissions();

        initFragments();
        setupTabs();
        loadLanguages();
        setupDefaults();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The item keeps the visibility set in the menu resource until the language response
        // toggles it.
        languageItem = menu.findItem(R.id.action_language);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_language) {
            startActivity(new Intent(this, LanguageActivity.class));
        }

        // The language item also falls through to the default handling after starting
        // LanguageActivity.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPermissions();
        // The first resume only records the value. Later resumes compare against it.
        if (currentLanguage == null) {

            currentLanguage = prefs.getString("LANGUAGE_DEFAULT");

        } else if (currentLanguage != prefs.getString("LANGUAGE_DEFAULT")) {

            currentLanguage = prefs.getString("LANGUAGE_DEFAULT");

            // A fresh VideoActivity rebuilds every page under the new language, and finish() keeps
            // the old instance off the back stack.
            startActivity(new Intent(this, VideoActivity.class));
            finish();
        }
    }

    public void enableLanguageFlag() {
        Boolean enabled = true;
    }

    private void setupDefaults() {


    }

    /**
     * Every page comes from the outer pageFragments list, so each addFragment call increases
     * getCount by one. FragmentPagerAdapter asks getItem only for positions it has not created
     * yet.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        public void addFragment(Fragment fragment) {
            pageFragments.add(fragment);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }
}
