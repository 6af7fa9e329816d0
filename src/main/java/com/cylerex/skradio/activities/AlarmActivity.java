/*
 * Alarm screen. onCreate clears the alarm notification, lets the window wake the device and show
 * over the lock screen, passes the schedule id from the intent to AlarmViewModel, and observes the
 * station name, details and status text into the layout. Stopping, by button or back, shows a
 * toast and stops the alarm through the view model. Postponing calls onUserStop and reports the
 * postpone length. Both paths finish the screen and start the splash screen in a fresh task when
 * the app is not otherwise running.
 */
package com.cylerex.skradio.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.services.AlarmActionsReceiver;
import com.cylerex.skradio.viewModel.AlarmViewModel;

import ads.AdManager;

import databinding.AlarmBinding;

import app.radio.util.NetworkUtils;
import app.radio.util.ThemeManager;
import app.radio.util.ViewUtils;

import toast.ToastUtils;

/**
 * Shown when a scheduled alarm goes off; lets the user stop or postpone it.
 */
public class AlarmActivity extends AppCompatActivity {

    private AlarmBinding binding;
    private AlarmViewModel viewModel;
    /**
     * Keeps the last toast so that a new message cancels it instead of queueing behind it.
     */
    private Toast toast;

    private final AdManager adManager = new AdManager();

    private AlarmViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(AlarmViewModel.class);
        }
        return viewModel;
    }

    private void bindClickListeners() {
        binding.stopButton.setOnClickListener(this::onClickStopRadio);
        binding.postponeButton.setOnClickListener(this::onClickPostpone);
    }

    private void showAlarmTitle(String text) {
        binding.titleText.setText(text);
    }

    /**
     * A null or empty subtitle hides the line entirely; otherwise it is made visible again and
     * filled.
     */
    private void showAlarmSubtitle(String text) {
        if (TextUtils.isEmpty(text)) {
            binding.subtitleText.setVisibility(View.GONE);
        } else {
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(text);
        }
    }

    private void showAlarmTime(String formattedTime) {
        binding.timeText.setText(formattedTime);
    }

    /**
     * Finishes first. If NetworkUtils reports that the app is not running, the splash screen is
     * started in a new task with the old task cleared.
     */
    private void exitToSplash() {
        finish();
        if (!NetworkUtils.isAppRunning(this)) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    private void dismissAlarm() {
        showToast(getString(R.string.alarm_turned_off));
        getViewModel().stopAlarm();
        exitToSplash();
    }

    private void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = ToastUtils.makeToast(this, text);
        toast.show();
    }

    /**
     * The stop button routes here too, so both paths show the turned-off toast, stop the alarm and
     * exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismissAlarm();
    }

    public void onClickPostpone(View ignored) {
        // Calls the superclass back handling directly, so the overridden onBackPressed and its
        // stopAlarm are skipped when postponing.
        super.onBackPressed();
        getViewModel().onUserStop();

        int postponedMinutes = getViewModel().getPostponeMinutes();
        // A toast appears only for a positive length. For example, 5 minutes formats the minutes
        // plural with 5 and inserts the result into the postponed message.
        if (postponedMinutes > 0) {
            showToast(getString(R.string.alarm_postponed_minutes,
                    getResources().getQuantityString(R.plurals.minutes, postponedMinutes, postponedMinutes)));
        }
        exitToSplash();
    }

    public void onClickStopRadio(View ignored) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeManager.applyTheme(this);

        binding = AlarmBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // The pending alarm notification is removed because this screen now takes its place.
        AlarmActionsReceiver.cancelNotification(this);

        binding.logoView.setVisibility(ThemeManager.isDefaultTheme()
                ? View.VISIBLE : View.INVISIBLE);
        // Marquee text only scrolls while its view is selected, so each text view is selected
        // here.
        binding.timeText.setSelected(true);
        binding.titleText.setSelected(true);
        binding.subtitleText.setSelected(true);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        Window window = getWindow();
        // Keeps the screen on, turns it on, and lets this activity appear over the lock screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        ViewUtils.setupStatusBar(window, getApplicationContext());

        // -1 is used when the launching intent carries no schedule id.
        int scheduleId = getIntent().getIntExtra("id_schedule", -1);

        getViewModel().initialize(scheduleId);

        // These observers follow this activity's lifecycle and feed the title, subtitle and time
        // views.
        getViewModel().getStationName().observe(this, this::showAlarmTitle);
        getViewModel().getStationDetails().observe(this, this::showAlarmSubtitle);
        getViewModel().getStatusText().observe(this, this::showAlarmTime);

        bindClickListeners();

        // The banner is only requested when the view model allows ads.
        if (getViewModel().displayAds()) {
            adManager.prepare(this).showBanner(this, binding.adContainer);
        }
    }
}
