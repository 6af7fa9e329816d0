// Stand-in for the Google Mobile Ads SDK's binder proxy of the native ad view holder delegate creator.
package ads;

import android.os.IBinder;

final class NativeAdViewHolderDelegate extends ParcelableProxy implements NativeAdViewHolderDelegateInterface {

	NativeAdViewHolderDelegate(IBinder remote) {
		super(remote, "com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
	}
}
