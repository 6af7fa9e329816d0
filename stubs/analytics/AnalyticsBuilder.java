// Stand-in for the factory of the app's Firebase Analytics tracker.
package analytics;

import android.content.Context;

public class AnalyticsBuilder {

    public Analytics create(Context context) {
        return new Analytics();
    }
}
