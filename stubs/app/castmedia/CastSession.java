// Stand-in for the Google Cast media control channel: the request state its callbacks reach.
package app.castmedia;

import com.google.android.gms.tasks.TaskCompletionSource;

public class CastSession extends MediaControlChannelBase {

    private final TaskCompletionSource<Void> storeTask = new TaskCompletionSource<>();
    private final SequenceTracker sequenceTracker = new SequenceTracker();
    private SessionCallback pendingCallback;
    private long localSequenceNumber;

    CastSession() {
        super(ParcelableProxy.formatNamespace("com.google.cast.media"), "MediaControlChannel", null);
    }

    static void setPendingCallback(CastSession session, SessionCallback callback) {
        session.pendingCallback = callback;
    }

    static long getLocalSequenceNumber(CastSession session) {
        return session.localSequenceNumber;
    }

    static SequenceTracker getSequenceTracker(CastSession session) {
        return session.sequenceTracker;
    }

    static TaskCompletionSource<Void> getStoreTask(CastSession session) {
        return session.storeTask;
    }

    /** Refetches the queue sequence number by asking the receiver for its media status. */
    final class SequenceTracker {

        void refetch() {
            long requestId = nextRequestId();
            sendTextMessage("{\"type\":\"GET_STATUS\",\"requestId\":" + requestId + "}", requestId, null);
        }
    }
}
