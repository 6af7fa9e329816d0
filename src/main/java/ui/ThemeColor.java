package ui;

/**
 * The colours every theme defines, named as in the colour resources after the theme's prefix.
 */
public enum ThemeColor {
    /**
     * A rename must match the colour resource names of every theme.
     */
    main_foreground_color,
    primary_regular_color,
    primary_dark_color
}
