/*
 * Turns the binder for the remote creator class named in the constructor into a
 * NativeAdViewHolderDelegateInterface. A binder in the same process yields its local object, any
 * other binder is wrapped in a NativeAdViewHolderDelegate proxy, and null gives null.
 */
package ads;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.RemoteCreator;

public final class NativeAdViewHolderDelegateCreator extends RemoteCreator {

	public NativeAdViewHolderDelegateCreator() {
		super("com.google.android.gms.ads.NativeAdViewHolderDelegateCreatorImpl");
	}

	@Override
	protected final Object getRemoteCreator(IBinder creator) {
		NativeAdViewHolderDelegateInterface delegate;

		if (creator == null) {
			delegate = null;
		} else {
			IInterface iInterface = creator.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
			// instanceof is also false when queryLocalInterface returns null, so a binder from
			// another process takes the proxy branch.
			if (iInterface instanceof NativeAdViewHolderDelegateInterface) {
				delegate = (NativeAdViewHolderDelegateInterface) iInterface;
			} else {
				delegate = new NativeAdViewHolderDelegate(creator);
			}
		}

		return delegate;
	}
}
