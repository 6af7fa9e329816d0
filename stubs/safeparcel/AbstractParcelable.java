// Stand-in for Play services' AbstractSafeParcelable: the base of the parcelables written with ParcelWriter.
package safeparcel;

import android.os.Parcelable;

public abstract class AbstractParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
