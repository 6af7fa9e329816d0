// Stand-in for Google Cast's RemoteMediaClient: with no receiver connected, every request fails with a Status of
// play-services-basement.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public class RemoteMediaClient {

    /** Cast's status code of a request that failed. */
    private static final int FAILED = 2100;

    public interface MediaChannelResult extends Result {
    }

    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo) {
        return notConnected();
    }

    public PendingResult<MediaChannelResult> stop() {
        return notConnected();
    }

    private static PendingResult<MediaChannelResult> notConnected() {
        return new FailedResult();
    }

    /** A request answered at once with a failed Status: the callback is called when it is set. */
    private static final class FailedResult extends PendingResult<MediaChannelResult> {

        private final MediaChannelResult result;

        FailedResult() {
            Status status = new Status(FAILED);
            result = () -> status;
        }

        @Override
        public MediaChannelResult await() {
            return result;
        }

        @Override
        public MediaChannelResult await(long time, TimeUnit unit) {
            return result;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void setResultCallback(ResultCallback<? super MediaChannelResult> callback) {
            // This runs at once on the caller's thread; Play services' PendingResult posts the
            // callback to a looper instead.
            callback.onResult(result);
        }

        @Override
        public void setResultCallback(ResultCallback<? super MediaChannelResult> callback, long time, TimeUnit unit) {
            callback.onResult(result);
        }
    }
}
