// Stand-in for the Google Mobile Ads banner manager: it shows no ad.
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class AdManager {

    public AdManager prepare(Context context) {
        return this;
    }

    public void initialize(Context context) {
    }

    public void showBanner(Activity activity, ViewGroup container) {
    }
}
