// Stand-in for the Google Mobile Ads SDK's binder proxy base: calls that wait for a reply.
package ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ParcelableProxy implements IInterface {

	private final IBinder remote;
	private final String descriptor;

	protected ParcelableProxy(IBinder remote, String descriptor) {
		this.remote = remote;
		this.descriptor = descriptor;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	protected final Parcel obtainAndWriteInterfaceToken() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(descriptor);
		return data;
	}

	/** Sends the request, recycles it and returns the reply, which the caller recycles. */
	protected final Parcel transactAndReadException(int code, Parcel data) {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} catch (RemoteException e) {
			reply.recycle();
			throw new IllegalStateException(e);
		} finally {
			data.recycle();
		}
	}
}
