package app.castmedia;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Locale;

/**
 * Tagged logger: debug output is gated by isLoggable, while info, warn and error always write.
 */
public class CastLogger {

    protected final String tag;

    private boolean forceLogging;

    private final boolean tagWithinLimit;

    private String tagPrefix;

    public CastLogger(String str) {

        // A null or empty tag is rejected here, so every later Log call has a usable tag.
        Preconditions.checkNotEmpty(str, "The log tag cannot be null or empty.");
        tag = str;
        // Log.isLoggable rejects tags longer than 23 characters
        tagWithinLimit = str.length() <= 23;
        forceLogging = false;
    }

    public final boolean isLoggable() {
        // Level 3 is Log.DEBUG; forceLogging bypasses both the length check and the system
        // property.
        return forceLogging || tagWithinLimit && Log.isLoggable(tag, 3);
    }

    public final void setTagPrefix(String str) {

        // An empty or null prefix clears it; "cast" becomes "[cast] ".
        tagPrefix = !TextUtils.isEmpty(str) ? String.format("[%s] ", new Object[]{str}) : null;
    }

    public void debug(String str, Object...objs) {

        if (isLoggable()) {
            Log.d(tag, formatMessage(str, objs));
        }
    }

    public void debug(Throwable th, String str, Object...objs) {

        if (isLoggable()) {
            Log.d(tag, formatMessage(str, objs), th);
        }
    }

    public void info(String str, Object...objs) {

        Log.i(tag, formatMessage(str, objs));
    }

    public void warn(String str, Object...objs) {

        Log.w(tag, formatMessage(str, objs));
    }

    public void warn(Throwable th, String str, Object...objs) {

        Log.w(tag, formatMessage(str, objs), th);
    }

    public void error(String str, Object...objs) {

        Log.e(tag, formatMessage(str, objs));
    }

    public void error(Throwable th, String str, Object...objs) {

        Log.e(tag, formatMessage(str, objs), th);
    }

    protected final String formatMessage(String str, Object... objArr) {

        // Without arguments the message is not run through String.format, so a stray '%' in it
        // stays literal.
        if (objArr.length != 0) {

            // Locale.ROOT keeps number formatting the same regardless of device locale.
            str = String.format(Locale.ROOT, str, objArr);
        }

        if (!TextUtils.isEmpty(tagPrefix)) {

            String str2 = String.valueOf(tagPrefix);
            String str3 = String.valueOf(str);

            // Prefix "[a] " and message "x" give "[a] x"; an empty message leaves just the prefix.
            str = str3.length() != 0 ? str2.concat(str3) : new String(str2);
        }

        return str;
    }


}
