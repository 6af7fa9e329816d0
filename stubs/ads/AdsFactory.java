// Stand-in for the factory of the Google UMP consent and ads helper.
package ads;

import android.content.Context;

public class AdsFactory {

    public ConsentHelper create(Context context) {
        return new ConsentHelper();
    }
}
