/*
 * Keeps the ActivePlayer entries loaded at construction for the recordings screen. Entries can be
 * deleted by position or reloaded, and ads show according to the ads-removal setting.
 */
package com.cylerex.skradio.viewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.List;

import app.radio.ActivePlayer;
import app.radio.ConfigValue;

public class RecordingsViewModel extends AndroidViewModel {
    private List<ActivePlayer> items;
    private ConfigValue adsPreference;

    public RecordingsViewModel(Application application) {
        super(application);
        items = ActivePlayer.loadAll();
    }

    /**
     * position must be a valid index. The entry is deleted through delete() before it leaves the
     * list, and later items shift down by one.
     */
    public void removeItem(int position) {
       items.get(position).delete();
       items.remove(position);
    }

    public List<ActivePlayer> getItems() {
        return items;
    }

    /**
     * getItems hands out whatever list this field holds, so callers should fetch it again after a
     * reload.
     */
    public void reload() {
        items = ActivePlayer.loadAll();
    }

    public boolean displayAds() {
        if(adsPreference == null){
            adsPreference = new ConfigValue("key_inapp_ads_removal");
        }
        return Integer.parseInt(adsPreference.getValue()) != 1;
    }
}
