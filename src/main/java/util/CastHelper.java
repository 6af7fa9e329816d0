package util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import app.radio.util.PlayerUtils;
import player.ResultCallback;

/**
 * The app's use of Google Cast: the shared context, the connection state, and loading or stopping
 * the radio stream on the receiver. Each remote step reports "OK" or an error text, never null.
 */
public class CastHelper {

    /**
     * @return the shared CastContext, or null when the Cast framework is not available.
     */
    public static CastContext getCastContext(Context context) {
        // getSharedInstance throws when Google Play services or the Cast options are unavailable.
        // Callers get null instead and must check for it.
        try {
            return CastContext.getSharedInstance(context);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isConnected(SessionManager sessionManager) {
        // A null manager counts as not connected.
        CastSession session = sessionManager == null ? null : sessionManager.getCurrentCastSession();
        return session != null && session.isConnected();
    }

    private static RemoteMediaClient getClient(SessionManager sessionManager) {
        // The session is fetched again after isConnected has just checked that it exists.
        return isConnected(sessionManager) ? sessionManager.getCurrentCastSession().getRemoteMediaClient() : null;
    }

    /**
     * Plays the live stream of the metadata's media uri on the receiver, titled and with its icon.
     */
    public static void loadMedia(SessionManager sessionManager, MediaMetadataCompat metadata, ResultCallback callback) {
        RemoteMediaClient client = getClient(sessionManager);
        // Missing metadata is reported the same way as a missing connection, as "not_connected".
        if (client == null || metadata == null) {
            callback.onResult("not_connected");
            return;
        }
        // The url may be null; the content type then falls back to audio/mpeg.
        String url = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);
        MediaMetadata castMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
        castMetadata.putString(MediaMetadata.KEY_TITLE, metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        String icon = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI);
        if (!TextUtils.isEmpty(icon)) {
            castMetadata.addImage(new WebImage(Uri.parse(icon)));
        }
        // A live stream has no duration to seek in. HLS urls get the playlist content type, and
        // every other url gets audio/mpeg.
        MediaInfo mediaInfo = new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType(url != null && PlayerUtils.isHls(url) ? "application/x-mpegurl" : "audio/mpeg")
                .setMetadata(castMetadata)
                .build();
        // The callback runs later, once the receiver answers, not during this call.
        client.load(mediaInfo).setResultCallback(result -> callback.onResult(result.getStatus().isSuccess() ? "OK" : "load_failed"));
    }

    public static void stopMedia(SessionManager sessionManager, ResultCallback callback) {
        RemoteMediaClient client = getClient(sessionManager);
        if (client == null) {
            callback.onResult("not_connected");
            return;
        }
        client.stop().setResultCallback(result -> callback.onResult(result.getStatus().isSuccess() ? "OK" : "stop_failed"));
    }
}
