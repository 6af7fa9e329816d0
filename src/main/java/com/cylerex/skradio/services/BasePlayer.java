/*
 * Wraps a concrete player with audio focus handling and two broadcast receivers, leaving the
 * actual playback to subclass hooks. resumeIfFocused requests focus and only then registers the
 * noisy receiver and calls onStart. stop drops the noisy receiver and calls onStopped, while
 * release also abandons focus and can drop the screen-off receiver. Focus changes are dispatched
 * by a configured action: pause mode uses pause and resume, stop mode uses pauseForFocusLoss, play
 * and the static pausedByFocusLoss flag, and the nothing mode ignores them. The private
 * resumeOnFocus flag links a focus loss to the later gain.
 */
package com.cylerex.skradio.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.v4.media.MediaMetadataCompat;

import enums.AudioFocusAction;
import app.radio.ConfigValue;
import notification.NotificationBuilder;

public abstract class BasePlayer {
   /**
    * Set only by the stop-mode focus handler when it pauses playback, and cleared on the next
    * focus gain. MusicService reads it to keep the service alive on a stopped state. Pause mode
    * never touches it.
    */
   public static boolean pausedByFocusLoss;
   private final Context context;
   private final AudioFocusHandler audioFocusHandler;
   private final AudioManager audioManager;
   /**
    * Stops playback on the becoming-noisy broadcast if something is playing. It is registered only
    * between a granted focus request and the next stop or release.
    */
   private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && isPlaying()) {
            stop();
         }
      }
   };
   /**
    * Registered from the constructor until release(true). It forwards screen-off only while a play
    * request is flagged in NotificationBuilder.
    */
   private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && NotificationBuilder.playRequested) {
            onScreenOff();
         }
      }
   };
   /**
    * True from a focus loss that paused playback until the next focus gain. While it is true, stop
    * keeps focus so that the gain can still arrive and resume playback.
    */
   private boolean resumeOnFocus = false;
   /**
    * These flags make register and unregister idempotent, since unregistering a receiver that is
    * not registered throws IllegalArgumentException.
    */
   private boolean noisyRegistered = false;
   private boolean screenOffRegistered = false;

   public BasePlayer(Context context) {
      // Receivers are registered on the application context, so they are not tied to the component
      // passed in.
      this.context = context.getApplicationContext();
      audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
      audioFocusHandler = new AudioFocusHandler();
      registerScreenOffReceiver();
   }

   private void registerNoisyReceiver() {
      if (!noisyRegistered) {
         context.registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
         noisyRegistered = true;
      }
   }

   private void registerScreenOffReceiver() {
      if (!screenOffRegistered) {
         context.registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
         screenOffRegistered = true;
      }
   }

   private void unregisterNoisyReceiver() {
      if (noisyRegistered) {
         context.unregisterReceiver(noisyReceiver);
         noisyRegistered = false;
      }
   }

   private void unregisterScreenOffReceiver() {
      if (screenOffRegistered) {
         context.unregisterReceiver(screenOffReceiver);
         screenOffRegistered = false;
      }
   }

   public abstract void play();

   public abstract void pause();

   public abstract void resume();

   protected abstract void setSource(MediaMetadataCompat metadata);

   public abstract MediaMetadataCompat getMetadata();

   public abstract void setVolume(float volume);

   public abstract boolean isPlaying();

   public abstract int getState();

   public abstract boolean isPaused();

   protected abstract void setBufferSize(int size);

   protected abstract void onStart();

   protected abstract void onStopped();

   protected abstract void onRelease();

   public abstract void pauseForFocusLoss();

   protected abstract void onScreenOff();

   public final void stop() {
      // Focus is kept while waiting to resume after a focus loss
      if (!resumeOnFocus) audioFocusHandler.abandonFocus();
      unregisterNoisyReceiver();
      onStopped();
   }

   public final void resumeIfFocused() {
      // When focus is denied, nothing starts and the noisy receiver stays unregistered; callers
      // get no signal of this.
      if (audioFocusHandler.requestFocus()) {
         registerNoisyReceiver();
         onStart();
      }
   }

   public final void release(boolean unregisterReceivers) {
      // Unlike stop, focus is abandoned even when a resume on focus gain is pending. Passing false
      // keeps the screen-off receiver for a player object that stays in use.
      audioFocusHandler.abandonFocus();
      unregisterNoisyReceiver();
      if (unregisterReceivers) unregisterScreenOffReceiver();
      onRelease();
   }

   private final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
      private boolean requestFocus() {
         return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
      }

      private void abandonFocus() {
         audioManager.abandonAudioFocus(this);
      }

      /**
       * Permanent and transient losses are handled the same way. A duck lowers volume to 0.2 until
       * the next gain restores 1.0. On gain, a pending resume restarts with play() rather than
       * resume().
       */
      private void handleFocusForStop(int focusChange) {
         switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN -> {
               setVolume(1.0f);
               if (resumeOnFocus && isPaused()) play();
               resumeOnFocus = false;
               pausedByFocusLoss = false;
            }
            case AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
               if (isPlaying()) {
                  resumeOnFocus = true;
                  pausedByFocusLoss = true;
                  pauseForFocusLoss();
               }
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> setVolume(0.2f);
         }
      }

      private void handleFocusForPause(int focusChange) {
         switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN -> {
               setVolume(1.0f);
               if (resumeOnFocus && isPaused()) resume();
               resumeOnFocus = false;
            }
            case AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
               if (isPlaying()) {
                  resumeOnFocus = true;
                  pause();
               }
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> setVolume(0.2f);
         }
      }

      @Override
      public void onAudioFocusChange(int focusChange) {
         // The setting is read on every focus event, so a change applies from the next one. Stop
         // and Nothing are matched, and any other action falls to pause handling.
         int focusActionValue = Integer.parseInt(new ConfigValue("key_audio_focus_action").getValue());
         AudioFocusAction focusAction = AudioFocusAction.fromValue(focusActionValue);
         switch (focusAction) {
            case Stop -> handleFocusForStop(focusChange);
            case Nothing -> {
            }
            default -> handleFocusForPause(focusChange);
         }
      }
   }
}
