package player;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.C;

/**
 * Starts and resumes playback once the given milliseconds of the stream are buffered; the other
 * limits are ExoPlayer's defaults, raised where they would be below that size.
 */
public class BufferLoadControl extends DefaultLoadControl {

    public BufferLoadControl(int bufferSizeMs) {
        // DefaultLoadControl requires the minimum and maximum buffers to be no smaller than the
        // playback buffers. Both are therefore raised to bufferSizeMs when it is larger; a size
        // above the default minimum gives a minimum of exactly bufferSizeMs.
        super(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE),
                Math.max(DEFAULT_MIN_BUFFER_MS, bufferSizeMs),
                Math.max(DEFAULT_MAX_BUFFER_MS, bufferSizeMs),
                bufferSizeMs,
                bufferSizeMs,
                DEFAULT_TARGET_BUFFER_BYTES,
                DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS,
                DEFAULT_BACK_BUFFER_DURATION_MS,
                DEFAULT_RETAIN_BACK_BUFFER_FROM_KEYFRAME);
    }
}
