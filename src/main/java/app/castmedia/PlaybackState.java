/*
 * Carries a snapshot of remote playback as a parcelable value with getters only: position, playing
 * flag, current and loading item ids, media and queue details, and playback rate. Instances come
 * from the no-arg constructor or from PlaybackStateCreator, which reads back the numbered fields
 * that writeToParcel emits. Both sides must therefore agree on field ids 2 through 8. Equality
 * compares all seven values, and the hash is built from the same seven.
 */
package app.castmedia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import media.MediaDetails;
import media.QueueDetails;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class PlaybackState extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PlaybackState> CREATOR = new PlaybackStateCreator();

    private double playbackRate;
    private double position;
    private int itemId;
    private MediaDetails mediaInfo;
    private int loadingItemId;
    private QueueDetails queueData;
    private boolean playing;

    /**
     * Package-private so PlaybackStateCreator can rebuild an instance from a parcel; arguments are
     * stored as given, with no checks.
     */
    PlaybackState(double position, boolean playing, int itemId, MediaDetails mediaInfo, int loadingItemId, QueueDetails queueData, double playbackRate) {
        this.position = position;
        this.playing = playing;
        this.itemId = itemId;
        this.mediaInfo = mediaInfo;
        this.loadingItemId = loadingItemId;
        this.queueData = queueData;
        this.playbackRate = playbackRate;
    }

    /**
     * Marks an empty state with NaN for position and rate and -1 for both item ids, whereas the
     * creator leaves fields missing from a parcel at 0.
     */
    public PlaybackState() {
        this(Double.NaN, false, -1, null, -1, null, Double.NaN);
    }

    public final double getPlaybackRate() {
        return playbackRate;
    }

    public final double getPosition() {
        return position;
    }

    public final int getItemId() {
        return itemId;
    }

    public final int getLoadingItemId() {
        return loadingItemId;
    }

    public final MediaDetails getMediaInfo() {
        return mediaInfo;
    }

    public final QueueDetails getQueueData() {
        return queueData;
    }

    public final boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof PlaybackState)) {
            return false;
        }

        PlaybackState other = (PlaybackState) obj;

        // Doubles and ints are compared with ==, while the nested media and queue objects go
        // through ParcelableProxy.areEqual.
        return position == other.position
                && playing == other.playing
                && itemId == other.itemId
                && ParcelableProxy.areEqual(mediaInfo, other.mediaInfo)
                && loadingItemId == other.loadingItemId
                && ParcelableProxy.areEqual(queueData, other.queueData)
                && playbackRate == other.playbackRate;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(position, playing, itemId, mediaInfo, loadingItemId, queueData, playbackRate);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value goes under a fixed field id; the returned header start lets
        // finishObjectHeader record the object's total length.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeDouble(dest, 2, position);
        SafeParcelWriter.writeBoolean(dest, 3, playing);
        SafeParcelWriter.writeInt(dest, 4, itemId);
        // With the last argument false, a null media or queue object writes no field and so reads
        // back as null.
        SafeParcelWriter.writeParcelable(dest, 5, mediaInfo, flags, false);
        SafeParcelWriter.writeInt(dest, 6, loadingItemId);
        SafeParcelWriter.writeParcelable(dest, 7, queueData, flags, false);
        SafeParcelWriter.writeDouble(dest, 8, playbackRate);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
