// Stand-in for the Google Mobile Ads SDK's parcel helpers.
package ads;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelUtil {

	private ParcelUtil() {
	}

	public static void writeStrongInterface(Parcel parcel, IInterface value) {
		parcel.writeStrongBinder(value == null ? null : value.asBinder());
	}

	public static boolean readBoolean(Parcel parcel) {
		return parcel.readInt() != 0;
	}
}
