/*
 * Plain holder for a word's row id, term and meaning; the term and meaning can be set, while the
 * row id can only be read.
 */
package tj.yahya.farhang_tj.database.model;

public class RecentEntry {

    private Integer rowId;
    private String term, meaning;

    public String getMeaning() {
        return meaning;
    }

    public Integer getRowId() {
        return rowId;
    }

    public String getTerm() {
        return term;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
