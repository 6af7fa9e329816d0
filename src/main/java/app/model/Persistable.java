package app.model;

import android.content.ContentValues;

/**
 * A model that is stored as one row of its table, keyed by its id column.
 */
public interface Persistable {

    /**
     * ActivePlayer's lowercases the title and drops accents, so filters match loosely.
     */
    String getNormalizedName();

    /**
     * 0 while the model has not been stored yet.
     */
    int getSourceId();

    /**
     * Keeping the id makes later saves update the row.
     */
    void setSourceId(int id);

    /**
     * The row's values without the id column.
     */
    ContentValues toContentValues();

    String getTableName();

    String getIdColumn();

    /**
     * The text a list filter matches against.
     */
    default String getSearchText() {
        return getNormalizedName();
    }
}
