package app.res.styleable;

import com.cylerex.lvradio.R;

/**
 * Attribute arrays of the settings rows, in the index order their constructors read.
 */
public final class StyleableIds {

    /** 0 caption, 1 icon, 2 hideIcon, 3 title. */
    public static final int[] SettingBasic = {R.attr.caption, R.attr.icon, R.attr.hideIcon, R.attr.title};

    /** 0 caption, 1 checked, 2 icon, 3 hideIcon, 4 title. */
    public static final int[] SettingWithSwitch = {R.attr.caption, R.attr.checked, R.attr.icon, R.attr.hideIcon, R.attr.title};

    /**
     * Only constants; the indexes in the comments above are what TypedArray reads use, so
     * reordering an array changes each read.
     */
    private StyleableIds() {
    }
}
