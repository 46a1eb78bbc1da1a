/*
 * Shows a list of Language entries, each with its name, a picture loaded by Picasso and a check
 * mark only on the selected one. The adapter reads isSelected but never changes it. A tap only
 * passes the Language to the listener, so the listener's owner must update the selection and
 * notify the adapter. The list is held by reference and filled elsewhere, for example by
 * LanguagePresenter.
 */
package app.video.status.saver.full.main.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.api.model.Language;

/**
 * The rows of the language list; the selected language is marked, and a tap hands the language
 * to the listener.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(Language language);
    }

    private final List<Language> languages;
    private final OnLanguageSelectedListener listener;

    public LanguageAdapter(List<Language> languages, OnLanguageSelectedListener listener) {
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(LanguageHolder holder, int position) {
        final Language language = languages.get(position);
        holder.name.setText(language.getLanguage());
        // INVISIBLE rather than GONE keeps the check's space, so rows keep the same layout whether
        // or not they are selected.
        holder.check.setVisibility(language.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // Transparent placeholder and error drawables leave the picture area blank while loading
        // or when the load fails.
        Picasso.with(holder.itemView.getContext().getApplicationContext()).load(language.getImage())
                .placeholder(R.drawable.bg_transparant).error(R.drawable.bg_transparant).into(holder.image);
        // A new click listener is set on every bind and captures this row's Language, so a
        // recycled row always reports the language it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLanguageSelected(language);
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class LanguageHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView name;
        final ImageView check;

        LanguageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_view_item_language);
            name = view.findViewById(R.id.text_view_item_language);
            check = view.findViewById(R.id.image_view_item_language_check);
        }
    }
}
