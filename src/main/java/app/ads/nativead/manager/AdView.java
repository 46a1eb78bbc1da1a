/*
 * Gathers the settings of an ad slot through AdViewBuilder and fixes them in an AdView. The
 * builder takes the activity up front and the list and row layout through chained setters, and
 * build copies all three into final fields.
 */
package app.ads.nativead.manager;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The native ad slot of a video list: the list it serves and the layout an ad row takes. An ad
 * stand-in: no ad network is reached, so the rows show their placeholder only.
 */
public class AdView {

    private final Activity activity;
    private final RecyclerView recyclerView;
    private final int layout;

    private AdView(AdViewBuilder builder) {
        activity = builder.activity;
        recyclerView = builder.recyclerView;
        layout = builder.layout;
    }

    public static class AdViewBuilder {

        private final Activity activity;
        private RecyclerView recyclerView;
        private int layout;

        /**
         * The activity is the one value the builder cannot be made without. setRecyclerView and
         * setLayout may be skipped, which leaves null and 0.
         */
        public AdViewBuilder(Activity activity) {
            this.activity = activity;
        }

        public AdViewBuilder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public AdViewBuilder setLayout(int layout) {
            this.layout = layout;
            return this;
        }

        public AdView build() {
            return new AdView(this);
        }
    }
}
