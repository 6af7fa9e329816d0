// Stand-in for the Google Cast client's options of a namespace subscription (none are kept here).
package castapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SubscribeOptions extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SubscribeOptions> CREATOR = new Parcelable.Creator<SubscribeOptions>() {
        @Override
        public SubscribeOptions createFromParcel(Parcel parcel) {
            // The stand-in has no fields: the whole object is skipped.
            parcel.setDataPosition(SafeParcelReader.validateObjectHeader(parcel));
            return new SubscribeOptions();
        }

        @Override
        public SubscribeOptions[] newArray(int size) {
            return new SubscribeOptions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
