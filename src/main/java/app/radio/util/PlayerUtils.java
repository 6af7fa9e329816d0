package app.radio.util;

import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.media.session.MediaButtonReceiver;

import com.google.android.exoplayer2.PlaybackException;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * Static helpers for volume, alarm sounds and the stream player's HTTP client.
 */
public class PlayerUtils {

    /**
     * Every stream client is derived from this one through newBuilder, so they share OkHttp's
     * connection pool and dispatcher.
     */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    /**
     * Rounded to the nearest percent of the stream's maximum, e.g. volume 7 of 15 gives
     * round(46.67) = 47.
     */
    public static int volumeToPercent(AudioManager audioManager, int volume, int stream) {
        return Math.round(volume * 100f / audioManager.getStreamMaxVolume(stream));
    }

    /**
     * Inverse of volumeToPercent, e.g. 47% of 15 gives round(7.05) = 7, so a round trip returns
     * the same index.
     */
    public static int percentToVolume(AudioManager audioManager, int percent, int stream) {
        return Math.round(percent * audioManager.getStreamMaxVolume(stream) / 100f);
    }

    public static void setVolume(AudioManager audioManager, int volume, int stream) {
        // Flags 0 means no volume panel and no sound when the volume changes.
        audioManager.setStreamVolume(stream, volume, 0);
    }

    public static void increaseVolume(AudioManager audioManager, int stream) {
        // Moves the stream one volume step per call, without showing the volume panel.
        audioManager.adjustStreamVolume(stream, AudioManager.ADJUST_RAISE, 0);
    }

    public static void decreaseVolume(AudioManager audioManager, int stream) {
        audioManager.adjustStreamVolume(stream, AudioManager.ADJUST_LOWER, 0);
    }

    /**
     * A media button press of the given PlaybackStateCompat action, sent to the app's media
     * button receiver.
     */
    public static PendingIntent buildMediaButtonIntent(Context context, long action) {
        return MediaButtonReceiver.buildMediaButtonPendingIntent(context, action);
    }

    public static Uri getDefaultAlarmUri() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
    }

    public static Uri getRawResourceUri(Context context, int resourceId) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + resourceId);
    }

    public static String getRadioUserAgent() {
        return "RadioPlayer/1.0 (Linux; Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * The HTTP client for streams. Without allowHttp2 only HTTP/1.1 is spoken, which every
     * stream server understands; a retry waits twice as long to connect and read.
     */
    public static Call.Factory buildCallFactory(boolean allowHttp2, boolean retried) {
        // First try 10 s to connect and 15 s per read; a retry 20 s and 30 s.
        OkHttpClient.Builder builder = BASE_CLIENT.newBuilder()
                .connectTimeout(retried ? 20 : 10, TimeUnit.SECONDS)
                .readTimeout(retried ? 30 : 15, TimeUnit.SECONDS);
        if (!allowHttp2) {
            builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        }
        return builder.build();
    }

    public static boolean isHls(String url) {
        // Locale.US keeps the lower-casing independent of the device language. The match can fall
        // anywhere in the URL, e.g. in a query string, and ".M3U8" counts too.
        return url.toLowerCase(Locale.US).contains(".m3u8");
    }

    /**
     * Network and HTTP failures, and a live stream that fell behind, are worth one more try with
     * a fresh player.
     */
    public static boolean isRetryable(PlaybackException error) {
        int code = error.errorCode;
        // The range relies on PlaybackException numbering all I/O codes in one block below the
        // parsing codes. Parsing, decoding and DRM errors are not retried.
        return code == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW
                || (code >= PlaybackException.ERROR_CODE_IO_UNSPECIFIED && code < PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED);
    }
}
