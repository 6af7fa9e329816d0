package app.castmedia;

import android.content.Context;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.b_2;

/**
 * Entry point for the Cast API; the static key, builder and API descriptor below are shared by
 * every instance.
 */
public final class CastApiClient extends b_2<a_2.d_2.c_2> {

    private static final com.google.android.gms.common.api.a_2.g_2<CastClient> CLIENT_KEY = new com.google.android.gms.common.api.a_2.g_2<>();
    private static final com.google.android.gms.common.api.a_2.a_3<CastClient, com.google.android.gms.common.api.a_2.d_2.c_2> CLIENT_BUILDER
            = new CastClientBuilder();
    private static final com.google.android.gms.common.api.a_2<com.google.android.gms.common.api.a_2.d_2.c_2> CAST_API
            = new com.google.android.gms.common.api.a_2<>("CastApi.API",
            CLIENT_BUILDER, CLIENT_KEY);

    public CastApiClient(Context context) {
        // Each instance is bound to the single CAST_API descriptor so clients resolve the same
        // CastClient.
        super(context, CAST_API, com.google.android.gms.common.api.a_2.d_2.a, b_2.a_2.c);
    }


}
