// Stand-in for Play services' Objects.hashCode: one hash of several values.
package common;

import java.util.Arrays;

public class Hashes {

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
