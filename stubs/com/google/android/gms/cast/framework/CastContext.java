// Stand-in for Google Cast's CastContext: starts the app's OptionsProvider; no Cast device is ever found.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class CastContext {

    static final String OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(CastOptions castOptions) {
        this.castOptions = castOptions;
    }

    /**
     * The options come from the OptionsProvider named in the manifest meta-data; without it the
     * context cannot start and an IllegalStateException is thrown.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        // There is no main-thread check here; the Cast SDK throws IllegalStateException off the
        // main thread.
        if (sharedInstance == null) {
            Context appContext = context.getApplicationContext();
            try {
                Bundle metaData = appContext.getPackageManager().getApplicationInfo(
                        appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
                String name = metaData == null ? null : metaData.getString(OPTIONS_PROVIDER_KEY);
                if (name == null) {
                    throw new IllegalStateException("The manifest names no " + OPTIONS_PROVIDER_KEY);
                }
                OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
                sharedInstance = new CastContext(provider.getCastOptions(appContext));
            } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to initialize CastContext", e);
            }
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
