/*
 * Drives a mixed feed in which each MediaItem's columns value picks one of several row kinds: a
 * blank row, a horizontal category strip, a video card, a native ad, two kinds of horizontal user
 * strip, a slide pager, and a loading row. Video cards read favorite state from FavoriteStore and
 * downloads from DownloadStore, and their buttons change those stores and can remove rows from the
 * shared items list. The share buttons start a DownloadTask, which copies the item's original file
 * into a folder on external storage and reports its percent through the MediaItem. When the task
 * ends, it reports the share to the server, records the file as a download and sends it to the
 * chosen package. MediaItem fields act as the shared state between binding and the task: the
 * downloaded flag marks a running download, the position field holds its percent, and the local
 * path and source tag hold file paths.
 */
package app.video.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.FullScreenAdManager;
import app.ads.NativeAdManager;
import app.api.ApiClient;
import app.api.ApiService;
import app.api.model.Category;
import app.api.model.MediaItem;
import app.api.model.Post;
import app.api.model.Tag;
import app.util.DateUtils;
import app.util.DownloadStore;
import app.util.FavoriteStore;
import app.util.PrefsHelper;

import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities.PlayerActivity;
import com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.view.ClickableViewPager;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ads.nativead.manager.AdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Maps each power of one thousand to its letter. formatCount calls floorEntry, which picks the
     * largest key not above the value, so 2,500,000 maps to 1,000,000 and "M", and 999,999 maps to
     * 1,000 and "k".
     */
    private static final NavigableMap<Long, String> SUFFIXES = new TreeMap<>();

    static {
        SUFFIXES.put(1_000L, "k");
        SUFFIXES.put(1_000_000L, "M");
        SUFFIXES.put(1_000_000_000L, "G");
        SUFFIXES.put(1_000_000_000_000L, "T");
        SUFFIXES.put(1_000_000_000_000_000L, "P");
        SUFFIXES.put(1_000_000_000_000_000_000L, "E");
    }


    // Static variables
    private static final int TYPE_LOADER = 10;
    /**
     * getItemViewType returns MediaItem.getColumns() unchanged, so every item's columns value must
     * be one of these codes. onCreateViewHolder returns null for any other value. TYPE_LOADER shows
     * the loading row.
     */
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_LIST = 1;
    private static final int TYPE_COLUMN_2 = 2;
    private static final int TYPE_SLIDE = 8;
    private static final int TYPE_FEED = 9;
    private static final int TYPE_FOLLOW = 7;
    /**
     * Rows of this type load their ad when the holder is created, in the AdViewHolder constructor;
     * onBindViewHolder does nothing for them.
     */
    private static final int TYPE_FACEBOOK_ADS = 6;

    /**
     * The constructor stores the caller's list reference, so rows removed here by the favorite or
     * delete buttons also disappear from the caller's list, and items the caller adds show up
     * after a notify call.
     */
    public List<MediaItem> items = new ArrayList<>();
    /**
     * Each CategoriesViewHolder passes this list to its own CategoriesAdapter, and binding that
     * row only calls notifyDataSetChanged on that adapter.
     */
    public List<Category> categories = new ArrayList<>();


    /**
     * Serves as the context for image loading, both stores, preferences, resources, intents and
     * toasts, and it starts the share activities.
     */
    public Activity activity;
    private LinearLayoutManager usersLayoutManager;
    private LinearLayoutManager followLayoutManager;
    private SlideAdapter slideAdapter;
    /**
     * When true, removing a favorite also removes its row from items, as on a screen listing only
     * favorites.
     */
    public Boolean showFavorites = false;
    /**
     * When true, cards show the delete button in place of the favorite button, deleting removes
     * the row, and a failed download may fall back to the stored file path.
     */
    public Boolean deletable = false;
    /**
     * Shared by the follow strip and the users strip. Only the seven-argument constructor sets it;
     * with the other constructors it stays null.
     */
    private List<Tag> users;
    private UsersAdapter usersAdapter;
    private FollowAdapter followAdapter;
    /**
     * Starts empty, so the slide row has no pages unless the constructor that takes slides is
     * used.
     */
    private List<Post> slides = new ArrayList<>();
    /**
     * Read only while a video card is bound, so changes made through setShowSchedule appear on
     * rows bound afterward.
     */
    boolean showSchedule = false;


    /**
     * The other constructors call this one first and then set their own extra fields.
     */
    public VideoAdapter(List<MediaItem> items, List<Category> categories, Activity activity, AdView banner) {
        this.items = items;
        this.categories = categories;
        this.activity = activity;


    }

    public VideoAdapter(List<MediaItem> items, List<Category> categories, Activity activity, AdView banner, Boolean favorites) {
        this(items, categories, activity, banner);
        this.showFavorites = favorites;
    }
    public VideoAdapter(List<MediaItem> items, List<Category> categories, Activity activity, AdView banner, List<Post> slides) {
        this(items, categories, activity, banner);
        this.slides = slides;
    }
    public VideoAdapter(List<MediaItem> items, List<Category> categories, Activity activity, AdView banner, Boolean favorites, Boolean deletable, List<Tag> users) {
        this(items, categories, activity, banner);
        this.showFavorites = favorites;
        this.deletable = deletable;
        this.users = users;
    }

    @Override
    public int getItemCount() {
        // Every entry in items is one row, including ad, loader and strip rows, because each row's
        // kind comes from its own item.
        return items.size();
    }

    /**
     * Does not call notify; rows already on screen keep their schedule label until they are bound
     * again.
     */
    public void setShowSchedule(boolean show) {
        this.showSchedule = show;
    }

    /**
     * Declared as an inner class so it can read the adapter's categories and activity. It builds
     * its horizontal adapter once per holder, so binding the row only refreshes that adapter.
     */
    public class CategoriesViewHolder extends RecyclerView.ViewHolder {


        public RecyclerView categoriesList;
        private final LinearLayoutManager categoriesLayoutManager;
        public final CategoriesAdapter categoriesAdapter;


        public CategoriesViewHolder(View view) {


            super(view);


            categoriesLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            categoriesAdapter = new CategoriesAdapter(categories, activity);
            categoriesList = view.findViewById(R.id.recycler_view_item_categories);
            categoriesList.setHasFixedSize(true);
            categoriesList.setAdapter(categoriesAdapter);
            categoriesList.setLayoutManager(categoriesLayoutManager);


        }


    }



    /**
     * Holds the views of one video card so binding does not search the layout again.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout reviewLayout;
        public final ImageView deleteButton;
        public final ImageView shareButton;
        public final CircleImageView userImage;
        public final TextView userName;
        public final TextView titleText;
        public final ImageView thumbnail;
        public final TextView downloadsText;
        public final TextView createdText;
        public final TextView viewsText;
        public final ImageView whatsappButton;
        public final ImageView favButton;
        public final RelativeLayout progresslayout;
        public final ProgressBar progressBar;
        public final TextView progressText;
        public final RelativeLayout scheduleLayout;
        public final TextView scheduleText;


        public VideoViewHolder(View view) {

            super(view);
            reviewLayout = view.findViewById(R.id.relative_layout_item_video_review);
            RelativeLayout relativeLayout = view.findViewById(R.id.relative_layout_item_video);
            deleteButton = view.findViewById(R.id.image_view_delete_item_video);
            favButton = view.findViewById(R.id.image_view_fav_item_video);
            shareButton = view.findViewById(R.id.image_view_share_item_video);
            whatsappButton = view.findViewById(R.id.image_view_whatsapp_item_video);
            ImageView icon = view.findViewById(R.id.image_view_icon_item_video);
            progressText = view.findViewById(R.id.text_view_progress_item_video);

            progresslayout = view.findViewById(R.id.relative_layout_progress_item_video);
            progressBar = view.findViewById(R.id.progress_bar_item_video);
            userImage = view.findViewById(R.id.circle_image_view_item_video_user);
            userName = view.findViewById(R.id.text_view_item_video_name_user);
            titleText = view.findViewById(R.id.text_view_item_video_title);
            thumbnail = view.findViewById(R.id.image_view_thumbnail_item_video);
            downloadsText = view.findViewById(R.id.text_view_downloads_item_video);
            createdText = view.findViewById(R.id.text_view_created_item_video);
            viewsText = view.findViewById(R.id.text_view_views_item_video);
            scheduleLayout = view.findViewById(R.id.layoutVideoScheduleDate);
            scheduleText = view.findViewById(R.id.tvScheduleOn);

        }


    }



    /**
     * Only keeps the strip's RecyclerView; binding gives it a new adapter and layout manager each
     * time.
     */
    public static class UsersViewHolder extends RecyclerView.ViewHolder {


        public RecyclerView usersList;


        public UsersViewHolder(View view) {
            super(view);

            usersList = view.findViewById(R.id.recycle_view_users_items);

        }


    }




    /**
     * Like UsersViewHolder, but for the subscriptions layout.
     */
    public static class FollowViewHolder extends RecyclerView.ViewHolder {


        public RecyclerView followList;


        public FollowViewHolder(View view) {
            super(view);

            followList = view.findViewById(R.id.recycle_view_follow_items);

        }


    }


    /**
     * Keeps the pager and its indicator; binding sets up the pager's adapter.
     */
    private class SlideViewHolder extends RecyclerView.ViewHolder {


        public SlideViewHolder(View view) {

            super(view);

            indicator = view.findViewById(R.id.view_pager_indicator);
            slidePager = view.findViewById(R.id.view_pager_slide);


        }

        public final ViewPagerIndicator indicator;
        public final ClickableViewPager slidePager;

    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);


        }
    }


    public class LoaderViewHolder extends RecyclerView.ViewHolder {


        public LoaderViewHolder(View view) {

            super(view);
            ProgressBar progressBar = view.findViewById(R.id.progress);

        }
    }

    /**
     * Creates the NativeAdManager in the constructor, so an ad is requested once for each created
     * holder, not on each bind, and a recycled holder keeps its ad.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout adContainer;

        public AdViewHolder(View view) {

            super(view);

            adContainer = view.findViewById(R.id.native_ad_container);

            new NativeAdManager(activity, adContainer);

        }
    }



    /**
     * Reports a share of the item at position at most once per device, using the preference key
     * "<id>_share". When no user is logged in, it sends id 0 and an empty token.
     */
    public void markShared(Integer position) {

        String token = "";
        Integer id = 0;

        PrefsHelper prefs = new PrefsHelper(activity);

        // The stored value must be exactly "TRUE" for the user id and token to be sent; the stored
        // user id has to parse as an int.
        if (prefs.getString("LOGGED").toString().equals("TRUE")) {

            id = Integer.parseInt(prefs.getString("ID_USER"));

            token = prefs.getString("TOKEN_USER");

        }

        // The flag is written before the request goes out, so once this check passes the share is
        // not sent again, even if the request fails.
        if (!prefs.getString(items.get(position).getId().toString() + "_share").equals("true")) {
            // Keeps the item object, not its index, so the callback updates the right item even if
            // rows move before the response arrives.
            final MediaItem sharedItem = items.get(position);



            prefs.putString(items.get(position).getId().toString() + "_share", "true");

            Call<Integer> call = ApiClient.getClient().create(ApiService.class).shareVideo(items.get(position).getId(), id, token);
            call.enqueue(new Callback<Integer>() {


                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {

                    if (response.isSuccessful()) {

                        // The server's reply, an Integer, replaces the item's downloads count, and
                        // notifyDataSetChanged then rebinds the rows to show it.
                        sharedItem.setDownloads(response.body());

                        notifyDataSetChanged();

                    }
                }

                // A failed request changes nothing on screen, and because the flag is already
                // stored, that share is not retried.
                @Override
                public void onFailure(Call<Integer> call, Throwable t) {

                }
            });

        }

    }


    /**
     * Each known type code gets its own layout and holder; the loader code gets the progress
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder = null;


        switch (viewType) {

            case TYPE_EMPTY:
                viewHolder = new EmptyViewHolder(inflater.inflate(R.layout.item_empty, parent, false));
                break;
            case TYPE_LIST:
                viewHolder = new CategoriesViewHolder(inflater.inflate(R.layout.item_categories, parent, false));
                break;
            case TYPE_COLUMN_2:
                viewHolder = new VideoViewHolder(inflater.inflate(R.layout.item_video, parent, false));
                break;
            case TYPE_FACEBOOK_ADS:
                viewHolder = new AdViewHolder(inflater.inflate(R.layout.item_facebook_ads, parent, false));
                break;
          case TYPE_FOLLOW:
                viewHolder = new FollowViewHolder(inflater.inflate(R.layout.item_subscriptions, parent, false));
                break;
            case TYPE_SLIDE:
                viewHolder = new SlideViewHolder(inflater.inflate(R.layout.item_slide, parent, false));
                break;
            case TYPE_FEED:
                viewHolder = new UsersViewHolder(inflater.inflate(R.layout.item_users_search, parent, false));
                break;

            case TYPE_LOADER:

                viewHolder = new LoaderViewHolder(inflater.inflate(R.layout.loader_layout_progress, parent, false));
                break;
        }

        return viewHolder;

    }

    /**
     * Shortens a count to its leading thousands group followed by a letter, for example 1,500
     * downloads show as "1k" and 2,300,000 show as "2M".
     */
    public static String formatCount(long value) {


        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        // Negative values are formatted as positive ones with a "-" in front, so -1,500 gives
        // "-1k".
        if (value < 0) return "-" + formatCount(-value);
        // 0 to 999 are shown as they are, with no letter.
        if (value < 1000) return Long.toString(value); //deal with easy case

        // SUFFIXES holds the keys 1,000 and above, and at this point value is at least 1,000, so
        // floorEntry finds an entry.
        Map.Entry<Long, String> e = SUFFIXES.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Value divided by a tenth of the threshold, so 12,345 with threshold 1,000 gives 12,345 /
        // 100 = 123.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // Both returns give truncated / 10 with the suffix, so no decimal place appears: 1,500
        // gives truncated 15 and "1k", and 12,345 gives 123 and "12k".
        if (truncated < 100) {
            double truncatedValue = truncated;
            if (truncatedValue / 10.0 != truncated / 10) {
                return (truncated / 10) + suffix;
            }
        }
        return (truncated / 10) + suffix;
    }

    /**
     * Each branch calls getItemViewType again, which reads items at position. The click listeners
     * capture the position given here, and every removal is followed by notifyDataSetChanged, so
     * rebinding gives the rows listeners with their new positions.
     */
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {


        if (getItemViewType(position) == TYPE_EMPTY) {

        } else if (getItemViewType(position) == TYPE_LIST) {

            CategoriesViewHolder itemCategoriesViewHolder = (CategoriesViewHolder) holder;


            // Tells the strip's adapter to reread the shared categories list, so changes the
            // caller made to it show up when this row is bound.
            itemCategoriesViewHolder.categoriesAdapter.notifyDataSetChanged();


        } else if (getItemViewType(position) == TYPE_COLUMN_2) {


            final VideoViewHolder itemVideoViewHolder = (VideoViewHolder) holder;



            // Uses the application context so the image request does not hold the activity. The
            // transparent drawable is shown while the image loads and when loading fails.
            RequestCreator thumbnailRequest = Picasso.with(activity.getApplicationContext()).load( items.get(position).getThumbnail());
            thumbnailRequest.placeholder(R.drawable.bg_transparant);
            thumbnailRequest.error(R.drawable.bg_transparant);
            thumbnailRequest.into(itemVideoViewHolder.thumbnail);






            RequestCreator userImageRequest = Picasso.with(activity.getApplicationContext()).load(items.get(position).getUserImage());
            userImageRequest.placeholder(R.drawable.profile);
            userImageRequest.error(R.drawable.profile);
            userImageRequest.into(itemVideoViewHolder.userImage);

            // Downloads and views go through formatCount, so large counts show as, for example,
            // "12k".
            itemVideoViewHolder.downloadsText.setText(formatCount(items.get(position).getDownloads()));


            itemVideoViewHolder.viewsText.setText(formatCount(items.get(position).getViews()));


            itemVideoViewHolder.createdText.setText(items.get(position).getCreated());
            // The user name is shown with "@" in front.
            itemVideoViewHolder.userName.setText(String.format("@%s",items.get(position).getUser()));
            itemVideoViewHolder.titleText.setText(items.get(position).getTitle());





            // getReview is unboxed here, so the item must have a review value; true shows the
            // review overlay.
            if (items.get(position).getReview()) {
                itemVideoViewHolder.reviewLayout.setVisibility(View.VISIBLE);
            } else {
                itemVideoViewHolder.reviewLayout.setVisibility(View.GONE);
            }

            // Cards show either the delete button or the favorite button, never both.
            if (deletable == true) {
                itemVideoViewHolder.deleteButton.setVisibility(View.VISIBLE);
                itemVideoViewHolder.favButton.setVisibility(View.GONE);


            } else {

                itemVideoViewHolder.deleteButton.setVisibility(View.GONE);
                itemVideoViewHolder.favButton.setVisibility(View.VISIBLE);
            }

            // DownloadTask sets this flag at the start of a download and clears it in
            // onPostExecute, so here it means a download of this item is running and the progress
            // row should show.
            if (items.get(position).isDownloaded()==false){
                itemVideoViewHolder.progresslayout.setVisibility(View.GONE);

            }
            if (items.get(position).isDownloaded()==true){



                itemVideoViewHolder.progresslayout.setVisibility(View.VISIBLE);


                // The item's position field holds the percent last set by onProgressUpdate, for
                // example 25 shows as "Downloading : 25 %".
                itemVideoViewHolder.progressBar.setProgress(items.get(position).getPosition());
                itemVideoViewHolder.progressText.setText(String.format("Downloading : %d %%",items.get(position).getPosition()));

            }

            // The schedule label shows only when scheduling is enabled, the item has a non-empty
            // publish time, its publish status is true, and DateUtils does not report that time as
            // expired.
            if (showSchedule && (items.get(position).getPublishDatetime() != null && !items.get(position).getPublishDatetime().isEmpty() && items.get(position).getPublishStatus()) && !DateUtils.isExpired(items.get(position).getPublishDatetime())) {
                itemVideoViewHolder.scheduleLayout.setVisibility(View.VISIBLE);
                itemVideoViewHolder.scheduleText.setText(activity.getString(R.string.scheduledOn, DateUtils.formatDate(items.get(position).getPublishDatetime())));
            } else {
                itemVideoViewHolder.scheduleLayout.setVisibility(View.GONE);
            }


            // Here favorite is true when the item's id is found in the stored favorites. A null
            // store result counts as no favorites.
            Boolean favorite = false;
            // Kept final so the favorite button's listener can reuse the same store.
            final FavoriteStore favoriteStore;
            favoriteStore = new FavoriteStore(activity.getApplicationContext());
            List<MediaItem> favorites;

            favorites = favoriteStore.getFavorites();

            if (favorites == null) {
                favorites = new ArrayList<>();
            }

            // Compares ids, not objects, so a stored copy of the item counts as a match. The store
            // is read again for every card that is bound.
            for (int index = 0; index < favorites.size(); index++) {
                if (favorites.get(index).getId().equals(items.get(position).getId())) {
                    favorite = true;
                }
            }

            // The filled icon marks a favorite and the outlined icon marks any other item.
            if (favorite) {
                itemVideoViewHolder.favButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_black));
            } else {
                itemVideoViewHolder.favButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_border));
            }


            // Copies the item's fields into intent extras one by one, so the player screen
            // receives values, not the MediaItem itself.
            itemVideoViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity, PlayerActivity.class);
                    intent.putExtra("id", items.get(position).getId());
                    intent.putExtra("title", items.get(position).getTitle());
                    intent.putExtra("kind", items.get(position).getKind());
                    intent.putExtra("description", items.get(position).getDescription());
                    intent.putExtra("review", items.get(position).getReview());
                    intent.putExtra("comment", items.get(position).getComment());
                    intent.putExtra("comments", items.get(position).getComments());
                    intent.putExtra("downloads", items.get(position).getDownloads());
                    intent.putExtra("shares", items.get(position).getShares());
                    intent.putExtra("views", items.get(position).getViews());
                    intent.putExtra("font", items.get(position).getFont());
                    intent.putExtra("user", items.get(position).getUser());
                    intent.putExtra("userid", items.get(position).getUserid());
                    intent.putExtra("userimage", items.get(position).getUserImage());
                    intent.putExtra("thumbnail", items.get(position).getThumbnail());
                    intent.putExtra("original", items.get(position).getOriginal());
                    intent.putExtra("type", items.get(position).getType());
                    intent.putExtra("extension", items.get(position).getExtension());
                    intent.putExtra("color", items.get(position).getColor());
                    intent.putExtra("created", items.get(position).getCreated());
                    intent.putExtra("tags", items.get(position).getTags());
                    intent.putExtra("like", items.get(position).getLike());

                    intent.putExtra("like", items.get(position).getLike());

                    // For items saved by addToDownloads, the source tag holds the path of the
                    // downloaded file.
                    intent.putExtra("local", items.get(position).getSourceTag());



                    // The intent is handed to FullScreenAdManager rather than started here.
                    new FullScreenAdManager(activity, intent);
                    // Sets the animation for the screen change that follows.
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);


                }
            });


            // Reads the store again when clicked, not the list read during binding, so favorites
            // changed elsewhere since then are counted.
            itemVideoViewHolder.favButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Boolean favorite = false;
                    List<MediaItem> favorites = favoriteStore.getFavorites();

                    if (favorites == null) {
                        favorites = new ArrayList<>();
                    }


                    for (int index = 0; index < favorites.size(); index++) {
                        if (favorites.get(index).getId().equals(items.get(position).getId())) {
                            favorite = true;
                        }
                    }


                    // To add, the stored list is copied, the current item is appended and the
                    // whole list is saved back.
                    if (favorite == false) {

                        ArrayList<MediaItem> updatedItems = new ArrayList<>();

                        for (int index = 0; index < favorites.size(); index++) {
                            updatedItems.add(favorites.get(index));
                        }

                        updatedItems.add(items.get(position));

                        favoriteStore.saveFavorites(updatedItems);

                        itemVideoViewHolder.favButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_black));

                    } else {

                        // To remove, every stored entry with a different id is kept, which also
                        // drops any duplicate copies of this item.
                        ArrayList<MediaItem> updatedItems = new ArrayList<>();

                        for (int index = 0; index < favorites.size(); index++) {
                            if (!favorites.get(index).getId().equals(items.get(position).getId())) {
                                updatedItems.add(favorites.get(index));
                            }
                        }

                        // On a favorites-only screen the row is removed right away, and
                        // notifyDataSetChanged rebinds the rows after it so their listeners get
                        // their new positions.
                        if (showFavorites == true) {

                            Log.v("DOWNLOADED", "favorites==true");

                            items.remove(position);

                            notifyDataSetChanged();

                        }

                        favoriteStore.saveFavorites(updatedItems);

                        itemVideoViewHolder.favButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_border));

                    }


                }
            });




            // A click is ignored while this item is downloading. The task receives five values in
            // a fixed order: file URL, title, extension, row position and target package.
            // "com.android.all" makes onPostExecute open the system chooser.
            itemVideoViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (items.get(position).isDownloaded() == false) {
                        // an AsyncTask can only run once, so each click gets its own task
                        DownloadTask downloadTask = new DownloadTask();

                        // On the thread pool several downloads can run at once; the plain execute
                        // call is used only below that platform level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,items.get(position).getOriginal(),  items.get(position).getTitle(),  items.get(position).getExtension(), position, "com.android.all");
                        } else {
                            downloadTask.execute(items.get(position).getOriginal(), items.get(position).getTitle(),items.get(position).getExtension(), position, "com.android.all");
                        }

                    }


                }


            });

            // Same as the share button, but onPostExecute sends the file straight to the messaging
            // app's package instead of opening the chooser.
            itemVideoViewHolder.whatsappButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (items.get(position).isDownloaded() == false) {

                        // an AsyncTask can only run once, so each click gets its own task
                        DownloadTask downloadTask = new DownloadTask();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,items.get(position).getOriginal(),  items.get(position).getTitle(),  items.get(position).getExtension(), position, "com.whatsapp");
                        } else {
                            downloadTask.execute(items.get(position).getOriginal(), items.get(position).getTitle(),items.get(position).getExtension(), position, "com.whatsapp");
                        }


                    }

                }


            });

            // Acts only when DownloadStore already holds an item with this id; the file to delete
            // is the path in the item's source tag, set when addToDownloads saved it.
            itemVideoViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    String videoPath ="";

                    Boolean downloaded = false;

                    final DownloadStore downloadStore = new DownloadStore(activity.getApplicationContext());

                    List<MediaItem> localItems = new ArrayList<>();
                    localItems = downloadStore.getItems();

                    if (localItems == null) {
                        localItems = new ArrayList<>();
                    }

                    for (int index = 0; index < localItems.size(); index++) {
                        if (localItems.get(index).getId().equals(items.get(position).getId())) {
                            downloaded = true;
                        }
                    }

                    if (downloaded == true) {

                        videoPath = items.get(position).getSourceTag();

                        ArrayList<MediaItem> updatedItems = new ArrayList<>();
                        for (int index = 0; index < localItems.size(); index++) {
                            if (!localItems.get(index).getId().equals(items.get(position).getId())) {
                                updatedItems.add(localItems.get(index));
                            }
                        }






                        // On the downloads screen the row is removed from items first, and the
                        // store is saved after that.
                        if (deletable == true) {

                            items.remove(position);
                            notifyDataSetChanged();

                        }


                        downloadStore.saveItems(updatedItems);

                        Uri videoUri = FileProvider.getUriForFile(
                                activity,
                                activity.getApplicationContext()
                                        .getPackageName() + ".provider", new File(videoPath));

                        File file = new File(videoPath);
                        // Once the file is deleted, a scan broadcast for its path lets the media
                        // index drop it. No broadcast is sent if the file is already gone.
                        if (file.exists()) {
                            file.delete();

                            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        }
                    }

                }


            });




        } else if (getItemViewType(position) == TYPE_FACEBOOK_ADS) {

        } else if (getItemViewType(position) == TYPE_LOADER) {

        } else if (getItemViewType(position) == TYPE_FOLLOW) {

            // Each bind creates a new layout manager and adapter and replaces the fields, so the
            // fields always refer to the strip bound most recently.
            FollowViewHolder itemFollowViewHolder = (FollowViewHolder) holder;

            followLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);

            followAdapter = new FollowAdapter(users, activity);


            itemFollowViewHolder.followList.setHasFixedSize(true);
            itemFollowViewHolder.followList.setAdapter(followAdapter);
            itemFollowViewHolder.followList.setLayoutManager(followLayoutManager);

            followAdapter.notifyDataSetChanged();
        } else if (getItemViewType(position) == TYPE_SLIDE) {
            SlideViewHolder itemSlideViewHolder = (SlideViewHolder) holder;


            // A new SlideAdapter is built on each bind, and the pager starts at the middle slide:
            // with 5 slides, 5 / 2 = 2, the third page.
            slideAdapter = new SlideAdapter(activity, slides);

            itemSlideViewHolder.slidePager.setAdapter(slideAdapter);
            itemSlideViewHolder.slidePager.setOffscreenPageLimit(1);
            itemSlideViewHolder.slidePager.setClipToPadding(false);
            itemSlideViewHolder.slidePager.setPageMargin(0);

            itemSlideViewHolder.indicator.setupWithViewPager(itemSlideViewHolder.slidePager);

            itemSlideViewHolder.slidePager.setCurrentItem(slides.size() / 2);

            // Auto scrolling starts again each time this row is bound.
            slideAdapter.startAutoScroll();



        } else if (getItemViewType(position) == TYPE_FEED) {

            // Built like the follow strip but with UsersAdapter; both strips read the same users
            // list.
            UsersViewHolder itemUsersViewHolder = (UsersViewHolder) holder;

            usersLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);

            usersAdapter = new UsersAdapter(users, activity);


            itemUsersViewHolder.usersList.setHasFixedSize(true);
            itemUsersViewHolder.usersList.setAdapter(usersAdapter);
            itemUsersViewHolder.usersList.setLayoutManager(usersLayoutManager);

            usersAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getColumns();
    }

    /**
     * Takes five Object arguments in the order the share buttons pass them, reports progress as a
     * percent string, and returns null. The work runs in doInBackground on a worker thread;
     * onProgressUpdate and onPostExecute run on the UI thread.
     */
    class DownloadTask extends AsyncTask<Object, String, String> {

        /**
         * Starts at a value that no real percent matches, so the first progress update is never
         * skipped.
         */
        private String lastProgress = "-100";

        /**
         * Set to false by onCancelled and checked after each chunk is written.
         */
        private boolean running = true;

        private int position;

        /**
         * Held so onPostExecute can find the item's current index after rows are removed.
         */
        private MediaItem item;

        /**
         * One of the package strings passed by the buttons; onPostExecute switches on it.
         */
        private String targetPackage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(Object... objects) {


            try {
                // The position was fixed when the button was clicked. The task keeps that row's
                // item, since rows can be removed while it runs, and finds its index again at the
                // end.
                position = (Integer) objects[3];
                item = items.get(position);

                URL url = new URL((String) objects[0]);

                Object title = objects[1];
                // A "/" in the extension, as in a MIME type like "video/mp4", would create a
                // folder, so it becomes "_".
                Object extension = String.valueOf(objects[2]).replace("/", "_");

                targetPackage = (String) objects[4];

                String id = item.getId().toString();


                // Set before connecting so cards bound from now on show the progress row and the
                // share buttons ignore further clicks on this item.
                item.setDownloaded(true);
                URLConnection connection = url.openConnection();

                // Asks the server not to compress the response, so the reported content length
                // matches the number of bytes read and the percent can reach 100.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();

// this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();



                // Every download goes into one folder at the root of external storage.
                String customDirectoryProject = Environment.getExternalStorageDirectory().toString() + "/StatusVideos/";


                // When the folder is missing, mkdirs and then mkdir are tried, and their results
                // are only logged; a folder that still does not exist makes the file open below
                // throw.
                if (!directoryExists(customDirectoryProject)) {


                    File folder = new File(customDirectoryProject);
                    if (folder.mkdirs())
                        Log.v("dir", "is created 1");
                    else
                        Log.v("dir", "not created 1");


                    if (folder.mkdir())
                        Log.v("dir", "is created 2");

                    else
                        Log.v("dir", "not created 2");


                } else {
                    Log.v("dir", "is exist");

                }




                // The file name is the title with "/" replaced by "_", then "_", the item id, "."
                // and the extension. For example, title "a/b", id 42 and extension "video/mp4"
                // give "a_b_42.video_mp4". When that file exists, nothing is downloaded. The copy
                // is written to that name plus ".part" and takes the name only once whole.
                if (!new File(customDirectoryProject + title.toString().replace("/", "_") + "_" + id + "." + extension).exists()) {

// download the file
                    BufferedInputStream input = new BufferedInputStream(url.openStream(), 8192);

                    File part = new File(customDirectoryProject+ title.toString().replace("/", "_") + "_" + id + "." + extension + ".part");
                    FileOutputStream outputStream = new FileOutputStream(part);


                    // The file is copied in 1,024-byte reads from a stream buffered with 8 KB.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // Percent is total times 100 divided by the length. For a 2,000,000-byte
                        // file after 500,000 bytes that is 25. When the server sends no length,
                        // getContentLength returns -1 and 0 is reported.
                        total += count;
// publishing the progress....
// After this onProgressUpdate will be called
                        publishProgress("" + (fileLength > 0 ? (int) ((total * 100) / fileLength) : 0));


// writing data to file
                        outputStream.write(data, 0, count);
                        // Only logs when the task is cancelled, so the loop still reads to the end
                        // of the stream.
                        if (!running) {


                            Log.v("v", "not rurning");

                        }

                    }

// flushing output
                    outputStream.flush();

// closing streams
                    outputStream.close();
                    input.close();
                    part.renameTo(new File(customDirectoryProject + title.toString().replace("/", "_") + "_" + id + "." + extension));


                    // Asks the media scanner to index the finished file so gallery apps can see
                    // it.
                    MediaScannerConnection.scanFile(activity.getApplicationContext(),  new String[] {  customDirectoryProject + title.toString().replace("/", "_") + "_" + id + "." + extension}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {

                                    public void onScanCompleted(String path, Uri uri) {

                                    }
                                });

                        // From API 19 a scan broadcast is sent for the single file; on older
                        // versions the media-mounted broadcast for the whole storage root is sent.
                        if(Build.VERSION.SDK_INT >= 19){

                            Intent scanIntent =  new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(new File(customDirectoryProject + title.toString().replace("/", "_") + "_" + id + "." + extension));
                            scanIntent.setData(contentUri);
                            activity.sendBroadcast(scanIntent);

                        }
                        else{

                            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
                        }

                }





               // Reached both after a fresh download and when the file already existed. If an
               // exception is thrown earlier, this is skipped and the local path keeps its
               // previous value.
               item.setLocalPath(customDirectoryProject+ title.toString().replace("/", "_") + "_" + id + "." + extension);



            } catch (Exception e) {
                // Any failure, such as a bad URL, a network error or a file error, is logged, and
                // the task still finishes through onPostExecute with a null result.
                Log.v("ex", String.valueOf(e));


            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {

            try {


                // Only a new percent triggers a rebind, so a download with many chunks causes at
                // most one rebind for each distinct value.
                if (!progress[0].equals(lastProgress)) {

                    // Parsing errors and a missing item are caught by the empty catch below, and
                    // the update is skipped.
                    item.setPosition(Integer.valueOf(progress[0]));
                    notifyDataSetChanged();
                    lastProgress = progress[0];
                    Log.v("download", progress[0] + "%");
                    item.setDownloaded(true);
                    item.setPosition(Integer.parseInt(progress[0]));

                }

            } catch (Exception exception) {

            }


        }

        @Override
        protected void onPostExecute(String result) {

            // The row may have moved, or been removed, while the task ran.
            position = items.indexOf(item);
            if (position < 0) {
                return;
            }

            // Clears the running flag so the card hides its progress row and the share buttons
            // work again.
            items.get(position).setDownloaded(false);



            // Non-null when this task, or an earlier one, set the item's local path.
            if (items.get(position).getLocalPath()!=null) {


                // The share is reported first, then addToDownloads copies the local path into the
                // source tag and saves the item, and only then is the file sent.
                markShared(position);

                addToDownloads(position);

                // A string that matches no case leads to no share.
                switch (targetPackage) {
                    // The switch sends the file to the matching package; its cases are the four
                    // app packages and the generic "com.android.all".
                    case "com.facebook.katana":
                        shareToFacebook(position);
                        break;
                    case "com.facebook.orca":
                        shareToMessenger(position);
                        break;
                    case "com.instagram.android":
                        shareToInstagram(position);
                        break;
                    case "com.whatsapp":
                        shareToWhatsapp(position);
                        break;
                    case "com.android.all":
                        shareGeneric(position);
                        break;
                }

            } else if (deletable && items.get(position).getSourceTag() != null) {
                // The stored download stands in for the one that failed.
                items.get(position).setLocalPath(items.get(position).getSourceTag());
                // Same dispatch as above, but the share is not reported and nothing is added to
                // the downloads.
                switch (targetPackage) {
                    case "com.facebook.katana":
                        shareToFacebook(position);
                        break;
                    case "com.facebook.orca":
                        shareToMessenger(position);
                        break;
                    case "com.instagram.android":
                        shareToInstagram(position);
                        break;
                    case "com.whatsapp":
                        shareToWhatsapp(position);
                        break;
                    case "com.android.all":
                        shareGeneric(position);
                        break;
                }
            }  else {

                // Reached when there is no local path and no stored file can stand in for it.
                Toasty.error(
                        activity.getApplicationContext(),
                        activity.getString(R.string.download_failed),
                         Toast.LENGTH_SHORT,
                        true).show();

            }


            // Rebinds all rows so the finished or failed download is reflected on its card.
            notifyDataSetChanged();

        }


        /**
         * Returns true only when the path exists and is a directory; a regular file with that name
         * counts as missing.
         */
        public boolean directoryExists(String dirPath) {
            File dir = new File(dirPath);
            if (!dir.exists() || !dir.isDirectory()) {
                return false;
            }
            return true;
        }

        @Override
        protected void onCancelled() {

            super.onCancelled();

            // Only changes what the download loop logs; the loop keeps copying bytes.
            running = false;

        }

        /**
         * Wraps the local file in a FileProvider URI whose authority is the app's package name
         * plus ".provider", which has to match a provider the app declares. The file is sent with
         * ACTION_SEND to that one package, along with a text from resources, the item's MIME type
         * and read permission on the URI. A toast is shown when no activity in that package
         * accepts the intent.
         */
        public void shareToFacebook(Integer position) {

            String videoPath = items.get(position).getLocalPath();

            Uri videoUri = FileProvider.getUriForFile(
                    activity,
                    activity
                            .getApplicationContext()
                            .getPackageName() + ".provider", new File(videoPath));



            final Intent _intent = new Intent();
            _intent.setAction(Intent.ACTION_SEND);

            _intent.setPackage("com.facebook.katana");
            _intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.download_more_from_link));
            _intent.putExtra(Intent.EXTRA_STREAM, videoUri);

            _intent.setType(items.get(position).getType());
            _intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);



            try {
                activity.startActivity(_intent);

            } catch (ActivityNotFoundException ex) {
                Toasty.error(
                        activity.getApplicationContext(),
                        activity.getResources().getString(R.string.facebook_not_installed),
                         Toast.LENGTH_SHORT, true)
                        .show();

            }

        }


        /**
         * Built the same way as shareToFacebook, but sent to the Instagram package with its own
         * toast when that app is missing.
         */
        public void shareToInstagram(Integer position) {


            String videoPath = items.get(position).getLocalPath();

            Uri videoUri = FileProvider.getUriForFile(
                    activity,
                    activity
                            .getApplicationContext()
                            .getPackageName() + ".provider", new File(videoPath));



            final Intent _intent = new Intent();
            _intent.setAction(Intent.ACTION_SEND);

            _intent.setPackage("com.instagram.android");
            _intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.download_more_from_link));
            _intent.putExtra(Intent.EXTRA_STREAM, videoUri);

            _intent.setType(items.get(position).getType());
            _intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);



            try {
                activity.startActivity(_intent);

            } catch (ActivityNotFoundException ex) {
                Toasty.error(
                        activity.getApplicationContext(),
                        activity.getResources().getString(R.string.instagram_not_installed), Toast.LENGTH_SHORT,
                        true)
                        .show();

            }

        }

        /**
         * Built the same way as shareToFacebook, but sent to the messenger package with its own
         * toast when that app is missing.
         */
        public void shareToMessenger(Integer position) {


            String videoPath = items.get(position).getLocalPath();

            Uri videoUri = FileProvider.getUriForFile(
                    activity,
                    activity
                            .getApplicationContext()
                            .getPackageName() + ".provider", new File(videoPath));



            final Intent _intent = new Intent();
            _intent.setAction(Intent.ACTION_SEND);

            _intent.setPackage("com.facebook.orca");
            _intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.download_more_from_link));
            _intent.putExtra(Intent.EXTRA_STREAM, videoUri);

            _intent.setType(items.get(position).getType());
            _intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);



            try {
                activity.startActivity(_intent);

            } catch (ActivityNotFoundException ex) {
                Toasty.error(
                        activity.getApplicationContext(),
                        activity.getResources().getString(R.string.messenger_not_installed), Toast.LENGTH_SHORT, true)
                        .show();

            }

        }

        /**
         * Prefers the stored file in the source tag when that file exists, and otherwise uses the
         * local path. For example, an item from the downloads screen whose file is still on disk
         * is shared from its stored path.
         */
        public void shareToWhatsapp(Integer position) {



            String videoPath = items.get(position).getLocalPath();

            if (items.get(position).getSourceTag() !=null){

                File file = new File(items.get(position).getSourceTag());

                if (file.exists()){

                    videoPath = items.get(position).getSourceTag();
                }
                else{
                    videoPath = items.get(position).getLocalPath();
                }
            }
            else{
                videoPath = items.get(position).getLocalPath();
            }

            Uri videoUri = FileProvider.getUriForFile(
                    activity,
                    activity
                            .getApplicationContext()
                            .getPackageName() + ".provider", new File(videoPath));



            final Intent _intent = new Intent();
            _intent.setAction(Intent.ACTION_SEND);
            _intent.setPackage("com.whatsapp");
            _intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.download_more_from_link));
            _intent.putExtra(Intent.EXTRA_STREAM, videoUri);

            _intent.setType(items.get(position).getType());
            _intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);



            try {
                activity.startActivity(_intent);

            } catch (ActivityNotFoundException ex) {
                Toasty.error(
                        activity.getApplicationContext(),
                        activity.getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT, true)
                        .show();

            }

        }

        /**
         * Adds the item to DownloadStore only when no stored entry has its id, so sharing the same
         * video twice keeps one entry.
         */
        public void addToDownloads(Integer position) {

            Boolean downloaded = false;
            final DownloadStore downloadStore = new DownloadStore(activity.getApplicationContext());

            List<MediaItem> localItems = new ArrayList<>();
            localItems = downloadStore.getItems();

            if (localItems == null) {
                localItems = new ArrayList<>();
            }

            for (int index = 0; index < localItems.size(); index++) {
                if (localItems.get(index).getId().equals(items.get(position).getId())) {
                    downloaded = true;
                }
            }

            if (downloaded == false) {

                ArrayList<MediaItem> updatedItems = new ArrayList<>();

                for (int index = 0; index < localItems.size(); index++) {

                    updatedItems.add(localItems.get(index));
                }

                MediaItem item = items.get(position);
                // Copies the local path into the source tag of the same object held in items. The
                // delete button, shareToWhatsapp and the player's "local" extra read that path
                // from there.
                item.setSourceTag(items.get(position).getLocalPath());


                updatedItems.add(item);
                downloadStore.saveItems(updatedItems);



            }


        }

        /**
         * Sends the file without a target package and wraps the intent in the system chooser,
         * titled "Shared via" and the app name, so the user picks the receiving app.
         */
        public void shareGeneric(Integer position) {



            String videoPath = items.get(position).getLocalPath();





            Uri videoUri = FileProvider.getUriForFile(
                    activity,
                    activity
                            .getApplicationContext()
                            .getPackageName() + ".provider", new File(videoPath));



            final Intent _intent = new Intent();
            _intent.setAction(Intent.ACTION_SEND);

            _intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.download_more_from_link));
            _intent.putExtra(Intent.EXTRA_STREAM, videoUri);

            _intent.setType(items.get(position).getType());
            _intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                activity.startActivity(Intent.createChooser(_intent, "Shared via " + activity.getResources().getString(R.string.app_name)));

            } catch (ActivityNotFoundException ex) {
                Toasty.error(
                        activity.getApplicationContext(),
                        activity.getResources().getString(R.string.app_not_installed), Toast.LENGTH_SHORT, true)
                        .show();

            }

        }

    }


}
