/*
 * SessionCallback wrapper that relays both callbacks to an optional delegate. On a status result
 * it first clears the owner's pending callback. A null delegate makes both methods no-ops apart
 * from that clearing.
 */
package app.castmedia;

final class ForwardingCallback implements SessionCallback {

    final SessionCallback delegate;
    final CastSession owner;

    ForwardingCallback(CastSession owner, SessionCallback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onComplete(long requestId) {
        if (delegate != null)
            delegate.onComplete(requestId);
    }

    @Override
    public final void handleStatus(long requestId, int statusCode, Object data) {

        // Cleared before delegating, so the owner drops this callback even if the delegate throws.
        CastSession.setPendingCallback(owner, null);
        if (delegate != null)
            delegate.handleStatus(requestId, statusCode, data);
    }

}
