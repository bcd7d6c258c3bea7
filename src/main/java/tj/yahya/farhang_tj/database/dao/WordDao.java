package tj.yahya.farhang_tj.database.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import tj.yahya.farhang_tj.database.model.WordEntry;

/**
 * Look-ups in the `words` and `history` tables; {@link WordDaoImpl} runs them.
 */
public abstract class WordDao {

    public abstract List<WordEntry> searchBySuffix(String query);

    public abstract List<WordEntry> searchContaining(String query);

    public abstract List<WordEntry> searchByPrefix(String query);

    public abstract void update(WordEntry... words);

    public abstract WordEntry getById(String wordId);

    public abstract List<WordEntry> getFavourites();

    public abstract List<HistoryEntry> getHistory();

    public abstract LiveData<List<WordEntry>> getAllWords();

    /**
     * One looked-up word, as `getHistory` reads it.
     */
    public static class HistoryEntry {
        public String wordId;
        public String word;
        public String createdAt;
    }
}
