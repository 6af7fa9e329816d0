/*
 * Supplies the Cast framework with its options: getCastOptions builds a CastOptions naming a fixed
 * receiver application id, and getAdditionalSessionProviders returns null instead of a list.
 */
package com.cylerex.skradio.services.cast;

import android.content.Context;

import java.util.List;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context appContext){
        // A new CastOptions is built on every call; nothing is cached between calls.
        CastOptions castOptions = new CastOptions.Builder()
                .setReceiverApplicationId("CC1AD845")
                .build();
        return castOptions;
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
