/*
 * Shows the favorites kept in FavoriteStore in a two-column grid, in reverse of the store's order,
 * inserting a full-width filler row after every adInterval items when the ads resource flag is on
 * and the user is not subscribed. onCreateView sets up views and listeners, then loads if the page
 * is visible; setUserVisibleHint and swipe-to-refresh reload later. Every caller resets adCounter
 * before loadFavorites, so filler positions restart at the top and match the span lookup.
 */
package app.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import app.api.model.MediaItem;
import app.util.FavoriteStore;
import app.util.PrefsHelper;
import app.video.adapter.VideoAdapter;
import app.ads.nativead.manager.AdView;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment {

    private androidx.recyclerview.widget.RecyclerView recyclerView;
    private ImageView emptyImage;
    private androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    private VideoAdapter adapter;
    private GridLayoutManager layoutManager;
    private List<MediaItem> favorites = new ArrayList<>();
    private View rootView;
    private AdView adView;
    /**
     * Counts favorites added since the last filler; loadFavorites does not reset it on entry, so
     * its callers do.
     */
    public Integer adCounter =0;
    /**
     * Used as is when ads are off; otherwise initViews replaces it from a resource string.
     */
    public Integer adInterval = 8;
    private Boolean adsEnabled =false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
        new PrefsHelper(getActivity().getApplicationContext());
        initViews(rootView);
        bindListeners();
        // A pager may have marked this page visible before its view existed.
        if (getUserVisibleHint()) {
            adCounter=0;
            loadFavorites();
        }
        return rootView;
    }

    public void initViews(View view) {

        // Ads turn on only when the resource string equals true exactly; Integer.parseInt throws
        // NumberFormatException if the interval resource is not a whole number.
        if(getResources().getString(R.string.FACEBOOK_ADS_ENABLED_NATIVE).equals("true"))
        {
            adsEnabled =true;
            adInterval=Integer.parseInt(getResources().getString(R.string.FACEBOOK_ADS_ITEM_BETWWEN_ADS));

        }

        PrefsHelper prefsHelper = new PrefsHelper(getActivity().getApplicationContext());
        String subscribe = prefsHelper.getString("SUBSCRIBED");
        // Checked after the resource flag, so a subscribed user turns ads off whatever the
        // resource says.
        if(subscribe.equals("TRUE")){
            adsEnabled =false;

        }
        RelativeLayout relativeLayout = view.findViewById(R.id.activity_favorites);

        recyclerView = view.findViewById(R.id.recycle_view_home_favorite);
        swipeRefresh = view.findViewById(R.id.swipe_refreshl_home_favorite);
        emptyImage = view.findViewById(R.id.imageView_empty_favorite);
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2, RecyclerView.VERTICAL, false);


        if(adsEnabled) {
            // With adInterval 8, positions 8, 17 and 26 give (position + 1) % 9 == 0 and take both
            // columns, the same indexes where loadFavorites puts fillers.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (position + 1) % (adInterval + 1) == 0 ? 2 : 1;
                }
            });
        }




        recyclerView = rootView.findViewById(R.id.recycle_view_home_favorite);
        swipeRefresh = rootView.findViewById(R.id.swipe_refreshl_home_favorite);

        AdView.AdViewBuilder adViewBuilder = new AdView.AdViewBuilder(getActivity());
        adViewBuilder.setRecyclerView(recyclerView);
        adViewBuilder.setLayout(R.layout.dialog_view);
        adView= adViewBuilder.build();

        adapter = new VideoAdapter(favorites, null, getActivity(),adView, true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            adCounter=0;
            loadFavorites();
        }
    }

    public void loadFavorites() {
        swipeRefresh.setRefreshing(true);
        // A null result from the store is treated as no favorites.
        ArrayList<MediaItem> items = new FavoriteStore(getActivity().getApplicationContext()).getFavorites();
        if (items == null) {
            items = new ArrayList<>();
        }
        // With nothing stored, favorites is not cleared, but the list is hidden behind the empty
        // image.
        if (items.size() != 0) {
            favorites.clear();
            // Walks from the last stored item to the first, so the end of the store list shows at
            // the top.
            for (int i = items.size() - 1; i >= 0; i--) {
                MediaItem mediaItem = items.get(i);
                favorites.add(mediaItem);
                if(adsEnabled)
                {
                    adCounter++;
                    // Example with adInterval 3 and stored A to E: the list becomes E, D, C,
                    // filler, B, A, and adCounter ends at 2.
                    if(adCounter==adInterval) {
                        adCounter=0;
                        favorites.add(new MediaItem().setColumns(6));
                    }
                }
            }
            adapter.notifyDataSetChanged();
            emptyImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {

            emptyImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Loading is synchronous, so the spinner turns off before the method returns.
        swipeRefresh.setRefreshing(false);

    }

    public void bindListeners() {
        swipeRefresh.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener()  {
            @Override
            public void onRefresh() {
                // Reset here as well, because a swipe refresh does not pass through
                // setUserVisibleHint.
                adCounter=0;
                loadFavorites();
            }
        });

    }
}
