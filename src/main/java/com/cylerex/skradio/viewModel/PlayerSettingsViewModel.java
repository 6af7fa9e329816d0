/*
 * Loads the player settings once, in the constructor: high quality comes from PrefsStore and the
 * rest from ConfigValue keys stored as integer strings. Getters return these cached fields. Each
 * setter updates its field and writes the new value straight back: booleans as "1" or "0", and the
 * buffer size and audio focus action as numbers. The fields change only in the constructor and the
 * setters, so a value changed elsewhere shows up only in a new instance.
 */
package com.cylerex.skradio.viewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import enums.AudioFocusAction;
import app.radio.ConfigValue;
import app.radio.util.PrefsStore;

public class PlayerSettingsViewModel extends AndroidViewModel {

    private boolean highQualityEnabled;
    private boolean autoplayEnabled;
    private boolean mediaNotificationEnabled;
    private boolean wifiOnlyEnabled;
    private AudioFocusAction audioFocusAction;
    private int bufferSize;
    private ConfigValue adsSetting;

    public PlayerSettingsViewModel(Application p) {
        super(p);
        highQualityEnabled = PrefsStore.isHqEnabled(getApplication());
        // A flag counts as enabled only when its stored string parses to exactly 1, so any other
        // number reads as disabled.
        autoplayEnabled = Integer.parseInt(new ConfigValue("key_is_autoplay_enabled").getValue()) == 1;
        wifiOnlyEnabled = Integer.parseInt(new ConfigValue("key_is_wifi_only_enabled").getValue()) == 1;
        mediaNotificationEnabled = Integer.parseInt(new ConfigValue("key_is_media_notification_enabled").getValue()) == 1;
        // The stored integer is turned into an AudioFocusAction; setAudioFocusAction stores it back
        // with toValue.
        audioFocusAction = AudioFocusAction.fromValue(Integer.parseInt(new ConfigValue("key_audio_focus_action").getValue()));
        bufferSize = Integer.parseInt(new ConfigValue("key_buffer_size").getValue());
    }

    public void setHighQualityEnabled(boolean highQualityEnabled) {
        this.highQualityEnabled = highQualityEnabled;
        // Writes through the getter, so PrefsStore receives the value that was just assigned.
        PrefsStore.setHqEnabled(getApplication(), isHighQualityEnabled());
    }

    public AudioFocusAction getAudioFocusAction() {
        return audioFocusAction;
    }

    public boolean isAutoplayEnabled() {
        return autoplayEnabled;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * Ads are shown unless the removal key holds 1; the ConfigValue is loaded on the first call
     * and reused after that.
     */
    public boolean displayAds() {
        if (adsSetting == null) {
            adsSetting = new ConfigValue("key_inapp_ads_removal");
        }
        return Integer.parseInt(adsSetting.getValue()) != 1;
    }

    public boolean isHighQualityEnabled() {
        return highQualityEnabled;
    }

    public boolean isMediaNotificationEnabled() {
        return mediaNotificationEnabled;
    }

    public boolean isWifiOnlyEnabled() {
        return wifiOnlyEnabled;
    }

    public void setAudioFocusAction(AudioFocusAction audioFocusAction) {
        this.audioFocusAction = audioFocusAction;
        new ConfigValue("key_audio_focus_action", String.valueOf(AudioFocusAction.toValue(audioFocusAction))).save();
    }

    public void setAutoplayEnabled(boolean autoplayEnabled) {
        this.autoplayEnabled = autoplayEnabled;
        // Written as "1" or "0" so that the constructor's check, parse and compare with 1, reads
        // the same boolean back.
        new ConfigValue("key_is_autoplay_enabled", autoplayEnabled ? "1" : "0").save();
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        // Stored as a decimal string, which the constructor reads back with Integer.parseInt.
        new ConfigValue("key_buffer_size", String.valueOf(bufferSize)).save();
    }

    public void setMediaNotificationEnabled(boolean mediaNotificationEnabled) {
        this.mediaNotificationEnabled = mediaNotificationEnabled;
        new ConfigValue("key_is_media_notification_enabled", mediaNotificationEnabled ? "1" : "0").save();
    }

    public void setWifiOnlyEnabled(boolean wifiOnlyEnabled) {
        this.wifiOnlyEnabled = wifiOnlyEnabled;
        new ConfigValue("key_is_wifi_only_enabled", wifiOnlyEnabled ? "1" : "0").save();
    }
}
