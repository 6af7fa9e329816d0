package app.castmedia;

/**
 * Runnable that hands a PlaybackState to its owner when it runs; the listener argument is not
 * stored.
 */
final class NotifyApplicationStatusTask implements Runnable {

    final CastDeviceClient owner;
    final PlaybackState applicationResult;

    NotifyApplicationStatusTask(ControllerListenerImpl nla,
                                CastDeviceClient owner,
                                PlaybackState applicationResult) {
        this.owner = owner;
        this.applicationResult = applicationResult;
    }

    @Override
    public final void run() {

        // Uses the static helper so the owner handles the state itself.
        CastDeviceClient.handlePlaybackState(
                owner,
                applicationResult
        );

    }

}
