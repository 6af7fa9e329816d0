/*
 * Creates the playback channel once per builder on Android O and later, then turns a metadata,
 * playback state, subtitle and session token into a Notification each time build is called. Every
 * button and the swipe-away delete intent is a media-button pending intent from PlayerUtils for a
 * PlaybackStateCompat action. The public playRequested flag is shared state that this class itself
 * never reads or writes.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.cylerex.lvradio.R;

import app.radio.ConfigValue;
import app.radio.util.PlayerUtils;

/**
 * Builds the playback notification: the station as title, the stream title as text, previous,
 * play or pause, and next as media-button actions, tied to the media session.
 */
public class NotificationBuilder {

    /**
     * The same id is used when creating the channel and when building, so the two must match.
     */
    private static final String CHANNEL_ID = "playback";

    /**
     * True from the user's play request until the player is stopped.
     */
    public static boolean playRequested;

    private final Context context;
    private final NotificationManager notificationManager;

    public NotificationBuilder(Context context) {
        // The application context is kept so the builder does not hold an activity or service
        // context.
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on; creating one again with an existing id just updates
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.playback_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /**
     * Metadata and subtitle may be null: the app name then stands as title. From Android 11 on,
     * the media style (the system's media controls) follows the media notification setting.
     */
    public Notification build(MediaMetadataCompat metadata, PlaybackStateCompat state, String subtitle, MediaSessionCompat.Token token) {
        // A null state, or any state other than STATE_PLAYING such as paused or buffering, shows
        // the play button and sends ACTION_PLAY.
        boolean playing = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
        String title = metadata != null ? metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) : null;
        // This may be null when the package has no launch activity, which is why the content
        // intent below is optional.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setOnlyAlertOnce keeps repeated rebuilds of the same notification from alerting again
        // after the first.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title != null ? title : context.getString(R.string.app_name))
                .setContentText(subtitle)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setDeleteIntent(PlayerUtils.buildMediaButtonIntent(context, PlaybackStateCompat.ACTION_STOP))
                .addAction(R.drawable.ic_skip_previous, context.getString(R.string.label_previous),
                        PlayerUtils.buildMediaButtonIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS))
                .addAction(playing ? R.drawable.ic_pause : R.drawable.ic_play_arrow,
                        context.getString(playing ? R.string.label_pause : R.string.label_play),
                        PlayerUtils.buildMediaButtonIntent(context, playing ? PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY))
                .addAction(R.drawable.ic_skip_next, context.getString(R.string.label_next),
                        PlayerUtils.buildMediaButtonIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT));
        // A mutability flag on pending intents is required from Android 12 on.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        // Below Android 11 the media style is always applied; from 11 on only when the config
        // value parses to 1. Any other number leaves a plain notification with the same three
        // actions. The value must parse as an integer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                || Integer.parseInt(new ConfigValue("key_is_media_notification_enabled").getValue()) == 1) {
            // Indices 0, 1 and 2 are previous, play or pause, and next, in the order addAction was
            // called above, so reordering those calls changes the compact view.
            builder.setStyle(new MediaStyle().setMediaSession(token).setShowActionsInCompactView(0, 1, 2));
        }
        return builder.build();
    }
}
