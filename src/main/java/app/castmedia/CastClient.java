package app.castmedia;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import castapi.CastFeatures;
import common.ConnectionSettings;
import common.RemoteServiceClient;
import features.ApiFeature;

/**
 * Remote service client for the ICastService interface, connecting through the bind action
 * declared below.
 */
public final class CastClient extends RemoteServiceClient {

    public CastClient(Context context,
                      Looper looper,
                      ConnectionSettings settings,
                      com.google.android.gms.common.api.c_2.a_2 connectionCallbacks,
                      com.google.android.gms.common.api.c_2.b_2 connectionFailedListener) {

        // 161 is passed to the base client as a fixed identifier for this service.
        super(context, looper, 161, settings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected final String getServiceDescriptor() {
        // Must match the descriptor used in queryLocalInterface and in CastServiceProxy, or local
        // lookup and remote calls will not line up.
        return "com.google.android.gms.cast.internal.ICastService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {

        CastServiceProxy proxy;
        if (iBinder == null) {
            // A null binder yields a null interface rather than a proxy over nothing.
            proxy = null;
        } else {
            // Reuse a same-process implementation if the binder has one
            IInterface local = iBinder.queryLocalInterface(
                    "com.google.android.gms.cast.internal.ICastService");
            proxy = local instanceof CastServiceProxy
                    ? (CastServiceProxy) local
                    : new CastServiceProxy(iBinder);
        }
        return proxy;
    }

    @Override
    public final int getMinApkVersion() {
        // The base client checks this minimum service version before connecting.
        return 12451000;
    }

    @Override

    public final boolean usesDirectBinding() {
        // Reported as true, so the base client uses direct binding for this service.
        return true;
    }

    @Override
    public final ApiFeature[] getApiFeatures() {
        return CastFeatures.ALL;
    }

}
