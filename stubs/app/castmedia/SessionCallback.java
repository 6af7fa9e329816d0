// Stand-in for the Google Cast media channel's request callback, each of whose two calls goes by two names.
package app.castmedia;

/**
 * onRequestSent is onComplete and onRequestCompleted is handleStatus: an implementation overrides
 * one name of each pair, and a call under the other name reaches it.
 */
public interface SessionCallback {

    default void onRequestSent(long requestId) {
        onComplete(requestId);
    }

    default void onComplete(long requestId) {
        onRequestSent(requestId);
    }

    default void onRequestCompleted(long requestId, int statusCode, Object data) {
        handleStatus(requestId, statusCode, data);
    }

    default void handleStatus(long requestId, int statusCode, Object data) {
        onRequestCompleted(requestId, statusCode, data);
    }
}
