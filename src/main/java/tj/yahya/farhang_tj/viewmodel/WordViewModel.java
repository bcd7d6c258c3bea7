/*
 * Screen-scoped view model holding the current search text and the full word list from the app
 * database. The UI writes the query through setQuery and observes it through getQuery. The word
 * list comes from the word DAO in the constructor and is fetched again by getWords only if the
 * field is null.
 */
package tj.yahya.farhang_tj.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import tj.yahya.farhang_tj.database.AppDatabase;
import tj.yahya.farhang_tj.database.model.WordEntry;

public class WordViewModel extends AndroidViewModel {
    private AppDatabase database;
    private MutableLiveData<String> query;
    private LiveData<List<WordEntry>> words;

    public WordViewModel(Application application) {
        super(application);
        query = new MutableLiveData<>();
        database = AppDatabase.getInstance(application);
        words = database.getWordDao().getAllWords();
    }

    private void reloadWords() {
        words = database.getWordDao().getAllWords();
    }

    public void setQuery(String query) {
        this.query.setValue(query);
    }

    public LiveData<String> getQuery() {
        return query;
    }

    // Lazily reloads the word list from the database if it was never loaded
    public LiveData<List<WordEntry>> getWords() {
        if (words == null) {
            // The placeholder is replaced at once by reloadWords, which assigns the DAO's live
            // list.
            words = new MutableLiveData<>();
            reloadWords();
        }
        return words;
    }
}
