package player;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * What the player reports to the service that owns it.
 */
public abstract class PlayerCallback {

    /**
     * All four methods are abstract, so every implementation must handle each report, even one it
     * ignores.
     */
    public abstract void onAudioSessionId(int audioSessionId);

    public abstract void onMetadataChanged(MediaMetadataCompat metadata);

    /**
     * The notification should be shown again with this state and subtitle (the stream title).
     */
    public abstract void onNotificationUpdate(PlaybackStateCompat state, String subtitle);

    public abstract void onPlaybackStateChanged(PlaybackStateCompat state);
}
