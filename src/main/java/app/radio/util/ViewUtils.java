package app.radio.util;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DividerDecoration;
import ui.ThemeColor;

/**
 * Static helpers for the screens' status bar, keyboard and lists.
 */
public class ViewUtils {

    /**
     * Colours the status bar with the current theme's dark primary colour.
     */
    public static void setupStatusBar(Window window, Context context) {
        // setStatusBarColor only has an effect with translucent status cleared and system bar
        // backgrounds drawn by the window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(context,
                ThemeManager.getThemeColorId(ThemeColor.primary_dark_color.toString())));
    }

    public static void focusAndShowKeyboard(View view, Context context) {
        // The input method only attaches to the focused view, so the focus request comes first.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * True for the two night themes.
     */
    public static boolean isDarkMode(Context context) {
        // Follows ThemeManager's ids. A new dark theme needs its id added here.
        int themeId = ThemeManager.getThemeId();
        return themeId == 3 || themeId == 4;
    }

    /**
     * A vertical list with a divider line under each row.
     */
    public static void setupRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each call adds one more decoration, so calling this twice on a list doubles the
        // dividers.
        recyclerView.addItemDecoration(new DividerDecoration(context));
        recyclerView.setAdapter(adapter);
    }
}
