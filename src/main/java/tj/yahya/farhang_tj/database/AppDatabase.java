/*
 * Lazily opens a single process-wide Room database, copied from the bundled asset of the same name
 * when it is first created, and hands out one word DAO for that database. Both getters are
 * synchronized, so concurrent first calls still build only one database and one DAO.
 */
package tj.yahya.farhang_tj.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import tj.yahya.farhang_tj.database.dao.WordDao;
import tj.yahya.farhang_tj.database.dao.WordDaoImpl;
import tj.yahya.farhang_tj.database.model.WordEntry;

/**
 * The dictionary, opened from the database that ships in the app's assets.
 */
@Database(entities = {WordEntry.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static final String NAME = "farhang.db";
    private static AppDatabase instance;
    private WordDao wordDao;

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the static singleton never holds on to whichever
            // activity asked first.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, NAME)
                    .createFromAsset(NAME)
                    .build();
        }
        return instance;
    }

    public synchronized WordDao getWordDao() {
        if (wordDao == null) {
            wordDao = new WordDaoImpl(this);
        }
        return wordDao;
    }
}
