/*
 * Fetches the language list from the server and refills the list that LanguageAdapter shows.
 * refresh is asynchronous. On a good answer it clears the list, marks as selected only the
 * language whose id, as text, equals the saved LANGUAGE_DEFAULT preference, and then notifies the
 * adapter.
 */
package app.video.status.saver.full.main.core.adapter;

import java.util.List;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.model.Language;
import app.util.PrefsHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the server's languages into a list and its adapter, marking the one saved as
 * LANGUAGE_DEFAULT.
 */
public class LanguagePresenter {

    private final List<Language> languages;
    private final LanguageAdapter adapter;
    private final PrefsHelper prefs;

    public LanguagePresenter(List<Language> languages, LanguageAdapter adapter, PrefsHelper prefs) {
        this.languages = languages;
        this.adapter = adapter;
        this.prefs = prefs;
    }

    public void refresh() {
        ApiClient.getClient().create(ApiService.class).getLanguages().enqueue(new Callback<List<Language>>() {
            @Override
            public void onResponse(Call<List<Language>> call, Response<List<Language>> response) {
                // On an error status, an empty body or a network failure, the current list is left
                // untouched and nothing is reported.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                String chosen = prefs.getString("LANGUAGE_DEFAULT");
                languages.clear();
                for (Language language : response.body()) {
                    // The id is compared as text: id 3 is selected when the preference holds "3".
                    // If no id matches, or the preference is null, no row is selected.
                    language.setSelected(String.valueOf(language.getId()).equals(chosen));
                    languages.add(language);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<Language>> call, Throwable t) {
            }
        });
    }
}
