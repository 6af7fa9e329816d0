/*
 * Drives the splash screen through a LiveData of LoadingState. It starts at isLoading and may
 * switch to isUpdating while radios update. It becomes isLoaded once radios are loaded and in-app
 * purchases are either refreshed or reported as unsupported. The constructor counts launches,
 * stores the first launch time, and after 100 ms starts a RadioUpdateTask that reports back to
 * this object. The purchase refresh starts from whichever of onRadiosUpdated and
 * setIAPSupported(true) comes last.
 */
package com.cylerex.skradio.viewModel;

import android.app.Application;
import android.os.Handler;
import android.os.SystemClock;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import billing.IapFactory;
import billing.IapHelper;

import app.radio.ConfigValue;
import app.radio.RadioRepository;

import tasks.RadiosUpdateListener;
import tasks.RadioUpdateTask;

import tasks.RadioUpdater;

import model.LoadingState;

public class SplashViewModel extends AndroidViewModel implements RadiosUpdateListener {

    private static final int MIN_SPLASH_TIME = 400;

    private boolean isRadiosLoaded;
    private boolean isIAPSupported;
    private boolean isInappsRefreshed;

    private IapHelper iap;

    private final long splashBegin = SystemClock.elapsedRealtime();

    private final MutableLiveData<LoadingState> loadingState = new MutableLiveData<>();

    public SplashViewModel(Application application) {
        super(application);
        loadingState.setValue(LoadingState.isLoading);

        // save first launch time
        int launches = Integer.parseInt(new ConfigValue("key_total_launches").getValue());
        final long first = Long.parseLong(new ConfigValue("key_last_launch").getValue());
        // The first launch time is written only while the stored value is 0, so later launches
        // keep it.
        if (first == 0) {
            new ConfigValue("key_last_launch", String.valueOf(System.currentTimeMillis())).save();
        }
        // launch counter wraps around at 10
        new ConfigValue("key_total_launches", String.valueOf(++launches % 10)).save();

        new Handler().postDelayed(this::initApplication, 100);
    }

    private void initApplication() {
        RadioUpdater radioUpdater = new RadioUpdater();
        // This view model is the listener the task reports to, and MIN_SPLASH_TIME is handed to
        // the task.
        RadioUpdateTask radioUpdateTask = new RadioUpdateTask(this, getApplication(), MIN_SPLASH_TIME);
        radioUpdater.execute(radioUpdateTask);
    }

    /**
     * The helper is created through IapFactory on first use and reused afterwards.
     */
    private IapHelper getIAP() {
        if (iap == null) {
            IapFactory iapFactory = new IapFactory();
            iap = iapFactory.create(getApplication());
        }

        return iap;
    }

    private void updateInappPurchases(){
        if(getIAP() != null){
            getIAP().refreshPurchases(getApplication(), iabResult -> {
                isInappsRefreshed = true;
                updateLoadedState();
            });

        }

    }

    /**
     * Both flags must be true. postValue lets the billing and update callbacks call this from any
     * thread.
     */
    private void updateLoadedState() {
        if(isRadiosLoaded && isInappsRefreshed){
            loadingState.postValue(LoadingState.isLoaded);
        }
    }

    public MutableLiveData<LoadingState> getLoadingState() {
        return loadingState;
    }

    public long getSplashBegin() {
        return splashBegin;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (getIAP() != null) {
            getIAP().dispose();
        }
    }

    @Override
    public void onRadiosUpdated() {
        // load radios
        RadioRepository.loadRadios();

        if(isIAPSupported){
            updateInappPurchases();
        }
        // The flag is set and checked after the refresh is started, so a refresh that completes
        // first still leads to isLoaded here.
        isRadiosLoaded = true;
        updateLoadedState();
    }

    public void setIAPSupported(boolean iapSupported) {
        isIAPSupported = iapSupported;
        if(iapSupported && isRadiosLoaded){
            updateInappPurchases();
        } else if(!iapSupported){
            // Without in-app billing, the purchase refresh counts as done, so only the radio load
            // is still awaited.
            isInappsRefreshed = true;
            updateLoadedState();
        }
    }

    @Override
    public void showUpdatingRadiosInfo() {
        loadingState.postValue(LoadingState.isUpdating);
    }
}
