/*
 * Draws app-widget RemoteViews from the last playback data broadcast to the app. onReceive handles
 * only ACTION_APPWIDGET_UPDATE. When that intent carries a "state" extra, it replaces the static
 * lastMedia and lastState. It then resolves the widget ids and hands them to onUpdate, which
 * pushes a freshly built view set to each id. Because those two fields are static, all instances
 * in the process draw the same station and state. Each instance's constructor values pick the
 * layout and which parts are filled.
 */
package app.model;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.cylerex.lvradio.R;

import app.radio.util.PlayerUtils;

/**
 * Draws a home screen widget from the playback broadcasts: the station, on the big widget also the
 * stream title, and play or pause. Previous and next are shown only on the full widget.
 */
public class HomeWidget {

    // The latest station and state sent by the service; broadcasts without them redraw these.
    private static MediaMetadataCompat lastMedia;
    /**
     * Stays STATE_NONE until a broadcast brings a state, so the widget starts with the play
     * button.
     */
    private static int lastState = PlaybackStateCompat.STATE_NONE;

    /**
     * Used to find every instance of this provider when the intent lists no ids.
     */
    private final String providerClassName;
    private final boolean big;
    /**
     * Must contain widget_name, widget_play, widget_previous and widget_next, plus widget_subtitle
     * when big is set.
     */
    private final int layoutRes;
    private final boolean fullWidget;

    public HomeWidget(String providerClassName, boolean big, int layoutRes, boolean fullWidget) {
        this.providerClassName = providerClassName;
        this.big = big;
        this.layoutRes = layoutRes;
        this.fullWidget = fullWidget;
    }

    public void onReceive(Context context, Intent intent) {
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            if (intent.hasExtra("state")) {
                // Replaced together with the state, so a broadcast with "state" but no "media"
                // clears the station, because getParcelableExtra gives null.
                lastMedia = intent.getParcelableExtra("media");
                lastState = intent.getIntExtra("state", PlaybackStateCompat.STATE_NONE);
            }
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // When the intent carries no ids, every placed instance of providerClassName is
            // updated.
            int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            if (ids == null) {
                ids = manager.getAppWidgetIds(new ComponentName(context.getPackageName(), providerClassName));
            }
            onUpdate(context, manager, ids);
        }
    }

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id gets its own newly built views; an empty array updates nothing.
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, buildViews(context));
        }
    }

    private RemoteViews buildViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutRes);
        // Falls back to the app name when there is no media or it has no title.
        String name = lastMedia != null ? lastMedia.getString(MediaMetadataCompat.METADATA_KEY_TITLE) : null;
        views.setTextViewText(R.id.widget_name, name != null ? name : context.getString(R.string.app_name));
        if (big) {
            // A null artist clears the subtitle instead of leaving the old one.
            views.setTextViewText(R.id.widget_subtitle, lastMedia != null ? lastMedia.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) : null);
        }
        // Only STATE_PLAYING counts as playing. Buffering or paused, for example, shows the play
        // icon and sends ACTION_PLAY.
        boolean playing = lastState == PlaybackStateCompat.STATE_PLAYING;
        views.setImageViewResource(R.id.widget_play, playing ? R.drawable.ic_pause : R.drawable.ic_play_arrow);
        views.setContentDescription(R.id.widget_play, context.getString(playing ? R.string.label_pause : R.string.label_play));
        views.setOnClickPendingIntent(R.id.widget_play, PlayerUtils.buildMediaButtonIntent(context,
                playing ? PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY));
        // Visibility is set both ways, so the layout's default never decides.
        views.setViewVisibility(R.id.widget_previous, fullWidget ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.widget_next, fullWidget ? View.VISIBLE : View.GONE);
        if (fullWidget) {
            views.setOnClickPendingIntent(R.id.widget_previous, PlayerUtils.buildMediaButtonIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));
            views.setOnClickPendingIntent(R.id.widget_next, PlayerUtils.buildMediaButtonIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT));
        }
        // The launch intent can be null; then tapping the name does nothing.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            views.setOnClickPendingIntent(R.id.widget_name, PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        return views;
    }
}
