/*
 * Holds the first in-app item id for the products screen and answers from the stored ads-removal
 * setting whether ads should show. A purchase is saved as "1" under key_inapp_ plus the item id.
 */
package com.cylerex.skradio.viewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.radio.ConfigValue;

public class ProductsViewModel extends AndroidViewModel {
    private ConfigValue adsPreference;
    private String firstInappItem;
    public ProductsViewModel(Application application) {
        super(application);
    }

    public String getFirstInappItem() {
        return firstInappItem;
    }

    public void setFirstInappItem(String firstInappItem) {
        this.firstInappItem = firstInappItem;
    }

    /**
     * Ads show unless the stored value parses to 1: "0" shows ads and "1" hides them.
     */
    public boolean displayAds() {
        if(adsPreference == null){
            adsPreference = new ConfigValue("key_inapp_ads_removal");
        }
        return Integer.parseInt(adsPreference.getValue()) != 1;
    }

    public void saveInappPurchase(String item) {

        new ConfigValue("key_inapp_" + item, "1").save();

        // Example: item "ads_removal" writes key_inapp_ads_removal, which is the key displayAds
        // reads.
        if(item.equals("ads_removal")){
            // makes displayAds() read the setting again
            adsPreference = null;
        }
    }
}
