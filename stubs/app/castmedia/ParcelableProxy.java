// Stand-in for the Google Cast client's namespace and equality helpers.
package app.castmedia;

import android.text.TextUtils;

import java.util.Objects;

public class ParcelableProxy {

    private static final String NAMESPACE_PREFIX = "urn:x-cast:";

    public static String formatNamespace(String namespace) {
        return NAMESPACE_PREFIX + namespace;
    }

    /** A namespace is the prefix followed by a name. */
    public static void validateNamespace(String namespace) {
        if (TextUtils.isEmpty(namespace) || !namespace.startsWith(NAMESPACE_PREFIX)
                || namespace.length() == NAMESPACE_PREFIX.length()) {
            throw new IllegalArgumentException("Invalid namespace: " + namespace);
        }
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
