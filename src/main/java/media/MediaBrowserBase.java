/*
 * Manages one MediaBrowserCompat connection at a time. connect builds and connects a browser; the
 * connection callback then creates a controller from the session token, registers and primes the
 * playback callback, and subscribes to the root. disconnect undoes those steps and clears the
 * browser so connect can run again. The controller exists only between connection and suspension
 * or disconnect, and getMediaController throws outside that window. The playback callback may be
 * set before or after connection and is moved to whichever controller is current.
 */
package media;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

/**
 * Connects a screen to a MediaBrowserServiceCompat: once connected it holds a media controller
 * for the service's session, passes the session's changes to the playback callback and loads the
 * children of the browse root. Subclasses may hook onConnected and onChildrenLoaded.
 */
public class MediaBrowserBase {

    private final Context context;
    private final Class<? extends MediaBrowserServiceCompat> serviceClass;
    /**
     * Null until connect and again after disconnect; while it is set, connect does nothing.
     */
    private MediaBrowserCompat mediaBrowser;
    /**
     * Set only in onConnected and cleared by dropController, so it is null whenever the browser is
     * not connected.
     */
    private MediaControllerCompat mediaController;
    private MediaControllerCompat.Callback playbackCallback;

    private final MediaBrowserCompat.SubscriptionCallback subscriptionCallback = new MediaBrowserCompat.SubscriptionCallback() {
        @Override
        public void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children) {
            MediaBrowserBase.this.onChildrenLoaded(parentId, children);
        }
    };

    private final MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            // The session token is only available once the browser is connected, so the controller
            // cannot be built any earlier.
            mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
            if (playbackCallback != null) {
                mediaController.registerCallback(playbackCallback);
                // The callback starts from the session's current state.
                playbackCallback.onMetadataChanged(mediaController.getMetadata());
                playbackCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
            }
            // The subclass hook runs after the callback is primed and before subscribe is called,
            // so it always sees a ready controller.
            MediaBrowserBase.this.onConnected(mediaController);
            // Children of the root arrive later through subscriptionCallback, which forwards them
            // to the overridable onChildrenLoaded.
            mediaBrowser.subscribe(mediaBrowser.getRoot(), subscriptionCallback);
        }

        @Override
        public void onConnectionSuspended() {
            // Only the controller is dropped here. The browser stays set, so connect still does
            // nothing until disconnect clears it.
            dropController();
        }
    };

    public MediaBrowserBase(Context context, Class<? extends MediaBrowserServiceCompat> serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
    }

    public void connect() {
        if (mediaBrowser == null) {
            mediaBrowser = new MediaBrowserCompat(context, new ComponentName(context, serviceClass), connectionCallback, null);
            mediaBrowser.connect();
        }
    }

    public void disconnect() {
        // The callback is unregistered first, while the old controller is still referenced.
        dropController();
        if (mediaBrowser != null) {
            // getRoot is only valid on a connected browser, so unsubscribing is skipped otherwise.
            if (mediaBrowser.isConnected()) {
                mediaBrowser.unsubscribe(mediaBrowser.getRoot());
            }
            mediaBrowser.disconnect();
            mediaBrowser = null;
        }
    }

    /**
     * The callback is registered with each media controller, now or once connected.
     */
    public void setPlaybackCallback(MediaControllerCompat.Callback callback) {
        // Without a controller only the field changes, and onConnected registers and primes it
        // later. With a live controller the old callback is swapped out and the new one is
        // registered, but it is not primed with the current state.
        if (mediaController != null) {
            if (playbackCallback != null) {
                mediaController.unregisterCallback(playbackCallback);
            }
            mediaController.registerCallback(callback);
        }
        playbackCallback = callback;
    }

    /**
     * @throws IllegalStateException while not connected
     */
    public MediaControllerCompat getMediaController() {
        if (mediaController == null) {
            throw new IllegalStateException("The media browser is not connected");
        }
        return mediaController;
    }

    /**
     * @throws IllegalStateException while not connected
     */
    public MediaControllerCompat.TransportControls getTransportControls() {
        return getMediaController().getTransportControls();
    }

    protected void onConnected(MediaControllerCompat mediaController) {
    }

    protected void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
    }

    private void dropController() {
        // The callback field itself is kept so the next connection registers it again.
        if (mediaController != null && playbackCallback != null) {
            mediaController.unregisterCallback(playbackCallback);
        }
        mediaController = null;
    }
}
