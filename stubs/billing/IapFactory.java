// Stand-in for the factory of the Google Play Billing helper.
package billing;

import android.content.Context;

public class IapFactory {

    public IapHelper create(Context context) {
        return new IapHelper(context);
    }
}
