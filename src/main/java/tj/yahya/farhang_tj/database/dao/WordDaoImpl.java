/*
 * Runs the dictionary's word queries and bookmark updates against a Room database. Each read binds
 * its argument to a pooled RoomSQLiteQuery and runs it with DBUtil.query. It then maps the id,
 * word, article and favourite columns of every cursor row into a WordEntry, and closes the cursor
 * and releases the statement in a finally block. Updates run through a stored update adapter
 * inside one transaction. getAllWords instead hands its query to the invalidation tracker, so the
 * returned LiveData re-runs it whenever the words table changes. Each synchronous method calls
 * assertNotSuspendingTransaction before it touches the database.
 */
package tj.yahya.farhang_tj.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tj.yahya.farhang_tj.database.model.WordEntry;

/**
 * Every query and the update adapter share the single RoomDatabase passed to the constructor.
 */
public final class WordDaoImpl extends WordDao {
  /**
   * Source of every query, transaction and the invalidation tracker used by getAllWords.
   */
  private final RoomDatabase __db;

  /**
   * The only adapter kept in a field; update() passes every entry through it.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<WordEntry> __updateWordAdapter;

  public WordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds id, word, article and favourite to placeholders 1 to 4 in the column order of the
    // INSERT text, so the two orders must stay in step.
    new androidx.room.EntityInsertionAdapter<WordEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `words` (`id`,`word`,`article`,`favourite`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordEntry value) {
        // Each nullable getter is checked before binding because bindLong takes a primitive long,
        // and unboxing a null Integer would throw NullPointerException.
        if (value.getRowId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowId());
        }
        if (value.getTerm() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTerm());
        }
        if (value.getMeaning() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeaning());
        }
        if (value.getBookmarked() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getBookmarked());
        }
      }
    };
    // Binds only the row id, matching the single placeholder in its WHERE clause.
    new androidx.room.EntityDeletionOrUpdateAdapter<WordEntry>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `words` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordEntry value) {
        if (value.getRowId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowId());
        }
      }
    };
    // Writes all four columns of the row whose id matches. An entry whose id matches no row
    // changes nothing. With OR ABORT, a constraint violation aborts just that statement.
    this.__updateWordAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<WordEntry>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `words` SET `id` = ?,`word` = ?,`article` = ?,`favourite` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordEntry value) {
        if (value.getRowId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowId());
        }
        if (value.getTerm() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTerm());
        }
        if (value.getMeaning() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeaning());
        }
        if (value.getBookmarked() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getBookmarked());
        }
        // Placeholder 5 feeds the WHERE clause, and it gets the same getRowId() as placeholder 1,
        // so the id column is set to the value it was matched on.
        if (value.getRowId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRowId());
        }
      }
    };
  }

  /**
   * Returns the words ending with query. For example, "ob" becomes the pattern "%ob", which
   * matches "kitob".
   */
  @Override
  public List<WordEntry> searchBySuffix(String query) {
    // The argument is concatenated into the LIKE pattern without escaping, so a % or _ inside
    // query also acts as a wildcard. A null query makes the whole pattern NULL, LIKE then yields
    // NULL, and the method returns an empty list.
    final String _sql = "SELECT * FROM words WHERE word LIKE '%'|| ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Room checks that no suspending transaction is in progress before this blocking read runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop. A missing column throws
      // IllegalArgumentException here rather than failing on each row.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTerm = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfMeaning = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "article");
      final int _cursorIndexOfBookmarked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      // getCount pre-sizes the list, and a query with no matches returns an empty list, never
      // null.
      final List<WordEntry> _result = new ArrayList<WordEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordEntry _item;
        final Integer _tmpRowId;
        // id and favourite go through isNull because getInt returns 0 for SQL NULL, which could
        // not be told apart from a stored 0. word and article use getString, which already yields
        // null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpRowId = null;
        } else {
          _tmpRowId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTerm;
        _tmpTerm = _cursor.getString(_cursorIndexOfTerm);
        final String _tmpMeaning;
        _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
        // The constructor takes only id, word and article, so the bookmark flag is filled in
        // afterwards through its setter.
        _item = new WordEntry(_tmpRowId,_tmpTerm,_tmpMeaning);
        final Integer _tmpBookmarked;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        _item.setBookmarked(_tmpBookmarked);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws: the cursor is closed and the statement goes back to Room's
      // pool, so it must not be used after this.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WordEntry> searchContaining(String query) {
    // Matches query anywhere in the word. For example, "ob" becomes "%ob%", which matches both
    // "obod" and "kitob". Null and wildcard handling are the same as in searchBySuffix.
    final String _sql = "SELECT * FROM words WHERE word LIKE '%'|| ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTerm = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfMeaning = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "article");
      final int _cursorIndexOfBookmarked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final List<WordEntry> _result = new ArrayList<WordEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordEntry _item;
        final Integer _tmpRowId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpRowId = null;
        } else {
          _tmpRowId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTerm;
        _tmpTerm = _cursor.getString(_cursorIndexOfTerm);
        final String _tmpMeaning;
        _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
        _item = new WordEntry(_tmpRowId,_tmpTerm,_tmpMeaning);
        final Integer _tmpBookmarked;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        _item.setBookmarked(_tmpBookmarked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WordEntry> searchByPrefix(String query) {
    // Matches words starting with query. For example, "ki" becomes "ki%", which matches "kitob"
    // but not "iki".
    final String _sql = "SELECT * FROM words WHERE word LIKE  ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTerm = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfMeaning = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "article");
      final int _cursorIndexOfBookmarked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final List<WordEntry> _result = new ArrayList<WordEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordEntry _item;
        final Integer _tmpRowId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpRowId = null;
        } else {
          _tmpRowId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTerm;
        _tmpTerm = _cursor.getString(_cursorIndexOfTerm);
        final String _tmpMeaning;
        _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
        _item = new WordEntry(_tmpRowId,_tmpTerm,_tmpMeaning);
        final Integer _tmpBookmarked;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        _item.setBookmarked(_tmpBookmarked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * handleMultiple binds and runs the UPDATE once for each entry. An empty varargs array commits a
   * transaction that changes nothing.
   */
  @Override
  public void update(final WordEntry... words) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateWordAdapter.handleMultiple(words);
      // Reached only if every row update returned without throwing. If one throws, endTransaction
      // runs without this mark and all earlier updates in the call are rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds the id as text rather than as a number and reads only the first matching row.
   */
  @Override
  public WordEntry getById(String wordId) {
    final String _sql = "SELECT * FROM words WHERE id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (wordId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wordId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTerm = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfMeaning = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "article");
      final int _cursorIndexOfBookmarked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final WordEntry _result;
      // moveToFirst returns false when nothing matches, so the method returns null. Any rows after
      // the first are ignored.
      if(_cursor.moveToFirst()) {
        final Integer _tmpRowId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpRowId = null;
        } else {
          _tmpRowId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTerm;
        _tmpTerm = _cursor.getString(_cursorIndexOfTerm);
        final String _tmpMeaning;
        _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
        _result = new WordEntry(_tmpRowId,_tmpTerm,_tmpMeaning);
        final Integer _tmpBookmarked;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        _result.setBookmarked(_tmpBookmarked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WordEntry> getFavourites() {
    // Only rows whose favourite equals 1 are returned. Rows with NULL or any other value are left
    // out. The statement is acquired with zero arguments because nothing is bound.
    final String _sql = "SELECT * FROM words WHERE favourite=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTerm = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfMeaning = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "article");
      final int _cursorIndexOfBookmarked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      final List<WordEntry> _result = new ArrayList<WordEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordEntry _item;
        final Integer _tmpRowId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpRowId = null;
        } else {
          _tmpRowId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTerm;
        _tmpTerm = _cursor.getString(_cursorIndexOfTerm);
        final String _tmpMeaning;
        _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
        _item = new WordEntry(_tmpRowId,_tmpTerm,_tmpMeaning);
        final Integer _tmpBookmarked;
        if (_cursor.isNull(_cursorIndexOfBookmarked)) {
          _tmpBookmarked = null;
        } else {
          _tmpBookmarked = _cursor.getInt(_cursorIndexOfBookmarked);
        }
        _item.setBookmarked(_tmpBookmarked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The inner join drops words that have no history row. GROUP BY w.id collapses repeated lookups
   * of one word into a single entry, and the results are ordered newest created_at first.
   */
  @Override
  public List<HistoryEntry> getHistory() {
    // The aliases word_id, word and created_at are the names the column lookups below depend on,
    // so renaming one in the SQL requires the same change there.
    final String _sql = "SELECT w.id as word_id, w.word as word, h.created_at as created_at "
            + "  FROM words w INNER JOIN history h ON  h.word_id = w.id GROUP BY w.id ORDER BY h.created_at desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWordId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "word_id");
      final int _cursorIndexOfWord = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final List<HistoryEntry> _result = new ArrayList<HistoryEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Fields are assigned directly, and word_id is read with getString, so the numeric id
        // reaches HistoryEntry as text.
        final HistoryEntry _item = new HistoryEntry();
        _item.wordId = _cursor.getString(_cursorIndexOfWordId);
        _item.word = _cursor.getString(_cursorIndexOfWord);
        _item.createdAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<WordEntry>> getAllWords() {
    // LIMIT 500 caps the list. Without ORDER BY, SQLite decides which 500 rows are returned.
    final String _sql = "SELECT * FROM words LIMIT 500";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the words table, and the false flag means the query is not run inside a
    // transaction. The callable runs when the LiveData becomes active and again after each
    // invalidation of that table. It reuses the one statement acquired above, which is why call()
    // never releases it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"words"}, false, new Callable<List<WordEntry>>() {
      @Override
      public List<WordEntry> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTerm = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "word");
          final int _cursorIndexOfMeaning = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "article");
          final int _cursorIndexOfBookmarked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
          final List<WordEntry> _result = new ArrayList<WordEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WordEntry _item;
            final Integer _tmpRowId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpRowId = null;
            } else {
              _tmpRowId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpTerm;
            _tmpTerm = _cursor.getString(_cursorIndexOfTerm);
            final String _tmpMeaning;
            _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
            _item = new WordEntry(_tmpRowId,_tmpTerm,_tmpMeaning);
            final Integer _tmpBookmarked;
            if (_cursor.isNull(_cursorIndexOfBookmarked)) {
              _tmpBookmarked = null;
            } else {
              _tmpBookmarked = _cursor.getInt(_cursorIndexOfBookmarked);
            }
            _item.setBookmarked(_tmpBookmarked);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed, because _statement must survive for later re-runs of
          // call().
          _cursor.close();
        }
      }

      // Releases the shared statement back to the pool once the callable is garbage collected. By
      // then no further re-runs can use it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
