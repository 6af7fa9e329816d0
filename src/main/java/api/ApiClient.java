package api;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.MyApplication;

import app.radio.ConfigValue;
import app.radio.util.PlayerUtils;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the app's API server, sending JSON.
 */
public class ApiClient {

    /**
     * The base address is the setting key_api_base_url when one is stored, else
     * R.string.api_base_url. Without allowHttp2 only HTTP/1.1 is spoken.
     */
    public static Retrofit get(boolean allowHttp2) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .callFactory(PlayerUtils.buildCallFactory(allowHttp2, false))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static String getBaseUrl() {
        String stored = new ConfigValue("key_api_base_url").getValue();
        // Only a stored value starting with "http" is used. An unset key reads "0" from
        // ConfigValue and falls back to the resource.
        return stored.startsWith("http") ? stored : MyApplication.getAppContext().getString(R.string.api_base_url);
    }
}
