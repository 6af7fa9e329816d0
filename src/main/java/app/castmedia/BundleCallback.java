/*
 * Binder interface with a single callback that hands a Bundle to its implementer.
 */
package app.castmedia;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback extends IInterface {

    void onBundle(Bundle bundle);

}
