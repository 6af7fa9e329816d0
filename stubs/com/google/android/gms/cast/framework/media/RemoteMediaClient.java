// Stand-in for Google Cast's RemoteMediaClient: with no receiver connected, every request fails.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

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
        return new PendingResult<MediaChannelResult>() {
            @Override
            public void setResultCallback(ResultCallback<? super MediaChannelResult> callback) {
                Status status = new Status(FAILED);
                MediaChannelResult result = () -> status;
                callback.onResult(result);
            }
        };
    }
}
