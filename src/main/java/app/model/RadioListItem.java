/*
 * Holds one row of the radio list: an integer row type, a payload that is a radio or a header
 * text, an optional icon, and a title. For type-3 rows the title is the search text read from the
 * payload through Persistable. Other types leave the title null, which RadioFilter never reads
 * because it checks the type first.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class RadioListItem {

    private final int type;
    private final Drawable icon;
    private String title;
    private final Object data;

    public RadioListItem(int type, Object data) {
        this.type = type;
        this.data = data;

        // Entries of the full radio list keep a text used for filtering
        if (type == 3) {
            this.title = ((Persistable) data).getSearchText();
        }
        icon = null;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public RadioListItem(int type, Object data, Drawable icon) {
        this.type = type;
        this.data = data;

        this.icon = icon;

        if (type == 3) {
            this.title = ((Persistable) data).getSearchText();
        }
    }
}
