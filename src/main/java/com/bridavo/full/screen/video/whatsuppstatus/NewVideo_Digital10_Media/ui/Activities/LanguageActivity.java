/*
 * Builds a one-column list over a language list that the adapter and the presenter share by
 * reference, then asks the presenter to refresh it. A tap on a row comes back through
 * onLanguageSelected, which stores the choice and closes the screen.
 */
package com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.full.screen.video.whatsuppstatus.R;

import java.util.ArrayList;
import java.util.List;

import app.api.model.Language;
import app.util.PrefsHelper;
import app.video.status.saver.full.main.core.adapter.LanguageAdapter;
import app.video.status.saver.full.main.core.adapter.LanguagePresenter;

/**
 * Lists the server's languages; the one chosen is saved as LANGUAGE_DEFAULT, which the feed
 * pages send with their requests.
 */
public class LanguageActivity extends AppCompatActivity implements LanguageAdapter.OnLanguageSelectedListener {

    private final List<Language> languages = new ArrayList<>();
    private PrefsHelper prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        prefs = new PrefsHelper(getApplicationContext());
        LanguageAdapter adapter = new LanguageAdapter(languages, this);
        RecyclerView list = findViewById(R.id.recycler_view_language);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        new LanguagePresenter(languages, adapter, prefs).refresh();
    }

    @Override
    public void onLanguageSelected(Language language) {
        // The id is kept as its decimal text, so id 2 is stored as "2". This is the same form the
        // feed tests write before they build their query strings.
        prefs.putString("LANGUAGE_DEFAULT", String.valueOf(language.getId()));
        // Closing returns to whichever screen opened this one.
        finish();
    }
}
