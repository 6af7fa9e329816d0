/*
 * Runnable that forwards one status code to the owner's listener through onStatusChanged when run.
 */
package app.castmedia;

final class NotifyStatusTask implements Runnable {

    final CastDeviceClient owner;
    final int statusCode;


    /**
     * The listener argument is not stored.
     */
    NotifyStatusTask(ControllerListenerImpl listener,
                     CastDeviceClient owner,
                     int statusCode) {
        this.owner = owner;
        this.statusCode = statusCode;
    }

    @Override
    public final void run() {

        // The listener is fetched at run time rather than at construction, so the code goes to
        // whichever listener the owner holds when the task runs.
        CastDeviceClient.getListener(owner)
                .onStatusChanged(
                        statusCode
                );

    }

}
