package tj.yahya.farhang_tj.database.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "words")
public class WordEntry {
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private Integer rowId;
    @ColumnInfo(name = "word")
    private String term;
    @ColumnInfo(name = "article")
    private String meaning;
    /**
     * Starts at 0 for each newly built entry, because the constructor does not set it.
     */
    @ColumnInfo(name = "favourite")
    private Integer bookmarked = 0;

    public WordEntry(Integer rowId, String term, String meaning) {
        this.rowId = rowId;
        this.term = term;
        this.meaning = meaning;
    }

    public void setBookmarked(Integer bookmarked) {
        this.bookmarked = bookmarked;
    }

    public Integer getBookmarked() {
        return bookmarked;
    }

    public Integer getRowId() {
        return rowId;
    }

    public String getTerm() {
        return term;
    }

    public String getMeaning() {
        return meaning;
    }
}
