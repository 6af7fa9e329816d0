package app.radio;

import app.model.Persistable;

import com.cylerex.skradio.MyApplication;

/**
 * Base of the stored models: a row of the model's table in the app component.
 */
public abstract class DbModel implements Persistable {

    /**
     * Fills the fields from the stored row with the model's id.
     */
    protected abstract void loadFromDatabase();

    /**
     * Inserts the model when it has no id yet, otherwise updates its row.
     */
    public void save() {
        // Insert or update is chosen by getSourceId being 0, so a model must keep its id between
        // saves.
        MyApplication.getAppComponent().save(this);
    }

    public void delete() {
        MyApplication.getAppComponent().delete(this);
    }
}
