/*
 * Client-side binder proxy for a custom template ad. Each method writes the interface token and
 * any argument, sends a fixed transaction code (10 to click, 4 for the template id, 9 for the
 * media view) and reads a remote exception. It then decodes one reply value and recycles the
 * reply.
 */
package ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class NativeCustomTemplateProxy extends ParcelableProxy implements NativeCustomTemplate {

	NativeCustomTemplateProxy(IBinder remote) {
		super(remote, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
	}

	@Override
	public final boolean performClick(IObjectWrapper objectWrapper) {
		Parcel data = obtainAndWriteInterfaceToken();
		ParcelUtil.writeStrongInterface(data, objectWrapper);
		Parcel reply = transactAndReadException(10, data);
		boolean result = ParcelUtil.readBoolean(reply);
		// The value is read before recycle, since the Parcel must not be used once it is returned
		// to the pool.
		reply.recycle();
		return result;
	}

	@Override
	public final String getTemplateId() {
		Parcel reply = transactAndReadException(4, obtainAndWriteInterfaceToken());
		String templateId = reply.readString();
		reply.recycle();
		return templateId;
	}

	@Override
	public final IObjectWrapper getMediaView() {
		Parcel reply = transactAndReadException(9, obtainAndWriteInterfaceToken());
		// asInterface turns the returned binder into an IObjectWrapper, using a local object when
		// the binder is in this process.
		IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
		reply.recycle();
		return wrapper;
	}
}
