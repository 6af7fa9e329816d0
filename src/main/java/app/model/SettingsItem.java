package app.model;

import android.view.View;

/**
 * A row in the settings list. Which fields are kept depends on the type.
 */
public class SettingsItem {

    private final int type;
    private String title;
    private String subtitle;
    private boolean enabled;
    private View.OnClickListener listener;

    /**
     * @param type     Type to be displayed
     * @param title    Displayed title
     * @param subtitle Displayed subtitle
     * @param listener Listener invoked onClick
     */
    public SettingsItem(int type, String title, String subtitle, View.OnClickListener listener) {
        this(type, title, subtitle, listener, true);
    }

    /**
     * @param type     Type to be displayed
     * @param title    Displayed title
     * @param subtitle Displayed subtitle
     * @param listener Listener invoked onClick
     * @param enabled If false, item height is 0
     */
    public SettingsItem(int type, String title, String subtitle, View.OnClickListener listener, boolean enabled) {
        this.type = type;
        this.enabled = enabled;
        // Type 1 keeps title and listener; types 2 and 4 also keep the subtitle; type 3 keeps only
        // the title, so it has no click listener. Any other type keeps nothing.
        switch (type) {
            case 1:
                this.title = title;
                this.listener = listener;
                break;
            case 2:
            case 4:
                this.title = title;
                this.subtitle = subtitle;
                this.listener = listener;
                break;
            case 3:
                this.title = title;
                break;
        }
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
