/*
 * Shows the dictionary's headwords in a plain list that is refilled each time the view model's
 * word list emits, and ties a speech helper to the activity's lifetime. onCreate builds the list
 * and its adapter, gets the view model and subscribes with observeForever. onDestroy removes that
 * same observer and shuts the speech helper down before calling super.
 */
package tj.yahya.farhang_tj;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import tj.yahya.farhang_tj.database.model.WordEntry;
import tj.yahya.farhang_tj.speech.SpeechHelper;
import tj.yahya.farhang_tj.viewmodel.WordViewModel;

/**
 * The launcher screen: the dictionary's headwords in a list, with Russian speech set up.
 */
public class MainActivity extends Activity {
    private SpeechHelper speechHelper;
    private WordViewModel viewModel;
    /**
     * Kept in a field because observeForever has no lifecycle owner to end it, so onDestroy must
     * remove this exact instance.
     */
    private Observer<List<WordEntry>> wordsObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        speechHelper = new SpeechHelper(this);
        ListView list = new ListView(this);
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        setContentView(list);

        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())
                .create(WordViewModel.class);
        wordsObserver = words -> {
            // Each emission carries the whole list, so without this clear a second emission would
            // show every headword twice.
            adapter.clear();
            for (WordEntry word : words) {
                adapter.add(word.getTerm());
            }
        };
        viewModel.getWords().observeForever(wordsObserver);
    }

    @Override
    protected void onDestroy() {
        viewModel.getWords().removeObserver(wordsObserver);
        speechHelper.shutdown();
        super.onDestroy();
    }
}
