/*
 * GoogleApi entry point for the Cast service. A single static Api named "CastApi.API" ties
 * CastClientBuilder to a client key. Every CastApiClient built from a Context uses that Api with
 * no options and default settings.
 */
package app.castmedia;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class CastApiClient extends GoogleApi<Api.ApiOptions.NoOptions> {

    /**
     * Static, so every instance and the builder share the same key under which the CastClient is
     * found.
     */
    private static final com.google.android.gms.common.api.Api.ClientKey<CastClient> CLIENT_KEY = new com.google.android.gms.common.api.Api.ClientKey<>();
    private static final com.google.android.gms.common.api.Api.AbstractClientBuilder<CastClient, com.google.android.gms.common.api.Api.ApiOptions.NoOptions> CLIENT_BUILDER
            = new CastClientBuilder();
    private static final com.google.android.gms.common.api.Api<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> CAST_API
            = new com.google.android.gms.common.api.Api<>("CastApi.API",
            CLIENT_BUILDER, CLIENT_KEY);

    public CastApiClient(Context context) {
        super(context, CAST_API, com.google.android.gms.common.api.Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }


}
