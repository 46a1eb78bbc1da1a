/*
 * Loads categories from the API with Retrofit and shows them in a one-column RecyclerView,
 * switching to an error layout when the request fails. onCreateView inflates the layout, finds the
 * views, then sets listeners, and starts the first load if the page is already visible; otherwise
 * setUserVisibleHint starts it later, and the loaded flag keeps that to one first load.
 * Swipe-to-refresh and the retry button call loadCategories directly, and each load edits the
 * categories list in place before notifying the adapter.
 */
package app.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.model.Category;
import app.video.adapter.CategoryAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows categories in a one-column grid. They load from the API the first time the fragment is
 * visible with its view made, and again on swipe-to-refresh or retry.
 */
public class CategoriesFragment extends Fragment {

    public androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    public CategoryAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Cleared and refilled in place by loadCategories and never reassigned; it is the list handed
     * to the adapter in initViews.
     */
    public List<Category> categories = new ArrayList<>();
    public LinearLayout loadingLayout;
    private Button retryButton;
    public LinearLayout errorLayout;
    private View rootView;
    /**
     * Guards only the first load, so repeated setUserVisibleHint(true) calls send no extra
     * requests. Refresh and retry bypass this flag.
     */
    private boolean loaded = false;

    public CategoriesFragment() {
    }

    /**
     * Must run after initViews, since it sets listeners on swipeRefresh and retryButton, which are
     * null until then.
     */
    private void bindListeners() {
        swipeRefresh.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener()  {
            @Override
            public void onRefresh() {
                loadCategories();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategories();
            }
        });

    }

    private void initViews() {
        RelativeLayout relativeLayoutLoadMore = rootView.findViewById(R.id.relative_layout_load_more);
        retryButton = rootView.findViewById(R.id.button_try_again);
        swipeRefresh = rootView.findViewById(R.id.swipe_refreshl_categroies_fragment);
        errorLayout = rootView.findViewById(R.id.linear_layout_page_error);
        loadingLayout = rootView.findViewById(R.id.linear_layout_load_categroies_fragment);
        recyclerView = rootView.findViewById(R.id.recycler_view_categroies_fragment);
        // One span per row, so the grid lays items out as a single column.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        adapter = new CategoryAdapter(categories, getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must come before bindListeners and any load, because both use the views it
        // looks up.
        rootView = inflater.inflate(R.layout.fragment_categoriess, container, false);
        initViews();
        bindListeners();
        // A pager may have marked this page visible before its view existed.
        if (getUserVisibleHint() && !loaded) {
            loaded = true;
            loadCategories();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView, rootView is null and loadCategories would touch null views, so the
        // load waits for the check in onCreateView.
        if (isVisibleToUser && !loaded && rootView != null) {
            // Set before the request, so a failed first load is not repeated on later visibility
            // changes; only refresh or retry sends it again.
            loaded = true;
            loadCategories();

        }
    }

    public void loadCategories() {

        // Shows the spinner for every load; each of the three outcome branches below clears it.
        swipeRefresh.setRefreshing(true);
        ApiClient.getClient().create(ApiService.class).getCategories().enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                if (response.isSuccessful()) {
                    // An empty successful body keeps the previous categories and still shows the
                    // list; a non-empty one replaces them all in reply order.
                    if (response.body().size() != 0) {
                        categories.clear();
                        for (int i = 0; i < response.body().size(); i++) {
                            categories.add(response.body().get(i));
                        }
                        adapter.notifyDataSetChanged();
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);

                } else {
                    // A non-2xx reply hides the list and shows the error layout, whose retry
                    // button reloads.
                    recyclerView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);

                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                // Network errors and failures while building or parsing the call land here, with
                // the same error layout as a bad status.
                recyclerView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);

            }
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false so menu selections fall through to other handlers.
        return false;
    }

}
