// Stand-in for the queue details that a Google Cast status parcel carries (none of its fields are kept here).
package media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class QueueDetails extends AbstractSafeParcelable {

    public static final Parcelable.Creator<QueueDetails> CREATOR = new Parcelable.Creator<QueueDetails>() {
        @Override
        public QueueDetails createFromParcel(Parcel parcel) {
            // The stand-in has no fields: the whole object is skipped.
            parcel.setDataPosition(SafeParcelReader.validateObjectHeader(parcel));
            return new QueueDetails();
        }

        @Override
        public QueueDetails[] newArray(int size) {
            return new QueueDetails[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
