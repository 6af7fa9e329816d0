/*
 * Keeps a message string in LiveData for observers and says whether ads should be shown, based on
 * a stored ads-removal setting that is read once and then reused.
 */
package com.cylerex.skradio.viewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.radio.ConfigValue;

public class MessageViewModel extends AndroidViewModel {

    private final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    private ConfigValue message;

    public MessageViewModel(Application p) {
        super(p);
    }

    public MutableLiveData<String> getMessageLiveData() {
        return messageLiveData;
    }

    public void setMessage(String message) {
        this.messageLiveData.setValue(message);
    }

    /**
     * Ads are shown unless the stored value parses to exactly 1; the ConfigValue is created on the
     * first call and kept in the field for later calls.
     */
    public boolean displayAds() {
        if (message == null) {
            message = new ConfigValue("key_inapp_ads_removal");
        }
        return Integer.parseInt(message.getValue()) != 1;
    }
}
