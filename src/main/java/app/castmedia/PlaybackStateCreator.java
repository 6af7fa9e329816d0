/*
 * Rebuilds a PlaybackState from a safe-parcel stream written by PlaybackState.writeToParcel. It
 * reads field headers up to the object's end offset, maps ids 2 through 8 onto local variables and
 * skips any other id. It then passes all seven values to the package-private constructor.
 */
package app.castmedia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import media.MediaDetails;
import media.QueueDetails;

public final class PlaybackStateCreator implements Parcelable.Creator<PlaybackState> {
    @Override
    public PlaybackState createFromParcel(Parcel parcel) {
        // Returns the offset where this object ends, which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults, so a missing position or rate reads
        // as 0.0 rather than the NaN the no-arg constructor uses.
        double position = 0.0;
        boolean playing = false;
        int itemId = 0;
        MediaDetails mediaInfo = null;
        int loadingItemId = 0;
        QueueDetails queueData = null;
        double playbackRate = 0.0;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // If an id appears twice, the later value wins, because each case simply overwrites
            // its variable.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    position = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 3:
                    playing = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    itemId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    mediaInfo = SafeParcelReader.createParcelable(parcel, header, MediaDetails.CREATOR);
                    break;
                case 6:
                    loadingItemId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    queueData = SafeParcelReader.createParcelable(parcel, header, QueueDetails.CREATOR);
                    break;
                case 8:
                    playbackRate = SafeParcelReader.readDouble(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped using their recorded size, so a parcel that carries
                    // extra fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Confirms the read stopped exactly at the end offset before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PlaybackState(position, playing, itemId, mediaInfo, loadingItemId, queueData, playbackRate);
    }

    @Override
    public PlaybackState[] newArray(int size) {
        return new PlaybackState[size];
    }
}
