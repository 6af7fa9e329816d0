// Stand-in for the Google Cast client's builder of CastClient for the "CastApi.API" descriptor.
package app.castmedia;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class CastClientBuilder extends Api.AbstractClientBuilder<CastClient, Api.ApiOptions.NoOptions> {

    @Override
    public CastClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                  GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                  GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        return new CastClient(context, looper, settings, connectionCallbacks, connectionFailedListener);
    }
}
