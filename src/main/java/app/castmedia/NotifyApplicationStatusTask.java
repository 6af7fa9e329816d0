/*
 * Runnable that, when run, passes a PlaybackState to CastDeviceClient.handlePlaybackState for its
 * owner; the listener argument is not stored.
 */
package app.castmedia;

final class NotifyApplicationStatusTask implements Runnable {

    final CastDeviceClient owner;
    final PlaybackState playbackState;

    NotifyApplicationStatusTask(ControllerListenerImpl listener,
                                CastDeviceClient owner,
                                PlaybackState playbackState) {
        this.owner = owner;
        this.playbackState = playbackState;
    }

    @Override
    public final void run() {

        // The owner is passed explicitly because handlePlaybackState is a static method on
        // CastDeviceClient.
        CastDeviceClient.handlePlaybackState(
                owner,
                playbackState
        );

    }

}
