/*
 * Settles the session's store task: completion sets a null result, and a nonzero status fails the
 * task with an IOException.
 */
package app.castmedia;

import java.io.IOException;

final class StoreCallback implements SessionCallback {
    final CastSession owner;

    StoreCallback(CastSession session) {
        owner = session;
    }

    @Override
    public void onComplete(long requestId) {
        CastSession.getStoreTask(owner).setResult(null);
    }

    @Override
    public void handleStatus(long requestId, int statusCode, Object data) {
        // A zero status leaves the task alone, so only onComplete finishes it in that case.
        if (statusCode != 0) {
            IOException error = new IOException("storing session is timeout");
            CastSession.getStoreTask(owner).setException(error);
        }
    }
}
