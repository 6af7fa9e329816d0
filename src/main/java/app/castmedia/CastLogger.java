/*
 * Logging helper over android.util.Log bound to one tag. The debug methods write only when
 * isLoggable allows, while info, warn and error always write. Every message goes through
 * formatMessage, which applies String.format only when arguments are given and then prepends the
 * optional prefix set by setTagPrefix.
 */
package app.castmedia;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Locale;

public class CastLogger {

    protected final String tag;

    private boolean forceLogging;

    private final boolean tagWithinLimit;

    private String tagPrefix;

    public CastLogger(String tag) {

        // checkNotEmpty throws for a null or empty tag, so tag is always non-empty after
        // construction.
        Preconditions.checkNotEmpty(tag, "The log tag cannot be null or empty.");
        this.tag = tag;
        // Log.isLoggable rejects tags longer than 23 characters
        tagWithinLimit = tag.length() <= 23;
        forceLogging = false;
    }

    public final boolean isLoggable() {
        // forceLogging bypasses both the length check and the system
        // property.
        return forceLogging || tagWithinLimit && Log.isLoggable(tag, Log.DEBUG);
    }

    public final void setTagPrefix(String prefix) {

        // For prefix "net" the stored prefix becomes "[net] "; a null or empty prefix clears it to
        // null.
        tagPrefix = !TextUtils.isEmpty(prefix) ? String.format("[%s] ", prefix) : null;
    }

    public void debug(String message, Object...args) {

        if (isLoggable()) {
            Log.d(tag, formatMessage(message, args));
        }
    }

    public void debug(Throwable throwable, String message, Object...args) {

        if (isLoggable()) {
            Log.d(tag, formatMessage(message, args), throwable);
        }
    }

    public void info(String message, Object...args) {

        Log.i(tag, formatMessage(message, args));
    }

    public void warn(String message, Object...args) {

        Log.w(tag, formatMessage(message, args));
    }

    public void warn(Throwable throwable, String message, Object...args) {

        Log.w(tag, formatMessage(message, args), throwable);
    }

    public void error(String message, Object...args) {

        Log.e(tag, formatMessage(message, args));
    }

    public void error(Throwable throwable, String message, Object...args) {

        Log.e(tag, formatMessage(message, args), throwable);
    }

    protected final String formatMessage(String message, Object... args) {

        // With no args the message is used literally, so a literal % in it is never parsed as a
        // format specifier.
        if (args.length != 0) {

            // Locale.ROOT keeps output the same on every device; for example, %.1f of 1.5 gives
            // "1.5" even where the locale uses a comma.
            message = String.format(Locale.ROOT, message, args);
        }

        if (!TextUtils.isEmpty(tagPrefix)) {

            String prefix = String.valueOf(tagPrefix);
            String text = String.valueOf(message);

            // With prefix "[net] " and message "up" the result is "[net] up". An empty message
            // yields only "[net] ", and a null message yields "[net] null" because String.valueOf
            // turns null into "null".
            message = text.length() != 0 ? prefix.concat(text) : new String(prefix);
        }

        return message;
    }


}
