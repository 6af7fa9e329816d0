/*
 * Wraps a session callback so that a status of 2001 first logs the local sequence number and asks
 * the session's sequence tracker to refetch. The status is then forwarded to the wrapped callback.
 */
package app.castmedia;

final class SequenceSyncCallback implements SessionCallback {

    final SessionCallback delegate;
    final CastSession owner;

    SequenceSyncCallback(CastSession session, SessionCallback callback) {
        owner = session;
        delegate = callback;
    }

    @Override
    public void handleStatus(long requestId, int statusCode, Object data) {
        // With no delegate, both methods do nothing, and that includes skipping the refetch.
        if (delegate != null) {
            if (statusCode == 2001) {
                owner.logger.warn("Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d", CastSession.getLocalSequenceNumber(owner));
                CastSession.getSequenceTracker(owner).refetch();
            }
            delegate.handleStatus(requestId, statusCode, data);
        }
    }

    @Override
    public void onComplete(long requestId) {
        if (delegate != null) {
            delegate.onComplete(requestId);
        }
    }
}
