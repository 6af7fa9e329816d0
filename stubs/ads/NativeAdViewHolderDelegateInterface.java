// Stand-in for the Google Mobile Ads SDK's native ad view holder delegate creator interface.
package ads;

import android.os.IInterface;

public interface NativeAdViewHolderDelegateInterface extends IInterface {
}
