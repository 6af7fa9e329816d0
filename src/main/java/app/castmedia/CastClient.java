/*
 * GmsClient that connects to the Cast device controller service. The base client binds using the
 * action from getStartServiceAction, expects the descriptor from getServiceDescriptor, and turns
 * the binder into a CastServiceProxy through createServiceInterface. The remaining overrides give
 * the base class a minimum version, the dynamic lookup flag and the CastFeatures.ALL feature list.
 */
package app.castmedia;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import castapi.CastFeatures;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class CastClient extends GmsClient<IInterface> {

    public CastClient(Context context,
                      Looper looper,
                      ClientSettings settings,
                      com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                      com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {

        // The fixed 161 goes to GmsClient as its integer service id argument; the settings,
        // connection callbacks and failure listener are passed straight through.
        super(context, looper, 161, settings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.cast.internal.ICastService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {

        CastServiceProxy proxy;
        // A null binder yields a null interface instead of a proxy.
        if (iBinder == null) {
            proxy = null;
        } else {
            // Reuse a same-process implementation if the binder has one
            IInterface local = iBinder.queryLocalInterface(
                    "com.google.android.gms.cast.internal.ICastService");
            // When the binder has no local CastServiceProxy, a new proxy wraps the raw binder.
            proxy = local instanceof CastServiceProxy
                    ? (CastServiceProxy) local
                    : new CastServiceProxy(iBinder);
        }
        return proxy;
    }

    @Override
    public final int getMinApkVersion() {
        // Fixed minimum services version handed to the base client.
        return 12451000;
    }

    @Override

    public final boolean getUseDynamicLookup() {
        // Reported as true, so the base client looks this service up dynamically.
        return true;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return CastFeatures.ALL;
    }

}
