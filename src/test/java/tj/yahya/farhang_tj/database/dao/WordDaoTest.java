/*
 * Exercises the word DAO against the bundled dictionary through the static AppDatabase singleton.
 * Every query runs through offMain or runOffMain because Room rejects queries on the main thread.
 * Tests that write data, such as bookmarks or history rows, undo the change in a finally block.
 * This keeps the shared database in the bundled state that the favourites and history assertions
 * of other tests expect.
 */
package tj.yahya.farhang_tj.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tj.yahya.farhang_tj.TestThreads.offMain;
import static tj.yahya.farhang_tj.TestThreads.runOffMain;

import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import tj.yahya.farhang_tj.database.AppDatabase;
import tj.yahya.farhang_tj.database.model.WordEntry;

@RunWith(RobolectricTestRunner.class)
public class WordDaoTest {
    private AppDatabase database;
    private WordDao dao;

    @Before
    public void openDictionary() {
        database = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        dao = database.getWordDao();
    }

    /**
     * Runs the search off the main thread and keeps only the terms in a set, so the checks ignore
     * row order and duplicate rows.
     */
    private static Set<String> terms(Callable<List<WordEntry>> search) throws Exception {
        Set<String> terms = new HashSet<>();
        for (WordEntry word : offMain(search)) {
            terms.add(word.getTerm());
        }
        return terms;
    }

    private void update(WordEntry word) throws Exception {
        runOffMain(() -> dao.update(word));
    }

    @Test
    public void getByIdReadsABundledWord() throws Exception {
        // Bundled id "3" is город, meaning шаҳр, and is not bookmarked; an id with no row gives
        // null rather than an exception.
        WordEntry word = offMain(() -> dao.getById("3"));
        assertEquals("город", word.getTerm());
        assertEquals("шаҳр", word.getMeaning());
        assertEquals(Integer.valueOf(0), word.getBookmarked());
        assertNull(offMain(() -> dao.getById("99")));
    }

    @Test
    public void searchByPrefixMatchesOnlyTheStart() throws Exception {
        // Only окно starts with "ок", while молоко contains it further in; a null query is
        // expected to match nothing rather than everything.
        assertEquals(Set.of("окно"), terms(() -> dao.searchByPrefix("ок")));
        assertTrue(terms(() -> dao.searchByPrefix(null)).isEmpty());
    }

    @Test
    public void searchBySuffixMatchesOnlyTheEnd() throws Exception {
        // Of the eight bundled words, only молоко and окно end in "о".
        assertEquals(Set.of("молоко", "окно"), terms(() -> dao.searchBySuffix("о")));
        assertTrue(terms(() -> dao.searchBySuffix(null)).isEmpty());
    }

    @Test
    public void searchContainingMatchesAnywhere() throws Exception {
        assertEquals(Set.of("молоко", "окно"), terms(() -> dao.searchContaining("ок")));
        assertTrue(terms(() -> dao.searchContaining(null)).isEmpty());
    }

    @Test
    public void favouritesFollowUpdate() throws Exception {
        WordEntry water = offMain(() -> dao.getById("2"));
        // The entry read back from the database is the one changed, so update can match it to its
        // row by id.
        water.setBookmarked(1);
        update(water);
        try {
            assertEquals(Set.of("вода"), terms(dao::getFavourites));
        } finally {
            water.setBookmarked(0);
            update(water);
        }
        assertTrue(terms(dao::getFavourites).isEmpty());
    }

    @Test
    public void updateOfAnEntryWithoutIdChangesNoRow() throws Exception {
        // This entry has no id but the same term as an existing word; the test expects update to
        // bookmark no row at all.
        WordEntry stray = new WordEntry(null, "вода", "об");
        stray.setBookmarked(1);
        update(stray);
        assertTrue(terms(dao::getFavourites).isEmpty());
    }

    @Test
    public void historyListsEachLookedUpWordNewestFirst() throws Exception {
        // Raw writable access is needed because the DAO declares no way to insert history.
        SupportSQLiteDatabase db = offMain(() -> database.getOpenHelper().getWritableDatabase());
        // Word 3 is looked up twice, word 6 once, and word 99 has no words row. The expected
        // result is two entries, with 99 dropped and 3 collapsed: 6 comes first (01-03), then 3
        // (latest 01-02), and either of word 3's times may be reported.
        Object[][] rows = {{3, "2026-01-01 09:00"}, {6, "2026-01-03 09:00"},
                {3, "2026-01-02 09:00"}, {99, "2026-01-04 09:00"}};
        runOffMain(() -> {
            for (Object[] row : rows) {
                db.execSQL("INSERT INTO history (word_id, created_at) VALUES (?, ?)", row);
            }
        });
        try {
            List<WordDao.HistoryEntry> history = offMain(dao::getHistory);
            assertEquals(2, history.size());
            assertEquals("6", history.get(0).wordId);
            assertEquals("окно", history.get(0).word);
            assertEquals("2026-01-03 09:00", history.get(0).createdAt);
            assertEquals("3", history.get(1).wordId);
            assertEquals("город", history.get(1).word);
            assertTrue(Set.of("2026-01-01 09:00", "2026-01-02 09:00")
                    .contains(history.get(1).createdAt));
        } finally {
            // All history rows are removed so these inserts don't reach other tests.
            runOffMain(() -> db.execSQL("DELETE FROM history"));
        }
    }
}
