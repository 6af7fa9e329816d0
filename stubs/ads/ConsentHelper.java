// Stand-in for the Google UMP consent form and AdMob ads: keeps the user's consent, shows no ad.
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.model.SettingsItem;

public class ConsentHelper {

    private static final String KEY_CONSENT = "personalized_ads";

    public interface Listener {
        void onResult(Object result);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ads_consent", Context.MODE_PRIVATE);
    }

    /** Answers "showConsentDialog" while no consent is stored, else "true" or "false". */
    public void showConsentDialog(Activity activity, Listener listener) {
        SharedPreferences prefs = prefs(activity);
        listener.onResult(prefs.contains(KEY_CONSENT) ? String.valueOf(prefs.getBoolean(KEY_CONSENT, false)) : "showConsentDialog");
    }

    public boolean getConsent(Context context) {
        return prefs(context).getBoolean(KEY_CONSENT, false);
    }

    public void setConsent(Context context, boolean consent) {
        prefs(context).edit().putBoolean(KEY_CONSENT, consent).apply();
    }

    public void setAdsVisibility(Activity activity, ViewGroup container, boolean visible) {
    }

    public void loadAds(Activity activity, ViewGroup container) {
    }

    /** No ad partner is used, so none is listed. */
    public List<SettingsItem> getProviders(Context context) {
        return new ArrayList<>();
    }
}
