// Stand-in for the Google Cast client's feature list: no feature is asked of Play services.
package castapi;

import features.ApiFeature;

public final class CastFeatures {

    public static final ApiFeature[] ALL = {};

    private CastFeatures() {
    }
}
