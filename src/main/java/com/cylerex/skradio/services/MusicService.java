/*
 * Media browser service that owns the media session, a queue of radio entries and the player, and
 * ties them to widgets, a foreground notification and listening statistics. onCreate wires the
 * session to QueueSessionCallback and the player to PlaybackListener. It then fills the queue from
 * favourites, may autoplay, reselects the last radio and starts network monitoring. Controller
 * commands go through QueueSessionCallback, which moves queueIndex, builds metadata and drives the
 * player; the player reports back through PlaybackListener, which mirrors state into the session,
 * widgets and notification. Listening time runs from resolveCurrentRadio to reportPlayTime, is
 * stored per radio and month, and is posted when the repository asks.
 */
package com.cylerex.skradio.services;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.network.requestPOJO.RadioTimesPOJO;
import com.cylerex.skradio.receivers.ConnectivityReceiver;
import com.cylerex.skradio.ui.HomeWidgetBigProvider;
import com.cylerex.skradio.ui.HomeWidgetProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import api.ApiClient;
import api.RadioApi;
import player.PlayerCallback;
import app.radio.ConfigValue;
import app.radio.RadioRepository;
import app.radio.RadioSource;
import notification.NotificationBuilder;
import playback.ExoPlaybackService;
import tasks.RadioUpdater;
import tasks.RadioUpdateTask;
import tasks.RadiosUpdateListener;
import utils.DeviceUtils;
import app.radio.util.NetworkUtils;
import app.radio.util.PrefsStore;

import okhttp3.ResponseBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.utils.MediaConstants;

public class MusicService extends MediaBrowserServiceCompat {
   /**
    * Bounds for one listening span in reportPlayTime, both exclusive: 10000 ms is 10 seconds and
    * 36000000 ms is 10 hours.
    */
   public static final Long MIN_LISTEN_MS = 10000L;
   public static final Long MAX_LISTEN_MS = 36000000L;
   public static boolean wasStopped = false;
   /**
    * True from an autoplay start until the player reports paused or stopped.
    */
   public static boolean autoPlaying = false;
   private BasePlayer player;
   private MediaSessionCompat mediaSession;
   private QueueSessionCallback queueCallback;
   private NotificationBuilder notificationBuilder;
   private RadioSource currentRadio;
   /**
    * elapsedRealtime at which the current listening span began. It is null when no span is open,
    * so reportPlayTime counts each span once.
    */
   private Long lastPlayTime;
   private List<RadioSource> radios;
   /**
    * Set once startForegroundService has been called, and cleared only by stopPlaybackService.
    */
   private boolean isForeground;
   private ConnectivityManager connectivityManager;
   private ConnectivityManager.NetworkCallback networkCallback;

   @Override
   public void onCreate() {
      super.onCreate();

      // PendingIntent.FLAG_IMMUTABLE exists from API 23, so only those versions get an explicit
      // media-button PendingIntent.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         PendingIntent mediaButtonIntent = PendingIntent.getBroadcast(this, 0,
                 new Intent(Intent.ACTION_MEDIA_BUTTON), PendingIntent.FLAG_IMMUTABLE);

         mediaSession = new MediaSessionCompat(this, "MusicService", null, mediaButtonIntent);
      } else {
         mediaSession = new MediaSessionCompat(this, "MusicService");
      }

      queueCallback = new QueueSessionCallback();
      mediaSession.setCallback(queueCallback);
      // Lets controllers add and remove queue items, which arrive in onAddQueueItem and
      // onRemoveQueueItem.
      mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
      setSessionToken(mediaSession.getSessionToken());
      notificationBuilder = new NotificationBuilder(this);
      player = new ExoPlaybackService(this, new PlaybackListener());

      // Order matters here. loadRadios needs queueCallback, and restoreLastRadio can reach
      // player.setSource through skipToRadio and prepareCurrent, so both are created first.
      loadRadios(false);

      // After queueRadios the index sits on the last entry. When the stored id is that entry,
      // nothing is prepared here; onPlay prepares it later, since currentMetadata is still null.
      restoreLastRadio();

      startNetworkMonitoring();
   }

   /**
    * Nulling the manager reopens the guard in registerNetworkCallback, so a later call can
    * register again.
    */
   private void releaseNetworkCallback() {
      if (connectivityManager != null) {
         if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
         }
         connectivityManager = null;
      }
   }

   /**
    * Explicit intent to ConnectivityReceiver, so only that receiver gets it.
    */
   private Intent createConnectivityIntent() {
      Intent intent = new Intent("com.cylerex.skradio.ACTION.CONNECTIVITY_CHANGE");
      intent.setClass(getApplicationContext(), ConnectivityReceiver.class);
      intent.putExtra("com.cylerex.skradio.EXTRA.USE_CONSTANT", true);
      return intent;
   }

   private void autoPlayIfEnabled() {
      // A setting value of 1 enables autoplay; any other number leaves playback idle.
      final int isAutoPlay = Integer.parseInt(new ConfigValue("key_is_autoplay_enabled").getValue());
      if (isAutoPlay == 1) {
         autoPlaying = true;
         queueCallback.onPlay();
      }
   }

   private void loadRadios(boolean recommended) {
      // recommended false loads favourites, true loads recommended radios. Only the browse-update
      // path passes true.
      if (recommended) radios = RadioSource.loadRecommended();
      else radios = RadioSource.loadFavourites();

      // Runs before queueRadios. During onCreate the queue is still empty, so onPlay re-posts
      // itself every 100 ms until the queue below is filled, unless the Wi-Fi-only check returns
      // first.
      autoPlayIfEnabled();

      queueCallback.queueRadios(radios);
   }

   private void restoreLastRadio() {
      queueCallback.skipToRadio(PrefsStore.getLastRadioId());
   }

   private void startNetworkMonitoring() {
      registerNetworkCallback();
   }

   private void registerNetworkCallback() {
      // Keeps a single registration until releaseNetworkCallback.
      if (connectivityManager != null) return;

      connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      networkCallback = new ConnectivityManager.NetworkCallback() {

         @Override
         public void onAvailable(Network network) {
            super.onAvailable(network);
            // Any exception here, including one from parsing the setting, is caught and dropped.
            try {
               ConnectivityManager manager = connectivityManager;
               if (manager != null) {
                  final int isWifiOnly = Integer.parseInt(new ConfigValue("key_is_wifi_only_enabled").getValue());
                  if (isWifiOnly == 1) {
                     NetworkInfo networkInfo = manager.getNetworkInfo(network);
                     if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()) {
                        ConnectivityReceiver.wifiConnected = true;
                     }
                     // With Wi-Fi-only on, the receiver is notified for every available network.
                     // wifiConnected is raised only when that network is connected Wi-Fi.
                     sendBroadcast(createConnectivityIntent());
                  }
               }
            } catch (Exception ignored) {
            }
         }

         @Override
         public void onLost(Network network) {
            super.onLost(network);
            final int isWifiOnly = Integer.parseInt(new ConfigValue("key_is_wifi_only_enabled").getValue());
            if (isWifiOnly == 1) {
               if (ConnectivityReceiver.wifiConnected) ConnectivityReceiver.wifiConnected = false;
               // Losing any network clears the Wi-Fi flag and notifies the receiver, whatever the
               // lost network's type.
               sendBroadcast(createConnectivityIntent());
            }

         }
      };

      // The request uses builder defaults, so callbacks are not limited to one transport.
      connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
   }

   @Override
   public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
      // Browsable and playable items are shown as list items
      Bundle extras = new Bundle();
      extras.putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true);
      extras.putInt(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_BROWSABLE, MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM);
      extras.putInt(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_PLAYABLE, MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM);
      return new BrowserRoot(getString(R.string.app_name), extras);
   }

   @Override
   public void onLoadChildren(final String parentId, final Result<List<MediaBrowserCompat.MediaItem>> result) {
      // detach lets sendResult be called later from the updater callback instead of before this
      // method returns.
      result.detach();
      if (radios == null || radios.isEmpty()) {
         // With no radios loaded, radios are fetched first; the recommended list, not favourites,
         // is then queued, prepared and returned.
         new RadioUpdater().execute(new RadioUpdateTask(new RadiosUpdateListener() {
            @Override
            public void showUpdatingRadiosInfo() {
            }

            @Override
            public void onRadiosUpdated() {
               loadRadios(true);
               queueCallback.prepareCurrent();
               result.sendResult(toMediaItems(radios));
            }
         }, getApplication(), 0));
      } else {
         result.sendResult(toMediaItems(radios));
      }
   }

   private List<MediaBrowserCompat.MediaItem> toMediaItems(List<RadioSource> radios) {
      List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();

      // The HQ preference is read once and applied to every item. A null list yields an empty
      // result.
      final boolean isHq = PrefsStore.isHqEnabled(getApplicationContext());
      if (radios != null) {
         for (RadioSource source : radios) {
            mediaItems.add(new MediaBrowserCompat.MediaItem(source.toMediaMetadata(getApplicationContext(), isHq).getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
         }
      }

      return mediaItems;
   }

   @Override
   public void onDestroy() {
      // release(true) also drops the screen-off receiver, which onStop keeps.
      player.release(true);
      mediaSession.release();
      releaseNetworkCallback();
   }

   @Override
   public void onTaskRemoved(Intent rootIntent) {
      super.onTaskRemoved(rootIntent);
      stopSelf();
   }

   /**
    * Sends an explicit update broadcast to each widget provider with its widget ids, the given
    * state and the given metadata. When null is passed, the player's current metadata is used.
    * Nothing is sent before the player exists.
    */
   public void updateWidgets(Context context, int state, MediaMetadataCompat metadata) {
      if (player != null) {
         Intent bigWidgetUpdate = new Intent(context, HomeWidgetBigProvider.class);
         bigWidgetUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
         AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
         int[] bigWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, HomeWidgetBigProvider.class));
         bigWidgetUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, bigWidgetIds);
         bigWidgetUpdate.putExtra("media", metadata != null ? metadata : player.getMetadata());
         bigWidgetUpdate.putExtra("state", state);
         context.sendBroadcast(bigWidgetUpdate);

         Intent smallWidgetUpdate = new Intent(context, HomeWidgetProvider.class);
         smallWidgetUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
         int[] smallWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, HomeWidgetProvider.class));
         smallWidgetUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, smallWidgetIds);
         smallWidgetUpdate.putExtra("media", metadata == null ? player.getMetadata() : metadata);
         smallWidgetUpdate.putExtra("state", state);
         context.sendBroadcast(smallWidgetUpdate);
      }
   }

   public class PlaybackListener extends PlayerCallback {
      private final NotificationController notifier = new NotificationController();

      PlaybackListener() {
      }

      @Override
      public void onAudioSessionId(int sessionId) {
         Bundle extras = new Bundle();
         extras.putInt("com.cylerex.radio.EXTRA.AUDIO_SESSION_ID", sessionId);
         mediaSession.setExtras(extras);
      }

      @Override
      public void onMetadataChanged(MediaMetadataCompat metadata) {
         mediaSession.setMetadata(metadata);
         updateWidgets(getApplicationContext(), player.getState(), metadata);
      }

      @Override
      public void onNotificationUpdate(PlaybackStateCompat state, String subtitle) {
         notifier.postNotification(state, subtitle);
      }

      @Override
      public void onPlaybackStateChanged(PlaybackStateCompat state) {
         mediaSession.setPlaybackState(state);

         switch (state.getState()) {
            // Playing refreshes or starts the foreground notification. Paused either starts the
            // service in the foreground the first time or, when already foreground, leaves
            // foreground but keeps a notification.
            case PlaybackStateCompat.STATE_PLAYING -> notifier.updateForegroundNotification(state);
            case PlaybackStateCompat.STATE_PAUSED -> {
               autoPlaying = false;
               if (!isForeground) {
                  notifier.startForegroundPlayback(state);
               } else {
                  notifier.pauseForeground(state);
               }
            }
            case PlaybackStateCompat.STATE_STOPPED -> {
               autoPlaying = false;
               // The service stays alive while playback is only interrupted by an audio focus loss
               if (!BasePlayer.pausedByFocusLoss) notifier.stopPlaybackService();
            }
         }
         // Widgets follow every state change, including states not handled above.
         updateWidgets(getApplicationContext(), state.getState(), null);
      }

      class NotificationController {
         private void startForegroundPlayback(PlaybackStateCompat state) {
            try {
               // startForeground follows startForegroundService at once, as the platform requires.
               // stopForeground(true) then removes that notification while isForeground stays
               // true.
               ContextCompat.startForegroundService(MusicService.this, new Intent(MusicService.this, MusicService.class));
               isForeground = true;

               Notification notification = notificationBuilder.build(null, state, null, getSessionToken());
               // Id 412 is shared with updateForegroundNotification and postNotification, so each
               // replaces the same notification.
               startForeground(412, notification);
               stopForeground(true);
            } catch (Exception exception) {
               // From Android S onward, a refused foreground start is not recorded; every other
               // exception is. Either way the service stops.
               if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !(exception instanceof ForegroundServiceStartNotAllowedException)) {
                  FirebaseCrashlytics.getInstance().recordException(exception);
               }
               stopPlaybackService();
            }
         }

         private void stopPlaybackService() {
            // The span is closed before the service stops so that its time is counted.
            reportPlayTime();
            stopForeground(true);
            stopSelf();
            isForeground = false;
         }

         private void updateForegroundNotification(PlaybackStateCompat state) {
            try {
               // Opens a new listening span and matches the playing radio before the notification
               // is built.
               resolveCurrentRadio();

               Notification notification = notificationBuilder.build(player.getMetadata(), state, null, getSessionToken());

               if (!isForeground) {
                  ContextCompat.startForegroundService(MusicService.this, new Intent(MusicService.this, MusicService.class));
                  isForeground = true;
               }

               startForeground(412, notification);
            } catch (Exception exception) {
               if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !(exception instanceof ForegroundServiceStartNotAllowedException)) {
                  FirebaseCrashlytics.getInstance().recordException(exception);
               }
               stopPlaybackService();
            }
         }

         private void postNotification(PlaybackStateCompat state, String subtitle) {
            if (player != null) {
               Notification notification = notificationBuilder.build(player.getMetadata(), state, subtitle, getSessionToken());
               notificationBuilder.getNotificationManager().notify(412, notification);
            }
         }

         private void pauseForeground(PlaybackStateCompat state) {
            // Closes the listening span. stopForeground(false) leaves the notification, which is
            // then reposted with the paused state.
            reportPlayTime();
            stopForeground(false);
            postNotification(state, null);
         }
      }
   }

   /**
    * Holds the session queue and the selected entry. queueIndex is -1 until radios are queued, and
    * currentMetadata is null until onPrepare builds it from the entry at queueIndex.
    */
   public class QueueSessionCallback extends MediaSessionCompat.Callback {
      private final List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
      private int queueIndex = -1;
      private MediaMetadataCompat currentMetadata;

      private MediaMetadataCompat toMetadata(MediaSessionCompat.QueueItem item) {
         MediaDescriptionCompat desc = item.getDescription();
         // A missing icon URI becomes an empty string.
         return new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, desc.getMediaId()).putString(MediaMetadataCompat.METADATA_KEY_TITLE, desc.getTitle().toString()).putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, desc.getMediaUri().toString()).putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, desc.getIconUri() != null ? desc.getIconUri().toString() : "").build();
      }

      private boolean hasQueue() {
         return !queue.isEmpty();
      }

      private void reloadQueue(boolean isHq) {
         // An empty radio list leaves the queue as it was. Example: queue [7, 3, 9] with 3
         // selected, reloaded as [9, 7, 3], ends with queueIndex 2. Queue ids come from each
         // description's hashCode.
         if (!radios.isEmpty()) {
            // The current radio is the loaded one, or the queue entry at the index before any is
            // loaded. When the new list no longer has it, the first radio takes its place.
            String currentId = currentMetadata != null ? currentMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                    : queueIndex >= 0 ? queue.get(queueIndex).getDescription().getMediaId() : null;
            queue.clear();
            queueIndex = 0;

            int index = 0;
            for (RadioSource radioSource : radios) {
               MediaDescriptionCompat radioDesc = radioSource.toMediaMetadata(getApplicationContext(), isHq).getDescription();
               queue.add(new MediaSessionCompat.QueueItem(radioDesc, radioDesc.hashCode()));
               // The media id must be numeric. The entry matching it keeps the queue position
               // after a reload.
               if (currentId != null && Long.parseLong(currentId) == radioSource.getSourceId()) {
                  queueIndex = index;
               }
               index++;
            }

            mediaSession.setQueue(queue);
         }
      }

      private void prepareCurrent() {
         // Clearing this forces onPrepare to rebuild metadata from the queue item at queueIndex.
         currentMetadata = null;
         onPrepare();

         // While playing, the old radio's span is closed, a new one is opened and play restarts on
         // the new source. Otherwise only the widgets show the new radio as paused, after
         // onScreenOff if play was requested.
         if (player.isPlaying()) {
            reportPlayTime();
            resolveCurrentRadio();
            onPlay();
         } else {
            if (NotificationBuilder.playRequested) player.onScreenOff();
            updateWidgets(getApplicationContext(), PlaybackStateCompat.STATE_PAUSED, null);
         }
      }

      /**
       * Appends without clearing and selects the last entry. With an empty list and an empty
       * queue, the index becomes -1.
       */
      void queueRadios(List<RadioSource> radios) {
         final boolean isHq = PrefsStore.isHqEnabled(getApplicationContext());
         for (RadioSource radioSource : radios) {
            MediaDescriptionCompat radioDesc = radioSource.toMediaMetadata(getApplicationContext(), isHq).getDescription();
            queue.add(new MediaSessionCompat.QueueItem(radioDesc, radioDesc.hashCode()));
         }
         queueIndex = queue.size() - 1;
         mediaSession.setQueue(queue);
      }

      @Override
      public void onPlayFromSearch(String query, Bundle extras) {
         onPlay();
      }

      @Override
      public void onAddQueueItem(MediaDescriptionCompat description) {
         // A description whose media id is already queued is ignored. A new one becomes the
         // selected entry and is prepared, and played again if the player was playing.
         boolean exists = false;
         for (int index = 0; index < queue.size(); index++) {
            if (queue.get(index).getDescription().getMediaId().equals(description.getMediaId())) exists = true;
         }
         if (!exists) {
            queue.add(new MediaSessionCompat.QueueItem(description, description.hashCode()));
            queueIndex = queue.size() - 1;
            mediaSession.setQueue(queue);

            prepareCurrent();
         }
      }

      @Override
      public void onRemoveQueueItem(MediaDescriptionCompat description) {
         int index = -1;
         for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).getDescription().getMediaId().equals(description.getMediaId())) {
               index = i;
               break;
            }
         }

         // Example: with a queue of 3 and queueIndex 0, removing entry 0 drops the index to -1,
         // which is reset to 0 since entries remain. Removing entry 2 leaves it at 0.
         if (index > -1) {
            queue.remove(index);

            if (index <= queueIndex) queueIndex--;

            if (queueIndex < 0 && !queue.isEmpty()) {
               queueIndex = 0;
            }

            mediaSession.setQueue(queue);
         }
      }

      @Override
      public void onPrepare() {
         if (queueIndex < 0 && queue.isEmpty()) {
            return;
         }
         // Rebuilds metadata from the selected entry, hands it to the player and activates the
         // session the first time.
         currentMetadata = toMetadata(queue.get(queueIndex));

         player.setSource(currentMetadata);
         if (!mediaSession.isActive()) mediaSession.setActive(true);
      }

      @Override
      public void onPlay() {
         // When not on Wi-Fi and the Wi-Fi-only setting is 1, an error text goes to the
         // controllers through session extras and nothing plays.
         if (!NetworkUtils.isWifiConnected(getApplicationContext())) {
            final int isWifiOnlyEnabled = Integer.parseInt(new ConfigValue("key_is_wifi_only_enabled").getValue());
            if (isWifiOnlyEnabled == 1) {
               Bundle wifiOffExtras = new Bundle();
               wifiOffExtras.putString("com.cylerex.radio.EXTRA.TOAST_ERROR", getString(R.string.no_connection_wifi, getString(R.string.wifi_only)));
               mediaSession.setExtras(wifiOffExtras);
               return;
            }
         }

         // Retry until the queue has been filled
         if (!hasQueue()) {
            new Handler().postDelayed(this::onPlay, 100);
            return;
         }

         // Read by the screen-off receiver and by prepareCurrent, and cleared by onStop.
         NotificationBuilder.playRequested = true;

         if (currentMetadata == null) onPrepare();

         player.play();
      }

      @Override
      public void onPause() {
         // A pause from a controller stops the player fully; playing again goes through onPlay.
         player.stop();
      }

      @Override
      public void onCustomAction(String action, Bundle extras) {
         super.onCustomAction(action, extras);

         switch (action) {
            // reorder_radios reloads favourites and keeps the selection by media id. select_radio
            // also refreshes the browse root, whose id is the app name as in onGetRoot, and jumps
            // to id_radio. change_quality rebuilds the queue with the given quality and reloads
            // the current source. change_buffer_size goes straight to the player. Unknown actions
            // do nothing.
            case "reorder_radios" -> {
               radios = RadioSource.loadFavourites();
               final boolean isHq = PrefsStore.isHqEnabled(getApplicationContext());
               reloadQueue(isHq);
            }
            case "select_radio" -> {
               radios = RadioSource.loadFavourites();
               MusicService.this.notifyChildrenChanged(getString(R.string.app_name));
               skipToRadio(extras.getInt("id_radio"));
            }
            case "change_quality" -> {
               boolean isHq = extras.getBoolean("quality");
               reloadQueue(isHq);
               prepareCurrent();
            }
            case "change_buffer_size" -> player.setBufferSize(extras.getInt("buffer_size"));
         }
      }

      @Override
      public void onSkipToNext() {
         if (queue.isEmpty()) {
            return;
         }

         // Wraps to the start: with 5 entries and queueIndex 4, (4 + 1) % 5 gives 0.
         int index = (queueIndex + 1) % queue.size();
         skipToRadio(Integer.parseInt(queue.get(index).getDescription().getMediaId()));
         final Bundle radioExtras = new Bundle();
         // Extras tell controllers which direction the skip went.
         radioExtras.putBoolean("com.cylerex.radio.EXTRA.SKIP_NEXT", true);
         mediaSession.setExtras(radioExtras);
      }

      @Override
      public void onSkipToPrevious() {
         if (queue.isEmpty()) {
            return;
         }

         // Wraps to the end: queueIndex 0 with 5 entries gives 5, then 4; queueIndex 3 gives 2.
         int index = queueIndex > 0 ? queueIndex : queue.size();
         index--;
         skipToRadio(Integer.parseInt(queue.get(index).getDescription().getMediaId()));
         final Bundle radioExtras = new Bundle();
         radioExtras.putBoolean("com.cylerex.radio.EXTRA.SKIP_PREV", true);
         mediaSession.setExtras(radioExtras);
      }

      @Override
      public void onSkipToQueueItem(long id) {
         if (queue.isEmpty()) {
            return;
         }

         for (int i = 0; i < queue.size(); i++) {
            // Queue ids are description hash codes set when items are queued. An id with no match
            // does nothing.
            if (id == queue.get(i).getQueueId()) {
               skipToRadio(Integer.parseInt(queue.get(i).getDescription().getMediaId()));
               break;
            }
         }
      }

      void skipToRadio(int id) {
         if (queue.isEmpty()) return;

         for (int i = 0; i < queue.size(); i++) {
            // Matches the media id against the decimal text of id. Reselecting the current entry
            // does nothing, and an unknown id is ignored.
            if (queue.get(i).getDescription().getMediaId().equals("" + id)) {
               if (queueIndex != i) {
                  queueIndex = i;
                  prepareCurrent();
               }
               break;
            }
         }
      }

      @Override
      public void onStop() {
         NotificationBuilder.playRequested = false;
         // release(false) keeps the screen-off receiver, since the same player object stays in
         // use.
         player.release(false);
         mediaSession.setActive(false);
      }
   }

   private void reportPlayTime() {
      // Example: a span of 95400 ms gives 95 seconds, added under the radio's name and a
      // year-month key from the yyMM pattern. Spans for radios where isOwn() is true, and spans of
      // 10 s or less or 10 h or more, are not stored, though the span is still closed.
      if (lastPlayTime != null) {
         try {
            long listenedMs = SystemClock.elapsedRealtime() - lastPlayTime;
            // Counted once: a stop after a pause adds nothing until playback starts again.
            lastPlayTime = null;
            if (currentRadio != null && !currentRadio.isOwn() && listenedMs > MIN_LISTEN_MS && listenedMs < MAX_LISTEN_MS) {

               int listenedSec = (int) (listenedMs / 1000);

               SimpleDateFormat sdf = new SimpleDateFormat("yyMM", new Locale("en"));
               Date date = Calendar.getInstance().getTime();
               RadioRepository.addListenTime(currentRadio.getName(), sdf.format(date), listenedSec);

               if (RadioRepository.shouldSendTimes()) postRadioTimes();
            }
         } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
         }
      }
   }

   private void postRadioTimes() {
      ApiClient.get(false).create(RadioApi.class).sendRadioTimes("YOUR_API_KEY", new RadioTimesPOJO(getString(R.string.app_name_api), DeviceUtils.getDeviceId(this), RadioRepository.getTimes())).enqueue(new Callback<>() {
         @Override
         public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Stored times are cleared only after a successful response; on failure they stay for
            // a later send.
            if (response.isSuccessful()) RadioRepository.clearTimes();
         }

         @Override
         public void onFailure(Call<ResponseBody> call, Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
         }
      });
   }

   private void resolveCurrentRadio() {
      // The span starts even if no radio matches, in which case currentRadio keeps its earlier
      // value.
      lastPlayTime = SystemClock.elapsedRealtime();
      if (radios != null && !radios.isEmpty()) {
         if (player != null && player.getMetadata() != null) {
            for (final RadioSource radioSource : radios) {
               String mediaId = player.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
               // The player's media id is compared as an integer with each radio's source id, and
               // the first match wins.
               if (!TextUtils.isEmpty(mediaId) && Integer.parseInt(mediaId) == radioSource.getSourceId()) {
                  currentRadio = radioSource;
                  break;
               }
            }
         }
      }
   }
}
