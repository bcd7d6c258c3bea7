package tj.yahya.farhang_tj.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static tj.yahya.farhang_tj.TestThreads.offMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tj.yahya.farhang_tj.database.AppDatabase;
import tj.yahya.farhang_tj.database.model.WordEntry;

@RunWith(RobolectricTestRunner.class)
public class WordDaoTest {
    private WordDao dao;

    @Before
    public void openDictionary() {
        dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getWordDao();
    }

    @Test
    public void getByIdReadsABundledWord() throws Exception {
        WordEntry word = offMain(() -> dao.getById("3"));
        assertEquals("город", word.getTerm());
        assertEquals("шаҳр", word.getMeaning());
        assertEquals(Integer.valueOf(0), word.getBookmarked());
        assertNull(offMain(() -> dao.getById("99")));
    }
}
