// Stand-in for Play services' GmsClient: a client of a service bound inside Play services, which is not here.
package common;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.c_2;

import features.ApiFeature;

public abstract class RemoteServiceClient {

    protected RemoteServiceClient(Context context, Looper looper, int serviceId, ConnectionSettings settings,
                                  c_2.a_2 connectionCallbacks, c_2.b_2 connectionFailedListener) {
    }

    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract int getMinApkVersion();

    public abstract boolean usesDirectBinding();

    public abstract ApiFeature[] getApiFeatures();
}
