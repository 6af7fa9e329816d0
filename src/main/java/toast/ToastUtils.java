/*
 * Wraps Toast.makeText with a fixed duration: LENGTH_SHORT for ordinary messages and LENGTH_LONG
 * for errors, each taking either literal text or a string resource id.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds the app's toasts; the caller shows them.
 */
public class ToastUtils {

    public static Toast makeToast(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * The int is read as a string resource id, not shown as a number.
     */
    public static Toast makeToast(Context context, int textId) {
        return Toast.makeText(context, textId, Toast.LENGTH_SHORT);
    }

    /**
     * An error stays on screen longer.
     */
    public static Toast makeErrorToast(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_LONG);
    }

    public static Toast makeErrorToast(Context context, int textId) {
        return Toast.makeText(context, textId, Toast.LENGTH_LONG);
    }
}
