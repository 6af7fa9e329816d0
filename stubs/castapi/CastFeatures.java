// Stand-in for the Google Cast client's feature list: no feature is asked of Play services.
package castapi;

import com.google.android.gms.common.Feature;

public final class CastFeatures {

    public static final Feature[] ALL = {};

    private CastFeatures() {
    }
}
