package app.castmedia;

/**
 * Runnable that passes a session identifier to its owner; the listener argument is not stored.
 */
final class NotifyCastSessionTask implements Runnable {

    final CastDeviceClient owner;
    final SessionIdentifier session;

    NotifyCastSessionTask(ControllerListenerImpl listener,
                          CastDeviceClient owner,
                          SessionIdentifier session) {
        this.owner = owner;
        this.session = session;
    }

    @Override
    public final void run() {

        CastDeviceClient.handleSessionIdentifier(owner, session);

    }
}
