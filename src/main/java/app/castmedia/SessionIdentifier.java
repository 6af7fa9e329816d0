/*
 * Parcelable wrapper around one session id string. Equality and hashing depend only on that id.
 * writeToParcel stores the id as SafeParcel field 2, and CREATOR supplies the matching creator
 * used to rebuild instances.
 */
package app.castmedia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SessionIdentifier extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SessionIdentifier> CREATOR
            = new SessionIdentifierCreator();

    private final String sessionId;


    /**
     * The public no-argument constructor leaves the id null.
     */
    public SessionIdentifier() {

        sessionId = null;
    }

    SessionIdentifier(String sessionId) {

        this.sessionId = sessionId;
    }


    @Override
    public final boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof SessionIdentifier)) {
            return false;
        }

        SessionIdentifier other =
                (SessionIdentifier) obj;

        return ParcelableProxy.areEqual(sessionId, other.sessionId);
    }

    @Override
    public final int hashCode() {

        // Objects.hashCode accepts null and gives equal ids the same hash, which keeps hashCode
        // consistent with equals.
        return Objects.hashCode(sessionId);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {

        int start = SafeParcelWriter.beginObjectHeader(dest);
        // Field id 2 must match what the creator reads. Passing false means a null id is left out
        // of the parcel rather than written as a null entry.
        SafeParcelWriter.writeString(dest, 2, getSessionId(), false);
        // finishObjectHeader closes the object opened by beginObjectHeader using the header
        // position it returned.
        SafeParcelWriter.finishObjectHeader(dest, start);
    }


    public final String getSessionId() {
        return sessionId;
    }


}
