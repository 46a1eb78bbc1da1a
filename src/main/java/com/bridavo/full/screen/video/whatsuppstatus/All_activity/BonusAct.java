/*
 * Shows a server-supplied list of promoted apps, sends a tapped entry to its store page, and on
 * return awards 50 coins once per app that is now installed. onCreate builds the service and calls
 * loadApps, whose asynchronous callback fills the RecyclerView and records each tapped position in
 * selectedIndex. onResume then reads the JSON list of already rewarded packages from PrefManager
 * under "install" and checks the selected package with isAppInstalled. It appends the package and
 * adds coins only when the package is not listed yet. The same playstore_link value serves both as
 * the store id and as the package name that is checked.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BannerAdManager;
import app.ads.FullScreenAdManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util.PrefManager;
import com.bridavo.full.screen.video.whatsuppstatus.extra.ApiClient;
import com.bridavo.full.screen.video.whatsuppstatus.extra.AppService;
import com.bridavo.full.screen.video.whatsuppstatus.extra.AppsAdapter;
import com.bridavo.full.screen.video.whatsuppstatus.extra.MyApps;
import com.bridavo.full.screen.video.whatsuppstatus.extra.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BonusAct extends ModelHostActivity {

    RecyclerView appList;
    MyApps apps;
    AppService apiService;
    AppsAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Position of the last tapped item, -1 until one is tapped; onResume checks only this entry.
     */
    int selectedIndex = -1;
    /**
     * Set by the duplicate scan in onResume: true when the selected package was not found among
     * the rewarded ones, which leads to adding it and awarding coins.
     */
    Boolean coinAwarded = false;
    LinearLayout adContainer;
    /**
     * Package names already rewarded, reloaded from the "install" preference on every resume; null
     * when the stored JSON yields nothing.
     */
    ArrayList<String> installedApps = new ArrayList<>();

    //check if app is already installed or not
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed;
        // getPackageInfo throws NameNotFoundException when no package of that name is on the
        // device, which is the only way this method returns false.
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    //method to fetch data from back-end and setup adapter
    private void loadApps() {
        // The dialog cannot be cancelled, so it covers the screen until one of the two callbacks
        // dismisses it.
        progressDialog = new ProgressDialog(BonusAct.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Call<MyApps> call = apiService.getApps();
        call.enqueue(new Callback<MyApps>() {
            @Override
            public void onResponse(Call<MyApps> call, Response<MyApps> response) {
                progressDialog.dismiss();
                // apps is kept in a field because both the click listener and onResume index into
                // its response list by adapter position.
                apps = response.body();
                adapter = new AppsAdapter(BonusAct.this, apps, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        selectedIndex = position;
                        //listens to click event of an item
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + apps.getResponse().get(position).getPlaystore_link());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT
                        // with MULTIPLE_TASK opens it in its own task, so coming back here runs
                        // onResume and the install check.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            try {
                                // Fallback to the market: scheme when nothing handles the https
                                // page.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + apps.getResponse().get(position).getPlaystore_link())));
                            } catch (ActivityNotFoundException e2) {
                                // Neither a browser nor a store app is there: the tap opens nothing.
                            }
                        }
                    }
                });
                appList.setLayoutManager(new LinearLayoutManager(BonusAct.this, LinearLayoutManager.VERTICAL, false));
                appList.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<MyApps> call, Throwable t) {
                // On failure the dialog is dismissed and no adapter is set, so the list stays
                // empty and selectedIndex stays -1.
                progressDialog.dismiss();
                call.cancel();

            }
        });
    }

    @Override
    public void onBackPressed() {
        new FullScreenAdManager(BonusAct.this).handleBackPress();

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);
        CoinStore.setToolbar(BonusAct.this, getResources().getString(R.string.title9));
        adContainer = findViewById(R.id.ad_view);
        new BannerAdManager(this, adContainer);
        // apiService must exist before loadApps runs, because loadApps calls getApps on it.
        apiService = ApiClient.buildService().create(AppService.class);
        appList = findViewById(R.id.app_list);
        loadApps();
    }

    @Override
    protected void onResume() {
        // The rewarded list is parsed from JSON on each resume, so awards recorded in earlier
        // sessions still count as duplicates.
        installedApps = new Gson().fromJson(PrefManager.getString("install"), new TypeToken<List<String>>() {
        }.getType());
        //listening callback from installing apps we exited from our app
        if (apps != null && selectedIndex >= 0) {
            if (isAppInstalled(apps.getResponse().get(selectedIndex).getPlaystore_link())) {
                if (installedApps != null) {
                    String link = "";
                    // A match sets coinAwarded false and stops the scan; otherwise each pass sets
                    // it true. Example: stored ["a","b"] and selected "c" gives true, so "c" is
                    // appended and 50 coins are added. Selected "b" is set true on "a", then false
                    // on "b", so the toast reports that the coin was already earned.
                    for (int i = 0; i < installedApps.size(); i++) {
                        if (installedApps.get(i).equals(apps.getResponse().get(selectedIndex).getPlaystore_link())) {
                            coinAwarded = false;
                            break;
                        } else {
                            link = apps.getResponse().get(selectedIndex).getPlaystore_link();
                            coinAwarded = true;
                        }
                    }
                    if (coinAwarded) {
                        installedApps.add(link);
                        String json = new Gson().toJson(installedApps);
                        PrefManager.putString("install", json);
                        CoinStore.addCoins(50);
                        Toast.makeText(BonusAct.this, "You earned 50 Coin", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BonusAct.this, "You have already earned coin", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With nothing stored, the selected package starts a fresh list and is
                    // rewarded directly.
                    installedApps = new ArrayList<>();
                    installedApps.add(apps.getResponse().get(selectedIndex).getPlaystore_link());
                    String json = new Gson().toJson(installedApps);
                    PrefManager.putString("install", json);
                    CoinStore.addCoins(50);
                    Toast.makeText(BonusAct.this, "You earned 50 Coin", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The toolbar is set again on every resume, after the award check above.
        CoinStore.setToolbar(BonusAct.this, getResources().getString(R.string.title9));
        super.onResume();
    }
}
