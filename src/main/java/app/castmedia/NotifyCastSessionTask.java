package app.castmedia;

/**
 * Runnable that passes a session identifier to its owner; the builder argument is not stored.
 */
final class NotifyCastSessionTask implements Runnable {

    final CastDeviceClient owner;
    final SessionIdentifier session;

    NotifyCastSessionTask(ControllerListenerImpl notifyCastSessionBuilder,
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
