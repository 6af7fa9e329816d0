// Stand-in for the media details that a Google Cast status parcel carries (none of its fields are kept here).
package media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class MediaDetails extends AbstractSafeParcelable {

    public static final Parcelable.Creator<MediaDetails> CREATOR = new Parcelable.Creator<MediaDetails>() {
        @Override
        public MediaDetails createFromParcel(Parcel parcel) {
            // The stand-in has no fields: the whole object is skipped.
            parcel.setDataPosition(SafeParcelReader.validateObjectHeader(parcel));
            return new MediaDetails();
        }

        @Override
        public MediaDetails[] newArray(int size) {
            return new MediaDetails[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
