/*
 * Records the application as a static context as soon as it is constructed, lazily builds one
 * shared AppComponent on demand, and prepares and initializes ads in onCreate.
 */
package com.cylerex.skradio;

import android.app.Application;
import android.content.Context;

import core.AppComponent;

import ads.AdManager;

public class MyApplication extends Application {

    /**
     * Assigned in the constructor, so it is already set before onCreate runs.
     */
    private static Context appContext;

    private static AppComponent appComponent;

    public MyApplication() {
        appContext = this;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Synchronized so that concurrent first callers still create only one AppComponent; it is
     * built from appContext, which is set once the application object exists.
     */
    public static synchronized AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = new AppComponent(appContext);
        }
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        new AdManager()
                .prepare(this)
                .initialize(appContext);
    }
}
