/*
 * Maps a stored theme number from 1 to 5 to a style and to a row of colour resources, both indexed
 * by the number minus one. The number is read from a ConfigValue under a fixed key on every call,
 * so a value saved by setThemeId takes effect at the next applyTheme or colour lookup.
 */
package app.radio.util;

import android.app.Activity;

import com.cylerex.lvradio.R;

import app.radio.ConfigValue;
import ui.ThemeColor;

/**
 * The chosen colour theme: 1 ocean (free), 2 forest, 3 night AMOLED, 4 night LCD, 5 daylight.
 */
public class ThemeManager {

    private static final String KEY_THEME_ID = "key_theme_id";

    /**
     * Entry i holds theme i + 1; this order must match the rows of COLORS and the numbering in the
     * class comment.
     */
    private static final int[] STYLES = {
            R.style.AppTheme_Ocean,
            R.style.AppTheme_Forest,
            R.style.AppTheme_NightAmoled,
            R.style.AppTheme_NightLcd,
            R.style.AppTheme_Daylight
    };

    /**
     * Per theme, the colours in ThemeColor's order.
     */
    private static final int[][] COLORS = {
            {R.color.BLUE_main_foreground_color, R.color.BLUE_primary_regular_color, R.color.BLUE_primary_dark_color},
            {R.color.GREEN_main_foreground_color, R.color.GREEN_primary_regular_color, R.color.GREEN_primary_dark_color},
            {R.color.BLACK_main_foreground_color, R.color.BLACK_primary_regular_color, R.color.BLACK_primary_dark_color},
            {R.color.GRAY_main_foreground_color, R.color.GRAY_primary_regular_color, R.color.GRAY_primary_dark_color},
            {R.color.LIGHT_main_foreground_color, R.color.LIGHT_primary_regular_color, R.color.LIGHT_primary_dark_color}
    };

    static int getThemeId() {
        // The stored text is parsed on each call; text that is not a whole number throws
        // NumberFormatException.
        return Integer.parseInt(new ConfigValue(KEY_THEME_ID).getValue());
    }

    public static void setThemeId(int themeId) {
        new ConfigValue(KEY_THEME_ID, String.valueOf(themeId)).save();
    }

    public static boolean isDefaultTheme() {
        return getThemeId() == 1;
    }

    /**
     * Must run before the activity's layout is inflated.
     */
    public static void applyTheme(Activity activity) {
        // Theme 3 selects STYLES[2], the night AMOLED style; a stored number outside 1 to 5 throws
        // ArrayIndexOutOfBoundsException.
        activity.setTheme(STYLES[getThemeId() - 1]);
    }

    /**
     * The current theme's colour resource of a ThemeColor name.
     */
    public static int getThemeColorId(String colorName) {
        // The row comes from the theme and the column from the constant's ordinal, so theme 2 with
        // the ordinal 1 constant gives GREEN_primary_regular_color; an unknown name makes valueOf
        // throw IllegalArgumentException.
        return COLORS[getThemeId() - 1][ThemeColor.valueOf(colorName).ordinal()];
    }
}
