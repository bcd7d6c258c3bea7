package tj.yahya.farhang_tj.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import tj.yahya.farhang_tj.database.AppDatabase;
import tj.yahya.farhang_tj.database.model.WordEntry;

@RunWith(RobolectricTestRunner.class)
public class WordDaoTest {
    private WordDao dao;

    @Before
    public void openDictionary() {
        dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getWordDao();
    }

    /** Room refuses queries on the main thread, where Robolectric runs the test. */
    static <T> T offMain(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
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
