/*
 * Starts the app. It runs app-wide initialization, shows the splash layout and observes the splash
 * view model's loading state, moving on to MainActivity once loading is done or showing an error
 * dialog on failure. At the same time it asks the in-app purchase helper whether purchases are
 * supported and records the answer in the view model. An Intent answer is launched through a
 * registered result launcher, whose result goes back to the helper. A duplicate launcher instance
 * started on top of an existing task closes at once.
 */
package com.cylerex.skradio.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.binding.ActivitySplashBinding;
import app.model.RadioDialogs;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.viewModel.SplashViewModel;

import androidx.activity.result.contract.ActivityResultContracts;

import model.LoadingState;

import analytics.AnalyticsBuilder;

import billing.IapFactory;
import billing.IapHelper;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    private SplashViewModel splashViewModel;
    private ActivitySplashBinding binding;

    /**
     * Registered in onCreate before initIap, so it already exists when onIapResult needs to launch
     * an Intent.
     */
    private ActivityResultLauncher<Intent> launcher;

    private IapHelper iapHelper;


    private void initIap() {
        getIapHelper().checkSetup(this, o -> this.onIapResult(o));
    }

    private IapHelper getIapHelper() {
        if (iapHelper == null) {
            iapHelper = new IapFactory().create(this);
        }
        return iapHelper;
    }

    private SplashViewModel getSplashViewModel() {
        //viewModel initialized here
        if (splashViewModel == null) {
            splashViewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        }
        return splashViewModel;
    }

    /**
     * The value is compared with equals("true") and equals("false") on the received object, so it
     * must be non-null. An Intent matches neither string and is launched for a result that
     * onPurchaseResult handles.
     */
    private void onIapResult(Object value) {
        if (value.equals("true")) {
            getSplashViewModel().setIAPSupported(true);
        }
        else if (value.equals("false")) {
            getSplashViewModel().setIAPSupported(false);
        }
        else if (value instanceof Intent) {
            launcher.launch((Intent) value);
        }
    }

    /**
     * The dialog arrives as an untyped object and is cast; after it is dismissed, BlankActivity is
     * started with the application context.
     */
    private void onErrorDialogDismissed(Object o) {
        Dialog dialog = ((Dialog) o);
        dialog.dismiss();
        BlankActivity.start(getApplicationContext());
    }

    private void onLoadingStateChanged(LoadingState loadingState) {
        switch (loadingState) {
            case isUpdating:
                binding.tvSplashInfo.setText(R.string.splash_info);
                break;
            case isError:
                RadioDialogs.Companion.showNoRadiosWarning(this, o -> this.onErrorDialogDismissed(o));
                break;
            case isLoaded:
                // Whole seconds since the splash began, truncated by integer division: 2750 ms
                // gives 2.
                long initTime = (SystemClock.elapsedRealtime() - getSplashViewModel().getSplashBegin()) / 1000;

                new AnalyticsBuilder().create(this)
                        .logTiming(this, "splash_time", "total_time", String.valueOf(initTime));

                startActivity(new Intent(this, MainActivity.class));
                // Finishing removes the splash from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
                break;
        }
    }

    private void onIapSupportResult(Object value) {
        if (value.equals("true")) {
            getSplashViewModel().setIAPSupported(true);
        }
        else if (value.equals("false")) {
            getSplashViewModel().setIAPSupported(false);
        }
        //ignore Intent
    }

    private void onPurchaseResult(ActivityResult result) {
        // Unlike onIapResult, an Intent in the purchase result is not launched again.
        getIapHelper().processPurchaseResult(result, o -> this.onIapSupportResult(o));
    }

    private void registerLauncher() {
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> this.onPurchaseResult(result));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //AppInitializer gets initialized here
        startup.AppInitializer.init(this);

        binding = ActivitySplashBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        //viewModel subscribed here
        getSplashViewModel().getLoadingState().observe(this, loadingState -> this.onLoadingStateChanged(loadingState));

        if (!isTaskRoot()) { //a second launcher instance on top of an existing task just closes
            if (getIntent() != null && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
                if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
                    this.finish();
                    return;
                }
            }
        }

        // Makes the status bar opaque and colors it with the primary dark color;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.BLUE_primary_dark_color));

        // When the factory returns null, purchases are marked unsupported directly and no launcher
        // is registered.
        if (getIapHelper() != null) {
            registerLauncher();
            initIap();
        } else {
            getSplashViewModel().setIAPSupported(false);
        }
    }
}
