// Stand-in for the Google Cast client's reader of SessionIdentifier (an application status) from a parcel.
package app.castmedia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

final class SessionIdentifierCreator implements Parcelable.Creator<SessionIdentifier> {

    @Override
    public SessionIdentifier createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String sessionId = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 2) {
                sessionId = SafeParcelReader.createString(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SessionIdentifier(sessionId);
    }

    @Override
    public SessionIdentifier[] newArray(int size) {
        return new SessionIdentifier[size];
    }
}
