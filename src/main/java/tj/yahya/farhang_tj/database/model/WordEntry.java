package tj.yahya.farhang_tj.database.model;

public class WordEntry {
    private Integer rowId;
    private String term, meaning;
    /**
     * Starts at 0 rather than null, so getBookmarked returns 0 until setBookmarked is called.
     */
    private Integer bookmarked = 0;

    /**
     * rowId, term and meaning are fixed here; only bookmarked can change later.
     */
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
