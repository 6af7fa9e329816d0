/*
 * Binder interface with one callback that receives an AdRequestParcel.
 */
package ads;

import android.os.IInterface;

public interface NativeAdCallback extends IInterface {
	void onResult(AdRequestParcel parcel);
}
