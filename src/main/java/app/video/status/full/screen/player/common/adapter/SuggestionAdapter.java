/*
 * Lists suggested videos and highlights the typed query inside each title. setQuery stores the
 * text that later binds use. onBindViewHolder finds the query's first case-insensitive match and
 * puts bold and accent-colour spans over it, and a tap hands the whole VideoItem to the listener.
 * setQuery does not refresh rows itself, so the caller must notify the adapter afterwards.
 */
package app.video.status.full.screen.player.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import app.video.status.full.screen.player.common.api.VideoItem;

import java.util.ArrayList;
import java.util.Locale;

/** Rows of suggested titles, the typed query marked in bold and the accent colour. */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.Holder> {

    public interface SuggestionAdapterListener {
        void onSuggestionClick(VideoItem videoItem);
    }

    private final Context context;
    private final ArrayList<VideoItem> suggestions;
    private final SuggestionAdapterListener listener;
    /**
     * Starts empty, so rows bound before any setQuery get no highlight.
     */
    private String query = "";

    public SuggestionAdapter(Context context, ArrayList<VideoItem> suggestions, SuggestionAdapterListener listener) {
        this.context = context;
        this.suggestions = suggestions;
        this.listener = listener;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.ls_item_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String title = suggestions.get(position).getTitle();
        SpannableString text = new SpannableString(title);
        // Both sides are lowercased with Locale.ROOT, so matching does not depend on the device
        // language. An empty query skips the search, since indexOf of an empty string would return
        // 0. Example: title "Sunset Drive" and query "set" give start 3.
        int start = query.isEmpty() ? -1 : title.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
        if (start >= 0) {
            // The span covers the query's length in the original title, so the matched letters
            // keep their own case: for the example above, characters 3 to 6, "set", turn bold and
            // coloured.
            int end = start + query.length();
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.title.setText(text);
    }

    /**
     * An inner class because its click handler reads the adapter's suggestions and listener.
     */
    class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.txtSuggestion);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Reads the item at the current adapter position, so a tap matches the
                        // list as it is now rather than as it was at bind.
                        listener.onSuggestionClick(suggestions.get(position));
                    }
                }
            });
        }
    }
}
