/*
 * Runnable that delivers one text message to the callback registered for its namespace in the
 * owner's message callback map, together with the owner's cast device. When no callback is
 * registered, it logs a debug line instead.
 */
package app.castmedia;

import castapi.CastSessionApi;

final class NotifyMessageTask implements Runnable {

    final CastDeviceClient owner;
    final String namespace;
    final String message;

    NotifyMessageTask(ControllerListenerImpl listener,
                      CastDeviceClient owner,
                      String namespace,
                      String message) {
        this.owner = owner;
        this.namespace = namespace;
        this.message = message;
    }

    @Override
    public final void run() {

        CastSessionApi.MessageCallback callback;

        // The lookup holds the map's lock, but the callback runs after the lock is released, so a
        // slow callback cannot block other users of the map.
        synchronized (CastDeviceClient.getMessageCallbacks(owner)) {
            callback = CastDeviceClient.getMessageCallbacks(owner)
                    .get(namespace);
        }

        // A null result means no callback is registered for this namespace, and the message is
        // dropped.
        if (callback != null) {

            callback.onMessageReceived(
                    CastDeviceClient.getCastDevice(owner),
                    namespace,
                    message
            );

            return;
        }

        CastDeviceClient.getLogger()
                .debug(
                        "Discarded message for unknown namespace '%s'",
                        namespace
                );

    }

}
