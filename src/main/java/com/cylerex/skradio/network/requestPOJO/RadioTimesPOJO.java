package com.cylerex.skradio.network.requestPOJO;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The body of the listening-times upload: the app, the device and, per month ("yyMM"), the
 * seconds listened to each station.
 */
public class RadioTimesPOJO {

    @SerializedName("app")
    private final String appName;

    @SerializedName("device_id")
    private final String deviceId;

    /**
     * Gson writes this as nested JSON objects, month key outside, station key inside, seconds as
     * the value.
     */
    @SerializedName("times")
    private final HashMap<String, HashMap<String, Integer>> times;

    public RadioTimesPOJO(String appName, String deviceId, HashMap<String, HashMap<String, Integer>> times) {
        this.appName = appName;
        this.deviceId = deviceId;
        // The map is kept as given, so changes made to it before serialization are sent.
        this.times = times;
    }
}
