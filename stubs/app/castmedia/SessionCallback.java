// Stand-in for the Google Cast media channel's request callback.
package app.castmedia;

public interface SessionCallback {

    void onComplete(long requestId);

    void handleStatus(long requestId, int statusCode, Object data);
}
