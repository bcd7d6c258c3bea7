/*
 * Checks that the view model's word list tracks the words table. The first emission should hold
 * all eight bundled words. A bookmark update made through the DAO should then cause a second
 * emission carrying the new value. Also checks that setQuery stores its value where getQuery reads
 * it back.
 */
package tj.yahya.farhang_tj.viewmodel;

import static org.junit.Assert.assertEquals;
import static tj.yahya.farhang_tj.TestThreads.idleMainUntil;
import static tj.yahya.farhang_tj.TestThreads.runOffMain;

import android.app.Application;

import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import tj.yahya.farhang_tj.database.AppDatabase;
import tj.yahya.farhang_tj.database.dao.WordDao;
import tj.yahya.farhang_tj.database.model.WordEntry;

@RunWith(RobolectricTestRunner.class)
public class WordViewModelTest {
    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Words are found by row id rather than by position, so the test does not depend on the
     * emitted order; an absent id fails the test.
     */
    private static WordEntry byId(List<WordEntry> words, int id) {
        for (WordEntry word : words) {
            if (word.getRowId() == id) {
                return word;
            }
        }
        throw new AssertionError("no word " + id);
    }

    @Test
    public void wordsFollowTheWordsTable() throws Exception {
        WordViewModel model = new WordViewModel(application);
        List<List<WordEntry>> emitted = new ArrayList<>();
        Observer<List<WordEntry>> observer = emitted::add;
        model.getWords().observeForever(observer);
        // Room's background query has to post its first result on the main looper before anything
        // can be checked.
        idleMainUntil(() -> emitted.size() == 1);
        assertEquals(8, emitted.get(0).size());
        WordEntry bread = byId(emitted.get(0), 8);
        assertEquals("хлеб", bread.getTerm());
        assertEquals(Integer.valueOf(0), bread.getBookmarked());

        WordDao dao = AppDatabase.getInstance(application).getWordDao();
        // The emitted object is changed in place. The finally block unregisters the observer and
        // writes 0 back, which restores the bundled state.
        bread.setBookmarked(1);
        try {
            runOffMain(() -> dao.update(bread));
            // A second emission shows that the list is refreshed after a write to the words table.
            idleMainUntil(() -> emitted.size() == 2);
            assertEquals(Integer.valueOf(1), byId(emitted.get(1), 8).getBookmarked());
        } finally {
            model.getWords().removeObserver(observer);
            bread.setBookmarked(0);
            runOffMain(() -> dao.update(bread));
        }
    }

    @Test
    public void queryHoldsWhatWasSet() {
        WordViewModel model = new WordViewModel(application);
        model.setQuery("кни");
        // The value is read back straight away without idling the main looper, so setQuery must
        // set it synchronously.
        assertEquals("кни", model.getQuery().getValue());
    }
}
