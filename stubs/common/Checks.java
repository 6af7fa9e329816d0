// Stand-in for Play services' Preconditions: argument checks.
package common;

import android.text.TextUtils;

public final class Checks {

    private Checks() {
    }

    public static String checkNotEmpty(String value, Object errorMessage) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return value;
    }
}
