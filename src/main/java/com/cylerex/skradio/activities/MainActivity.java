/*
 * Runs the player screen of a radio app: a pager of favourite stations, a searchable sliding list
 * of all stations, and controls for play, volume, favourites, alarms and the sleep timer. User
 * actions go to PlayerViewModel for state. They also go to the playback service, as transport
 * controls or custom actions, through a media browser that connects in onStart and disconnects in
 * onStop. The service answers through PlaybackCallback, which picks the current station through
 * the view model, and LiveData observers then redraw the pager, labels and slider. Themes,
 * purchases and ad consent go through helpers created on first use, and unlocks are kept as
 * ConfigValue flags.
 */
package com.cylerex.skradio.activities;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.MyApplication;
import com.cylerex.skradio.activities.alarm.AlarmSettingsActivity;
import com.cylerex.skradio.enums.InfoTypeEnum;
import com.cylerex.skradio.services.MusicService;
import com.cylerex.skradio.ui.customViews.SettingBasic;
import com.cylerex.skradio.viewModel.PlayerViewModel;
import com.google.android.material.slider.Slider;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import analytics.Analytics;
import analytics.AnalyticsBuilder;

import billing.IapFactory;
import billing.IapHelper;

import callbacks.RatingListener;
import callback.PurchaseListener;

import ads.ConsentHelper;
import ads.AdsFactory;

import databinding.ActivityMainBinding;

import listeners.SearchEditorListener;

import media.MediaBrowserBase;

import app.radio.ActivePlayer;
import app.radio.ConfigValue;
import model.Product;
import app.radio.RadioSource;

import app.model.RadioDialogs;
import app.model.RadioListAdapter;
import app.model.RateMeDialog;
import app.model.ReorderAdapter;
import app.model.ReorderCallback;
import app.model.SettingsAdapter;
import toast.ToastUtils;
import ui.ThemeColor;

import util.CastHelper;
import app.radio.util.NetworkUtils;
import app.radio.util.PlayerUtils;
import app.radio.util.PrefsStore;
import app.radio.util.ThemeManager;
import app.radio.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AppCompatActivity
{
    /**
     * Fetched lazily by getViewModel, so every caller, including callbacks that fire early, shares
     * the one instance that ViewModelProvider gives this activity.
     */
    private PlayerViewModel viewModel;

    /**
     * Generated view binding, inflated in onCreate; PlaybackCallback.onMetadataChanged checks it
     * for null before touching any view.
     */
    private ActivityMainBinding binding;
    /**
     * Holds whichever dialog was opened last by the themes, shutdown, consent or suggestion flows.
     * Their handlers, and handlePurchasedProducts, dismiss what it points to at that moment, so
     * opening a new dialog replaces the reference.
     */
    private Dialog dialog;
    /**
     * Mirrors the last playback state seen by PlaybackCallback; onClickPlayOrStop reads it to
     * choose between pause and play.
     */
    private boolean isPlaying;
    // Set while the station comes from the service's metadata: it is shown, not sent back.
    private boolean selectedByService;
    /**
     * Kept so that showToast and showErrorToast can cancel the previous toast before showing the
     * next one, which leaves at most one on screen.
     */
    private Toast toast;

    /**
     * Built once by setupRadioPager and reused after that, so its constructor adds the page-change
     * listener to the pager only on that first call.
     */
    private RadioPagerAdapter pagerAdapter;
    private RadioListAdapter radioAdapter;
    /**
     * Non-null only between registerVolumeObserver in onResume and unregisterVolumeObserver in
     * onPause.
     */
    private ContentObserver volumeObserver;
    /**
     * Created in onCreate before the pager is set up; each transport call made through it is
     * wrapped in a catch for IllegalStateException.
     */
    private MediaBrowserBase mediaBrowser;

    private ActivityResultLauncher<Intent> settingsLauncher;
    private ActivityResultLauncher<Intent> purchaseLauncher;
    private ActivityResultLauncher<Intent> alarmLauncher;
    private IapHelper billingHelper;
    private ConsentHelper consentManager;
    private Analytics analytics;
    /**
     * The latest hoax warning from updateHoaxState, kept so that a later non-hoax station can
     * dismiss it.
     */
    private Snackbar snackbar;

    /**
     * Switches the suggestion dialog to its website page by hiding the name page and the
     * did-you-mean page.
     */
    private static void showSuggestWebsite(LinearLayout suggestion, LinearLayout did_you_mean, LinearLayout suggest_website
            , View v)
    {
        suggestion.setVisibility(View.GONE);
        did_you_mean.setVisibility(View.GONE);
        suggest_website.setVisibility(View.VISIBLE);
    }

    private PlayerViewModel getViewModel()
    {
        if(viewModel == null)
        {
            viewModel = new ViewModelProvider(this).get(PlayerViewModel.class);
        }
        return viewModel;
    }

    public TimePickerDialog.OnTimeSetListener onTimeSet()
    {
        // Seconds from the picker are ignored, and only the hour and minute go to createAlarm. A
        // null result means no alarm was made, so the label and the toast stay as they were.
        // restoreTimePicker attaches a fresh copy of this listener to a picker found after
        // recreation.
        return (view, h, m, s) ->
        {
            ActivePlayer activePlayer = getViewModel().createAlarm(h, m);
            if(activePlayer != null)
            {
                updateAlarmLabel();
                String timeFormatted = activePlayer.getDisplayTime(MainActivity.this);
                showToast(timeFormatted);
            }
        };
    }

    private RatingListener onNextOwnRadio()
    {
        return o ->
        {
            // Serves both the add and the edit dialog. Both fields are checked before the early
            // return, so an empty name and an empty URL get their errors together. The dialog
            // stays open until validation passes, because dismiss is reached only at the end.
            MaterialDialog dialog = (MaterialDialog)o;
            MaterialEditText et_radio_name = dialog.getView().findViewById(R.id.met_radio_name);

            String radio_name = et_radio_name.getText().toString();
            if(radio_name.isEmpty())
            et_radio_name.setError(getString(R.string.field_required));

            MaterialEditText et_url = dialog.getView().findViewById(R.id.met_url);
            String url = et_url.getText().toString();
            if(url.isEmpty())
            et_url.setError(getString(R.string.field_required));

            if(radio_name.isEmpty() || url.isEmpty()) return;

            // Only showEditOwnRadio sets this tag, to the station being edited. The add dialog
            // leaves it unset, so the instanceof test below sends that case to addStation instead
            // of updateStation.
            Object tag = et_radio_name.getTag();

            boolean isNameAlreadyUsed = getViewModel().isNameTaken(radio_name, tag);

            if(isNameAlreadyUsed)
            {
                et_radio_name.setError(getString(R.string.already_exists));
                return;
            }

            if(tag instanceof RadioSource) onOwnRadioEdited(getViewModel().updateStation(((RadioSource)tag), radio_name, url));
            else onOwnRadioAdded(getViewModel().addStation(radio_name, url));

            dialog.dismiss();
        };
    }

    /**
     * Should be called in onResume method. Will register on volume changes so it reacts to
     * system's volume key presses
     */
    private void registerVolumeObserver()
    {
        // The observer watches all of Settings.System, descendants included, so it can fire for
        // any system setting. Each call rereads the music stream volume and does not depend on
        // what changed.
        volumeObserver = new ContentObserver(new Handler())
        {
            @Override
            public void onChange(boolean selfChange)
            {
                super.onChange(selfChange);
                // While the view model's static timerActive flag is set, system volume changes are
                // not copied into the view model, so the slider stays where it is.
                if(!PlayerViewModel.timerActive)
                {
                    AudioManager audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
                    int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // The raw stream index is turned into a percentage, the scale the slider uses,
                    // before the LiveData watched in observeSliderValue moves the slider.
                    int percentVolume = PlayerUtils.volumeToPercent(audio, currentVolume, AudioManager.STREAM_MUSIC);
                    getViewModel().updateVolumeLevel(percentVolume);
                }
            }
        };
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
    }

    /**
     * Hides any arrow that would scroll past an end. With 3 favourites, position 0 shows only the
     * right arrow, position 2 only the left arrow, and position 1 both. With 0 or 1 favourites
     * both stay hidden. INVISIBLE, not GONE, keeps the arrows' space in the layout.
     */
    private void updateArrows(int position, int radios)
    {
        if(radios <= 1)
        {
            setLeftArrowVisible(false);
            setRightArrowVisible(false);
        }
        else if(position == 0)
        {
            setLeftArrowVisible(false);
            setRightArrowVisible(true);
        }
        else if(position == radios - 1)
        {
            setLeftArrowVisible(true);
            setRightArrowVisible(false);
        }
        else
        {
            setLeftArrowVisible(true);
            setRightArrowVisible(true);
        }
    }

    private void updateAlarmLabel()
    {
        // A null or empty text from ActivePlayer means no upcoming alarm: the label falls back to
        // the no-time string and the button icon is shown disabled. Otherwise the text is shown
        // and is also built into the accessibility description.
        String alarmText = ActivePlayer.getAlarmTextAfterDays();
        boolean isSetAlarmVisible = !TextUtils.isEmpty(alarmText);
        String defaultAlarmText = getString(R.string.no_time);
        String defaultSetAlarmContentDescription = getString(R.string.accessibility_set_radio_alarm);
        binding.alarmLabel.setText(isSetAlarmVisible ? alarmText: defaultAlarmText);
        binding.alarmLabel.setContentDescription(isSetAlarmVisible ? getString(R.string.accessibility_alarm_after_days, alarmText) : defaultSetAlarmContentDescription);
        binding.alarmButton.setIconEnabled(isSetAlarmVisible);
    }

    private void updateFavouriteIcon(boolean is_fav)
    {
        Resources resources = getResources();
        // A filled heart marks a favourite and an outline a non-favourite; the content description
        // names the action a tap would take, remove or add.
        Drawable favDrawable = ResourcesCompat.getDrawable(resources, is_fav ? R.drawable.ic_heart: R.drawable.ic_heart_o, getApplicationContext().getTheme());
        String fav_contentDescription = getString(is_fav ? R.string.accessibility_remove_favourite_radio
                : R.string.accessibility_add_favourite_radio);

        binding.likeButton.setImageDrawable(favDrawable);
        binding.likeButton.setContentDescription(fav_contentDescription);
    }

    private void updatePlayIcon(boolean isPlaying)
    {
        // Runs only while the icon has no tag, so it acts once as setup. It leaves a drawable id
        // in the tag, which setPlayPauseIcon later casts to int, so it has to run first;
        // onPlaybackStateChanged calls it before setPlayPauseIcon.
        if(binding.playIcon.getTag() == null)
        {
            binding.playIcon.setImageResource(isPlaying ? R.drawable.animation_stop_to_play : R.drawable.animation_play_to_stop);
            binding.playIcon.setTag(isPlaying ? R.drawable.animation_play_to_stop : R.drawable.animation_stop_to_play);
        }
    }

    private void setPlayPauseIcon(boolean showPause)
    {
        // The tag records which animated drawable is loaded. The drawable is swapped and its
        // animation started only when the wanted one differs, so repeated callbacks in the same
        // state do not restart the animation.
        int nextDrawableId = showPause ? R.drawable.animation_play_to_stop : R.drawable.animation_stop_to_play;
        if((int)binding.playIcon.getTag() != nextDrawableId)
        {
            binding.playIcon.setImageResource(nextDrawableId);
            binding.playIcon.setTag(nextDrawableId);
            Drawable drawable = binding.playIcon.getDrawable();
            if(drawable instanceof Animatable)
            {
                ((Animatable)drawable).start();
            }
        }
    }

    public void onClickLeftArrow(View v)
    {
        // Paging goes through the ViewPager's arrowScroll. A page change that results reaches
        // onPageSelected in RadioPagerAdapter, which updates the arrows and sends the selection.
        binding.radioSwitcher.vpRadios.arrowScroll(View.FOCUS_LEFT);
    }

    public void onClickRightArrow(View v)
    {
        binding.radioSwitcher.vpRadios.arrowScroll(View.FOCUS_RIGHT);
    }

    public void onClickLikeRadio(View v)
    {
        // toggleLike returns the station whose flag flipped, or null when nothing was toggled. The
        // list adapter's favourites are changed to match and fully redrawn, and the toast adds the
        // added or removed phrase after the station name.
        RadioSource toggled = getViewModel().toggleLike();
        if(toggled != null)
        {
            updateFavouriteIcon(toggled.isFavourite());
            if (toggled.isFavourite()) radioAdapter.addFavourite(MainActivity.this, toggled);
            else radioAdapter.removeFavourite(toggled);
            radioAdapter.notifyDataSetChanged();
            String fav_message = toggled.getName() + " " + getString(toggled.isFavourite() ? R.string.favourites_add: R.string.favourites_remove);
            showToast(fav_message);
        }
    }

    public void onClickPlayOrStop(View v)
    {
        // With no network the service is not asked at all, and an error toast is shown. Otherwise
        // the isPlaying field picks pause or play. An IllegalStateException from the media browser
        // is swallowed, so the tap then has no effect.
        if(NetworkUtils.isNetworkAvailable(this))
        {
            try
            {
                if(isPlaying) mediaBrowser.getTransportControls().pause();
                else mediaBrowser.getTransportControls().play();
            }
            catch(IllegalStateException ignored)
            {
            }
        }
        else
        {
            showErrorToast(getString(R.string.no_connection));
        }
    }

    public void onClickClearRadioSearch(View v)
    {
        // Emptying the text also runs the TextWatcher from setupSearch, which resets the list
        // filter.
        binding.searchPanel.metRadioSearch.setText("");                        //clear text
        binding.searchPanel.ivClear.setVisibility(View.GONE);     //hide
    }

    public void onClickFocusRadioSearch(View v)
    {
        ViewUtils.focusAndShowKeyboard(binding.searchPanel.metRadioSearch, this);
    }

    public void onClickShowAlarmTimePicker(View v)
    {
        // The checks run in order, and the first one that fails ends the tap: storage read
        // permission on API 23 and up, then exact-alarm access on API 31 and up, then the
        // full-alarms screen if enabled, then a cancel prompt if alarms exist, and only then the
        // time picker. onRequestPermissionsResult calls this again with a null view once storage
        // access is granted.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            requestStoragePermission();
            return;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !((AlarmManager)MyApplication.getAppContext().getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms())
        {
            requestAlarmPermission();
            return;
        }

        // With full alarms enabled, a separate settings screen handles alarms. Its result returns
        // to onAlarmSetResult, which refreshes the label.
        if(getViewModel().isFullAlarmsEnabled())
        {
            if(alarmLauncher != null)
                alarmLauncher.launch(new Intent(this, AlarmSettingsActivity.class));
            return;
        }

        if(getViewModel().hasActiveAlarms())
        {
            // Confirming the cancel dialog reaches onAlarmCleared, which resets the label and
            // calls cancelAllAlarms on the view model.
            RadioDialogs.Companion.showCancelAlarm(MainActivity.this, this::onAlarmCleared);
            return;
        }

        showAlarmTimePicker();
    }

    private void onAlarmCleared(Object o)
    {
        clearAlarm();
    }

    private void showAlarmTimePicker()
    {
        // The stored time is split on the colon into hour and minute strings. If nothing is
        // stored, or either part equals exactly "0", the picker starts at the current time,
        // formatted with two digits. A stored "07:30" opens the picker at 7:30, and "0:0" opens it
        // at the current time.
        String prefsTime = PrefsStore.getAlarmTime();
        String[] timeStrArray = { "0", "0" };
        if(prefsTime != null)
        {
            timeStrArray = prefsTime.split(":");
        }

        if(timeStrArray[0].equals("0") || timeStrArray[1].equals("0"))
        {
            Calendar now = Calendar.getInstance();
            timeStrArray[0] = String.format("%02d", now.get(Calendar.HOUR_OF_DAY));
            timeStrArray[1] = String.format("%02d", now.get(Calendar.MINUTE));
        }

        // The final true puts the picker in 24-hour mode. The "RadioStartTimepicker" tag passed to
        // show is the tag that restoreTimePicker looks up after recreation.
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                onTimeSet(), Integer.parseInt(timeStrArray[0]), Integer.parseInt(timeStrArray[1]), true);
        if(ViewUtils.isDarkMode(this)) tpd.setThemeDark(true);

        tpd.setAccentColor(ContextCompat.getColor(this, ThemeManager.getThemeColorId(ThemeColor.primary_regular_color.toString())));
        tpd.setOkColor(ContextCompat.getColor(this, R.color.daynight_text));
        tpd.setCancelColor(ContextCompat.getColor(this, R.color.daynight_text));
        tpd.setTitle(getString(R.string.alarm));
        tpd.show(getSupportFragmentManager(), "RadioStartTimepicker");
    }

    private void requestAlarmPermission()
    {
        // Exact alarm access is a special permission: no runtime prompt grants it, only the
        // system's settings page for this app, after which the alarm button is tapped again.
        startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + getPackageName())));
    }

    private boolean requestPermissionIfNeeded(List<String> listPermissionNeeded, String permission)
    {
        // Adds the permission to the caller's list only when it is not granted, and returns
        // whether the system asks for a rationale. A granted permission leaves the list unchanged
        // and returns false.
        boolean showRationale = false;
        if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
        {
            listPermissionNeeded.add(permission);
            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        return showRationale;
    }

    private void retryPermissions(List<String> permissions, Object o)
    {
        // Called from the rationale dialog. It uses request code 2, the same code as the direct
        // request, so both end up in the same branch of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 2);
    }

    private void requestStoragePermission()
    {
        List<String> listPermissionNeeded = new ArrayList<>();
        boolean showRationale = false;
        showRationale |= requestPermissionIfNeeded(listPermissionNeeded, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Finally, request any permissions that we haven't gotten yet (one prompt for them all).
        if(listPermissionNeeded.size() > 0)
        {
            // When the system says a rationale is due, the explanation dialog comes first and its
            // confirm callback sends the request. Otherwise the request goes out at once.
            if(showRationale)
            {
                RadioDialogs.Companion.showPermissionRequest(MainActivity.this,
                        getString(R.string.permission_external_storage_info),
                        o -> retryPermissions(listPermissionNeeded, o));
            }
            else
            {
                ActivityCompat.requestPermissions(this, listPermissionNeeded.toArray(new String[listPermissionNeeded.size()]), 2);
            }
        }
    }

    public void onClickTimerPicker(View v)
    {
        // A running timer opens the cancel prompt, whose confirm calls cancelShutdown; otherwise
        // the minutes dialog opens.
        if(getViewModel().isTimerRunning())
        {
            showCancelTimer();
        }
        else
        {
            showShutdownDialog();
        }
    }

    private void showCancelTimer()
    {
        RadioDialogs.Companion.showCancelTimer(MainActivity.this, this::cancelShutdown);
    }

    private void clearAlarm()
    {
        // The label is reset here directly, without going through updateAlarmLabel, and the view
        // model then cancels the alarms.
        clearAlarmLabel();
        getViewModel().cancelAllAlarms();
    }

    private void clearAlarmLabel()
    {
        binding.alarmButton.setIconEnabled(false);
        String default_alarm_label_text = getString(R.string.no_time);
        String default_alarm_label = getString(R.string.accessibility_set_radio_alarm);
        binding.alarmLabel.setText(default_alarm_label_text);
        binding.alarmLabel.setContentDescription(default_alarm_label);
    }

    private void updateTimerLabel(Long millis)
    {
        String default_timer_label_text = getString(R.string.no_time);
        // Fed by the view model's time-remaining LiveData. Zero or negative millis puts the label,
        // description and icon back in the idle state. A positive value is formatted by
        // NetworkUtils.formatTime, and the icon is enabled.
        if(millis <= 0)
        {
            binding.timerLabel.setText(default_timer_label_text);
            binding.timerLabel.setContentDescription(getString(R.string.accessibility_set_timer));
            binding.timerButton.setIconEnabled(false);
        }
        else
        {
            String formatted_time = NetworkUtils.formatTime(millis);
            binding.timerLabel.setText(formatted_time);
            binding.timerLabel.setContentDescription(getString(R.string.accessibility_shutdown_after, formatted_time));
            binding.timerButton.setIconEnabled(true);
        }
    }

    private void onClickItem(View v)
    {
        // Each list row's view carries its holder as its tag, and the holder gives the chosen
        // station. The station goes to the view model, whose current-station LiveData is observed
        // by onCurrentRadioChanged, and the pane closes.
        RadioListAdapter.RadioBaseHolder holder = (RadioListAdapter.RadioBaseHolder)v.getTag();
        getViewModel().setCurrentStation(holder.getRadio());
        binding.slidingPanel.closePane();
    }

    private void setupToolbar()
    {
        // The whole toolbar is clickable and opens the station pane. The menu logo marks it, focus
        // and a content description make it reachable for accessibility, and the title is hidden.
        Toolbar toolbar = findViewById(R.id.t_main_toolbar);
        toolbar.setOnClickListener(this::openPanel);
        toolbar.setLogo(R.drawable.ic_menu);
        toolbar.setFocusable(true);
        toolbar.setContentDescription(getString(R.string.accessibility_show_radios));
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);

        ViewUtils.setupStatusBar(getWindow(), getApplicationContext());
    }

    private void openPanel(View v)
    {
        binding.slidingPanel.openPane();
    }

    private void setLeftArrowVisible(boolean visible)
    {
        binding.radioSwitcher.ivArrowLeft.setVisibility(visible ? View.VISIBLE: View.INVISIBLE);
    }

    private void setRightArrowVisible(boolean visible)
    {
        binding.radioSwitcher.ivArrowRight.setVisibility(visible ? View.VISIBLE: View.INVISIBLE);
    }

    private void observeSliderValue()
    {
        setupVolumeSlider();
        getViewModel().getVolumeLevel().observe(this, integer -> binding.volumeSlider.setValue(integer));
    }

    private void setShutdownTimer(MaterialEditText et_minutes)
    {
        // The text is parsed as whole minutes. A positive value is logged and passed to
        // setSleepMinutes, so "15" starts a 15-minute timer. "0" or a negative number is ignored.
        // Empty or non-numeric text throws NumberFormatException, which is recorded to
        // Crashlytics, and no timer is set.
        try
        {
            int minutes = Integer.parseInt(et_minutes.getText().toString());
            if(minutes > 0)
            {
                getAnalytics().logEventWithValue(this, "timer_minutes", "minutes", minutes);
                getViewModel().setSleepMinutes(minutes);
            }
        }
        catch(NumberFormatException e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void onSliderPositionChanged(Slider slider, float value, boolean fromUser)
    {
        // The slider reports a float, and rounding gives the whole percent that is sent on; for
        // example, 42.6 becomes 43.
        int realValue = Math.round(value);
        getViewModel().setVolume(realValue);
    }

    private void setupVolumeSlider()
    {
        binding.volumeSlider.addOnChangeListener((slider, value, fromUser) -> onSliderPositionChanged(slider, value, fromUser));
    }

    private void registerActivityLaunchers()
    {
        // Result launchers must be registered while the activity is being created, so onCreate
        // calls this. The purchase launcher exists only when a billing helper could be created,
        // and onPurchaseUpdate is the only place that launches it.
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSettingsResult);
        alarmLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onAlarmSetResult);
        if(getBillingHelper() != null)
        {
            purchaseLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPurchaseResult);
        }
    }

    private void onSettingsResult(ActivityResult result)
    {
        // Only an OK result that carries data is read. A missing buffer extra defaults to the
        // current size, so it counts as no change; a missing quality extra reads as false. Quality
        // changes only when the view model already holds a value and it differs.
        // MusicService.wasStopped is raised before the send; onChildrenLoaded reads it, keeps
        // changed queue entries as they are, and then resets it.
        if(result.getResultCode() == RESULT_OK)
        {
            Intent data = result.getData();
            if(data != null)
            {
                boolean quality = data.getBooleanExtra("extras_quality", false);
                int bufferSize = data.getIntExtra("extras_buffer_size", getViewModel().getBufferSize());
                if(getViewModel().getHighQualityLiveData().getValue() != null
                        && getViewModel().getHighQualityLiveData().getValue() != quality)
                {
                    MusicService.wasStopped = true;
                    // Flipping the view model's quality flag gives the new quality, which is sent and
                    // keeps the flag in step with the settings.
                    setQuality(getViewModel().toggleHighQuality());
                }
                // A changed buffer size is stored in the view model first and then sent to the
                // service, and setBufferSize keeps retrying until the controller accepts it.
                if(getViewModel().getBufferSize() != bufferSize)
                {
                    getViewModel().setBufferSize(bufferSize);
                    setBufferSize(bufferSize);
                }
            }
        }
    }

    /**
     * The result's contents are ignored: any return from the alarm settings screen refreshes the
     * label.
     */
    private void onAlarmSetResult(ActivityResult result)
    {
        updateAlarmLabel();
    }

    /**
     * Created on first use and kept. While it stays null, a new attempt is made on every call, and
     * the callers here check for null before using billing features.
     */
    private IapHelper getBillingHelper()
    {
        if(billingHelper == null)
        {
            billingHelper = new IapFactory().create(MainActivity.this);
        }
        return billingHelper;
    }

    /**
     * Created on first use and reused; the same instance stores consent, runs the consent flow,
     * lists providers and sets ad visibility.
     */
    private ConsentHelper getConsentManager()
    {
        if(consentManager == null)
        {
            consentManager = new AdsFactory().create(MainActivity.this);
        }
        return consentManager;
    }

    private void setupSearch()
    {
        // Each keystroke refilters the station list through the adapter's Filter, and the clear
        // icon shows only while there is text. The radioAdapter field is read at the moment of the
        // change, so a list rebuilt by setupRadioList is filtered as well.
        binding.searchPanel.metRadioSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String newText = s.toString();
                radioAdapter.getFilter().filter(newText);
                binding.searchPanel.ivClear.setVisibility(newText.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    private void setupRadioPager()
    {
        // Called from onCreate, after each reorder and on each current-station change. The adapter
        // is made once, over the view model's favourites list. Each call reattaches it and jumps,
        // without animation, to the current favourite's index.
        if(pagerAdapter == null)
        {
            pagerAdapter = new RadioPagerAdapter(getViewModel().getFavorites());
        }
        binding.radioSwitcher.vpRadios.setAdapter(pagerAdapter);

        int currentPosition = getViewModel().currentFavoriteIndex();
        binding.radioSwitcher.vpRadios.setCurrentItem(currentPosition, false);

        // Position 0 updates its arrows and sends select_radio directly from here. The send is
        // skipped while selectedByService is set, so a selection that came from the service's
        // metadata is not sent back to it. If the browser is not connected, the caught exception
        // turns the send into a no-op.
        if(currentPosition == 0)
        {
            updateArrows(currentPosition, getViewModel().getFavorites().size());
            if(selectedByService) return;
            try
            {
                Bundle bundle = new Bundle();
                bundle.putInt("id_radio", pagerAdapter.getRadios().get(0).getSourceId());
                mediaBrowser.getTransportControls().sendCustomAction("select_radio", bundle);
            } catch(IllegalStateException ignored) { }
        }
    }

    private void setupRadioList()
    {
        // refreshPanel runs 300 ms later. Each call builds a new RadioListAdapter from the view
        // model's current stations, which is how additions, edits, removals and reorders reach the
        // list. Setting the pane listener again replaces the one set before.
        new Handler().postDelayed(this::refreshPanel, 300);
        binding.slidingPanel.setPanelSlideListener(createPanelListener());

        List<RadioSource> radios = getViewModel().getStations();

        radioAdapter = new RadioListAdapter(this, radios, createSelectRadioListener(), createSuggestListener(), createAddOwnRadioListener(),
                createEditRadioListener(), createReorderListener(), false);

        ViewUtils.setupRecyclerView(binding.searchPanel.rvRadios, radioAdapter, this);
    }

    /**
     * These factories turn the activity's handlers into the listener types that RadioListAdapter
     * takes, and they are passed in this order: select, suggest, add own station, edit, reorder.
     */
    private View.OnClickListener createSelectRadioListener()
    {
        return this::onClickItem;
    }

    private View.OnClickListener createEditRadioListener()
    {
        return this::showEditOwnRadio;
    }

    private View.OnClickListener createSuggestListener()
    {
        return this::showSuggestRadioDialog;
    }

    private View.OnClickListener createAddOwnRadioListener()
    {
        return this::showAddOwnRadio;
    }

    private View.OnLongClickListener createReorderListener()
    {
        return this::showReorderDialog;
    }

    private SlidingPaneLayout.PanelSlideListener createPanelListener()
    {
        // Any slide hides the keyboard. Closing the pane clears the search text, which through the
        // TextWatcher from setupSearch also resets the filter and hides the clear icon.
        return new SlidingPaneLayout.PanelSlideListener()
        {
            @Override
            public void onPanelSlide(View panel, float slideOffset)
            {
                hideKeyboard();
            }

            @Override
            public void onPanelClosed(View panel)
            {
                binding.searchPanel.metRadioSearch.getText().clear();
            }

            @Override
            public void onPanelOpened(View panel) { }
        };
    }

    private void hideKeyboard()
    {
        // When nothing has focus, a throwaway View is used, so the window-token and clearFocus
        // calls have a receiver.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if(currentFocus == null)
        {
            currentFocus = new View(this);
        }
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        currentFocus.clearFocus();
    }

    private void refreshPanel()
    {
        // Closing and then reopening happens only while the pane is open; a closed pane stays
        // closed.
        if(binding.slidingPanel.isOpen())
        {
            binding.slidingPanel.closePane();
            binding.slidingPanel.openPane();
        }
    }

    private boolean showReorderDialog(View v)
    {
        // Only favourites can be reordered, sorted by their stored favourite order when there are
        // two or more. Dragging works through an ItemTouchHelper driven by ReorderCallback, and
        // confirming passes the adapter's final order to saveRadioOrder. Returning true consumes
        // the long click.
        RecyclerView reorderView = (RecyclerView)LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_reorder, null);

        List<RadioSource> radios = new ArrayList<>();

        for(RadioSource station : getViewModel().getStations())
        {
            if(station.isFavourite())
            radios.add(station);
        }

        if(radios.size() > 1)
        {
            Collections.sort(radios, RadioSource.comparatorByFavouriteOrder());
        }

        ReorderAdapter adapter = new ReorderAdapter(radios);
        reorderView.setNestedScrollingEnabled(true);
        reorderView.setHasFixedSize(true);
        reorderView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
        reorderView.setAdapter(adapter);

        ReorderCallback callback = new ReorderCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(reorderView);

        RadioDialogs.Companion.showReorder(MainActivity.this, reorderView, o -> saveRadioOrder(adapter, o));
        return true;
    }


    private void saveRadioOrder(ReorderAdapter adapter, Object isOrderSaved)
    {
        // Orders are renumbered from 1 in the adapter's current sequence, and each station is
        // saved, so stations dragged into the order C, A, B get 1, 2 and 3 in that order. The list
        // is then rebuilt, the view model's favourites are sorted, the pager is reattached, and
        // the service gets reorder_radios; that send is dropped silently if the browser is not
        // connected.
        int position = 1;
        for(RadioSource radioSource : adapter.getRadios())
        {
            radioSource.setFavouriteOrder(position);
            MyApplication.getAppComponent().save(radioSource);
            ++position;
        }
        setupRadioList();

        getViewModel().sortFavorites();
        setupRadioPager();

        try
        {
            mediaBrowser.getTransportControls().sendCustomAction("reorder_radios", null);
        } catch(IllegalStateException ignored) { }
    }

    private void showThemesDialog()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_themes, null);

        // Each locked theme's flag is a ConfigValue string parsed to int, and only 1 counts as
        // unlocked. onProductPurchased writes exactly that form, so buying "green_theme" stores
        // key_inapp_green_theme as "1" and unlocks the forest entry the next time this dialog
        // opens.
        boolean canUseForest = Integer.parseInt(new ConfigValue("key_inapp_green_theme").getValue()) == 1;
        boolean canUseAmoled = Integer.parseInt(new ConfigValue("key_inapp_black_theme").getValue()) == 1;

        TextView tv_forest = view.findViewById(R.id.tv_forest);
        TextView tv_night_amoled = view.findViewById(R.id.tv_night_amoled);
        TextView tv_night_lcd = view.findViewById(R.id.tv_night_lcd);
        TextView tv_daylight = view.findViewById(R.id.tv_daylight);

        // Ocean needs no flag and can always be chosen.
        view.findViewById(R.id.iv_ocean).setOnClickListener(this::onOceanIconClicked);
        view.findViewById(R.id.tv_ocean).setOnClickListener(this::onOceanLabelClicked);

        if(canUseForest)
        {
            tv_forest.setText(getString(R.string.theme_forest));
            tv_forest.setOnClickListener(this::onForestLabelClicked);
            view.findViewById(R.id.iv_forest).setOnClickListener(this::onForestIconClicked);
        }
        else
        {
            String forestLabel = getString(R.string.theme_for_purchase,
                    getString(R.string.theme_forest),
                    getString(R.string.more));
            tv_forest.setText(forestLabel);
            tv_forest.setOnClickListener(this::onGreenLabelClicked);
            view.findViewById(R.id.iv_forest).setOnClickListener(this::onGreenIconClicked);
        }

        // Night AMOLED and night LCD share the black theme flag. While it is locked, both open the
        // products screen on the same black_theme tab.
        if(canUseAmoled)
        {
            tv_night_amoled.setText(getString(R.string.theme_night_amoled));
            tv_night_amoled.setOnClickListener(this::onAmoledLabelUnlocked);
            view.findViewById(R.id.iv_night_amoled).setOnClickListener(this::onAmoledIconUnlocked);
            tv_night_lcd.setText(getString(R.string.theme_night_lcd));
            tv_night_lcd.setOnClickListener(this::onLcdLabelUnlocked);
            view.findViewById(R.id.iv_night_lcd).setOnClickListener(this::onLcdIconUnlocked);
        }
        else
        {
            String amoledLabel = getString(R.string.theme_for_purchase,
                    getString(R.string.theme_night_amoled),
                    getString(R.string.more));
            tv_night_amoled.setText(amoledLabel);
            tv_night_amoled.setOnClickListener(this::onAmoledLabelClicked);
            view.findViewById(R.id.iv_night_amoled).setOnClickListener(this::onAmoledIconClicked);

            String lcdLabel = getString(R.string.theme_for_purchase,
                    getString(R.string.theme_night_lcd),
                    getString(R.string.more));
            tv_night_lcd.setText(lcdLabel);
            tv_night_lcd.setOnClickListener(this::onLcdLabelClicked);
            view.findViewById(R.id.iv_night_lcd).setOnClickListener(this::onLcdIconClicked);
        }

        // Daylight follows the same pattern, with its own light theme flag.
        boolean canUseDaylight = Integer.parseInt(new ConfigValue("key_inapp_light_theme").getValue()) == 1;

        if(canUseDaylight)
        {
            tv_daylight.setText(getString(R.string.theme_daylight));
            tv_daylight.setOnClickListener(this::onDaylightLabelUnlocked);
            view.findViewById(R.id.iv_daylight).setOnClickListener(this::onDaylightIconUnlocked);
        }
        else
        {
            String dayLabel = getString(R.string.theme_for_purchase,
                    getString(R.string.theme_daylight),
                    getString(R.string.more));
            tv_daylight.setText(dayLabel);
            tv_daylight.setOnClickListener(this::onDaylightLabelClicked);
            view.findViewById(R.id.iv_daylight).setOnClickListener(this::onDaylightIconClicked);
        }

        // The themes dialog goes into the shared dialog field, so restartWithTheme and
        // dismissAndOpenProducts can close it.
        dialog = RadioDialogs.Companion.showThemes(this, view);
    }

    private void restartWithTheme(int theme)
    {
        // The id is stored first, then the dialog is closed and the splash screen started. finish
        // is overridden in this class to move the task to the back, so this call does not destroy
        // the activity.
        ThemeManager.setThemeId(theme);
        if(dialog != null) dialog.dismiss();
        finish();
        startActivity(new Intent(MainActivity.this, SplashActivity.class));
    }

    private void onShutdownLabelClicked(MaterialEditText met_minutes, View v)
    {
        // A tap on either label text moves focus into the minutes field and opens the keyboard.
        ViewUtils.focusAndShowKeyboard(met_minutes, this);
    }

    private void showShutdownKeyboard(MaterialEditText met_minutes, Object o)
    {
        // Has the same effect as onShutdownLabelClicked, in the callback shape that RadioDialogs
        // takes.
        ViewUtils.focusAndShowKeyboard(met_minutes, this);
    }

    private void showShutdownDialog()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.shutdown_time_picker, null);
        MaterialEditText met_minutes = view.findViewById(R.id.met_shutdown_min);

        // The field is prefilled only when the saved value is positive, so on first use it is
        // empty.
        int minutes = getViewModel().getSleepMinutes();

        if(minutes > 0)
        {
            met_minutes.setText(String.valueOf(minutes));
        }

        met_minutes.setOnEditorActionListener((v, actionId, event) -> onShutdownEditorAction(met_minutes, v, actionId, event));

        TextView tv_shutdown_min_label = view.findViewById(R.id.tv_shutdown_label);
        TextView tv_shutdown_min_text = view.findViewById(R.id.tv_shutdown_min);

        tv_shutdown_min_text.setOnClickListener((v)-> onShutdownLabelClicked(met_minutes, v));
        tv_shutdown_min_label.setOnClickListener((v)-> onShutdownLabelClicked(met_minutes, v));

        // onShutdownMinutesSet casts the callback object to the minutes field, so the dialog
        // helper must hand that field back.
        dialog = RadioDialogs.Companion.createShutdownDialog(MainActivity.this, view, this::onShutdownMinutesSet, o -> showShutdownKeyboard(met_minutes, o));
    }

    private void onShutdownMinutesSet(Object o)
    {
        setShutdownTimer((MaterialEditText)o);
    }

    private boolean onShutdownEditorAction(MaterialEditText et_minutes, TextView view, int actionId, KeyEvent event)
    {
        // The Done key sets the timer and closes the shared dialog. Returning false leaves the
        // event unconsumed, so the keyboard's own handling still runs.
        if(actionId == EditorInfo.IME_ACTION_DONE)
        {
            setShutdownTimer(et_minutes);
            dialog.dismiss();
        }
        return false;
    }

    private void cancelShutdown(Object o)
    {
        getViewModel().cancelSleepTimer();
    }

    private void observeCurrentRadio()
    {
        // The observer is tied to this activity's lifecycle, so values are delivered only while
        // the activity is at least started.
        getViewModel().getCurrentStationLiveData().observe(this, this::onCurrentRadioChanged);
    }

    private void onCurrentRadioChanged(RadioSource radio)
    {
        // A station rebuilds the pager at its index, redraws the heart, enables the like button,
        // calls saveCurrentStation, and shows or clears the hoax warning. A null station removes
        // the like listener, so taps do nothing.
        if(radio != null)
        {
            setupRadioPager();
            updateFavouriteIcon(radio.isFavourite());
            binding.likeButton.setOnClickListener(this::onClickLikeRadio);
            getViewModel().saveCurrentStation();
            updateHoaxState(radio.getInfoType());
        }
        else
        {
            binding.likeButton.setOnClickListener(null);
        }
    }

    private void observeTimer()
    {
        getViewModel().getTimeRemaining().observe(this, this::updateTimerLabel);
    }

    private void onOceanIconClicked(View v)
    {
        // Icon and label handlers come in pairs with the same effect. The ids passed to
        // restartWithTheme are 1 for ocean, 2 for forest, 3 for night AMOLED, 4 for night LCD and
        // 5 for daylight.
        int theme = 1;
        restartWithTheme(theme);
    }

    private void onOceanLabelClicked(View v)
    {
        int theme = 1;
        restartWithTheme(theme);
    }

    private void onForestIconClicked(View v)
    {
        int theme = 2;
        restartWithTheme(theme);
    }

    private void onForestLabelClicked(View v)
    {
        int theme = 2;
        restartWithTheme(theme);
    }

    private void onGreenIconClicked(View v)
    {
        // Locked entries close the themes dialog and open the products screen on the tab of the
        // product that unlocks them.
        dismissAndOpenProducts("green_theme");
    }

    private void onGreenLabelClicked(View v)
    {
        dismissAndOpenProducts("green_theme");
    }

    private void onAmoledIconClicked(View v)
    {
        dismissAndOpenProducts("black_theme");
    }

    private void onAmoledLabelClicked(View v)
    {
        dismissAndOpenProducts("black_theme");
    }

    private void onLcdIconClicked(View v)
    {
        dismissAndOpenProducts("black_theme");
    }

    private void onLcdLabelClicked(View v)
    {
        dismissAndOpenProducts("black_theme");
    }

    private void onDaylightIconClicked(View v)
    {
        dismissAndOpenProducts("light_theme");
    }

    private void onDaylightLabelClicked(View v)
    {
        dismissAndOpenProducts("light_theme");
    }

    private void onAmoledIconUnlocked(View v)
    {
        int theme = 3;
        restartWithTheme(theme);
    }

    private void onAmoledLabelUnlocked(View v)
    {
        int theme = 3;
        restartWithTheme(theme);
    }

    private void onLcdIconUnlocked(View v)
    {
        int theme = 4;
        restartWithTheme(theme);
    }

    private void onLcdLabelUnlocked(View v)
    {
        int theme = 4;
        restartWithTheme(theme);
    }

    private void onDaylightIconUnlocked(View v)
    {
        int theme = 5;
        restartWithTheme(theme);
    }

    private void onDaylightLabelUnlocked(View v)
    {
        int theme = 5;
        restartWithTheme(theme);
    }

    private void observeAds(Boolean showAds)
    {
        // Called for each consent value the LiveData emits while ads are enabled; the consent
        // manager decides how the ad container looks for that value.
        getConsentManager().setAdsVisibility(MainActivity.this, binding.adContainer, showAds);
    }

    private void showCurrentRadioInfo(View v)
    {
        // The snackbar's More action opens the same info dialog, and showRadioInfoDialog does not
        // read its view argument, so null is passed.
        showRadioInfoDialog(null);
    }

    private void showRadioInfoDialog(View v)
    {
        // The method returns if there is no current station.
        RadioSource radio = getViewModel().getCurrentStationLiveData().getValue();
        if(radio == null) return;

        Dialog radioInfoDialog = RadioDialogs.Companion.showRadioInfoDialog(MainActivity.this, radio.getName());

        SettingBasic website = radioInfoDialog.findViewById(R.id.sb_website);
        SettingBasic streamUrl = radioInfoDialog.findViewById(R.id.sb_url);
        SettingBasic currentSong = radioInfoDialog.findViewById(R.id.sb_song);
        LinearLayout contactUs = radioInfoDialog.findViewById(R.id.sb_contact_us);
        LinearLayout share = radioInfoDialog.findViewById(R.id.sb_share);
        SettingBasic hoax = radioInfoDialog.findViewById(R.id.sb_infotype_message);

        // The hoax row appears only for hoax stations. It opens the info link when there is one;
        // otherwise it has no click action.
        boolean hasHoax = InfoTypeEnum.hoax == radio.getInfoType();

        if(hasHoax)
        {
            hoax.setVisibility(View.VISIBLE);
            hoax.setTitle(getString(R.string.type_hoax_message));
            hoax.setTitleColor(ContextCompat.getColor(MainActivity.this, R.color.red));
            String link = radio.getInfoLink();

            if(!TextUtils.isEmpty(link))
            {
                hoax.setOnClickListener(go -> openLink(link, go));
            }
            else
            {
                hoax.setOnClickListener(null);
            }
        }
        else
        {
            hoax.setVisibility(View.GONE);
        }

        // The stream address shown follows the current quality setting, high or low.
        String streamUrlText = getViewModel().getHighQuality() ? radio.getHighQualityUrl() : radio.getLowQualityUrl();

        // The 25 characters removed are exactly the length of the prefix tested here, which leaves
        // only the address that follows it.
        if(streamUrlText.startsWith("http://pldm.ml/radio?url="))
        {
            streamUrlText = streamUrlText.substring(25);
        }

        String radioName = radio.getName();

        // A missing or empty website shows the not-available caption; a tap then shows a toast,
        // and a long press does nothing. Otherwise a tap opens the in-app web view and closes this
        // dialog, and a long press copies the address.
        if(radio.getWebsite() != null && !radio.getWebsite().isEmpty())
        {
            String webUrl = radio.getWebsite();
            website.setCaption(webUrl);
            website.setOnClickListener(go -> openWebView(webUrl, radioName, radioInfoDialog, go));
            website.setOnLongClickListener(copy -> copyRadioLink(webUrl, copy));
        }
        else
        {
            String not_available = getString(R.string.not_available);
            website.setCaption(not_available);
            website.setOnClickListener(this::showWebsiteUnavailable);
            website.setOnLongClickListener(null);
        }

        String finalStreamUrl = streamUrlText;
        streamUrl.setCaption(finalStreamUrl);
        streamUrl.setOnClickListener(go -> openUrl(finalStreamUrl, go));
        streamUrl.setOnLongClickListener(copy -> copyStreamUrl(finalStreamUrl, copy));

        // The song is whatever the status line shows, which onMetadataChanged fills with the
        // artist field of the service's metadata. An empty line hides the row.
        String song = binding.radioSwitcher.tvStatusInfo.getText().toString();

        if(!TextUtils.isEmpty(song))
        {
            currentSong.setVisibility(View.VISIBLE);
            currentSong.setCaption(song);
            currentSong.setOnLongClickListener(copy -> copySongTitle(song, copy));
        }
        else
        {
            currentSong.setVisibility(View.GONE);
        }

        // Own stations have no contact row; for every other station, the row opens an email
        // request that names the station.
        if(radio.isOwn())
        {
            contactUs.setVisibility(View.GONE);
        }
        else
        {
            contactUs.setOnClickListener(go -> sendInfoEmail(radioName, go));
        }

        share.setOnClickListener(createShareListener(radio));
    }

    private void showWebsiteUnavailable(View v)
    {
        ToastUtils.makeToast(this, R.string.website_not_available).show();
    }

    private void sendInfoEmail(String radioName, View v)
    {
        String subject = getString(R.string.radio_info_request_subject, radioName);
        String message = getString(R.string.email_message);
        String chooser_title = getString(R.string.send_via_email);
        NetworkUtils.sendEmail(this, subject, message, chooser_title);
    }

    private View.OnClickListener createShareListener(RadioSource radio)
    {
        return share -> shareRadio(radio, share);
    }

    private void shareRadio(RadioSource radio, View v)
    {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The RadioSource object itself is the format argument of the share string, followed by a
        // blank line and the app's share link.
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                getString(R.string.share_radio_text, radio) + "\n\n" + NetworkUtils.getShareLink(this));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
        getAnalytics().logEvent(MainActivity.this, "shared_radio");
    }

    private boolean copyStreamUrl(String url, View v)
    {
        // Each copy helper puts its value on the clipboard as plain text labelled "text", shows
        // the copied toast, and returns true so the long click counts as handled.
        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = ClipData.newPlainText("text", url);
        clipboard.setPrimaryClip(clip);
        showToast(getString(R.string.value_copied));
        return true;
    }

    private boolean copyRadioLink(String link, View v)
    {
        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = ClipData.newPlainText("text", link);
        clipboard.setPrimaryClip(clip);
        showToast(getString(R.string.value_copied));
        return true;
    }

    private boolean copySongTitle(String song, View v)
    {
        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = ClipData.newPlainText("text", song);
        clipboard.setPrimaryClip(clip);
        showToast(getString(R.string.value_copied));
        return true;
    }

    private void openWebView(String url, String name, Dialog radioInfoDialog, View v)
    {
        // The address and the station name travel as intent extras, and the info dialog closes
        // after the web screen is started.
        Intent webIntent = new Intent(MainActivity.this, WebViewActivity.class);
        webIntent.putExtra("extra_url", url);
        webIntent.putExtra("extra_radio_name", name);
        startActivity(webIntent);

        radioInfoDialog.dismiss();
    }

    private void openLink(String url, View v)
    {
        Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(linkIntent);
    }

    private void openUrl(String url, View v)
    {
        // Unlike openLink, this swallows any exception from starting the viewer, such as when no
        // app can open the address.
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch(Exception ignored)
        {
        }
    }

    public void updateHoaxState(InfoTypeEnum type)
    {
        // A hoax station gets an indefinite red snackbar whose More action opens the info dialog,
        // and the info button is tinted red. Any other type dismisses the last snackbar, if there
        // is one, and restores the theme's foreground tint.
        if(InfoTypeEnum.hoax == type)
        {
            snackbar = Snackbar.make(binding.mainLayout, getString(R.string.type_hoax_snackbar), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getString(R.string.more), this::showCurrentRadioInfo);

            snackbar.setBackgroundTint(ContextCompat.getColor(MainActivity.this, R.color.red));
            snackbar.setTextColor(ContextCompat.getColor(MainActivity.this, android.R.color.white));
            snackbar.setActionTextColor(ContextCompat.getColor(MainActivity.this, android.R.color.white));

            snackbar.show();

            binding.infoButton.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.red), PorterDuff.Mode.MULTIPLY);
        }
        else
        {
            if(snackbar != null)
            {
                snackbar.dismiss();
            }
            binding.infoButton.setColorFilter(ContextCompat.getColor(MainActivity.this,
                    ThemeManager.getThemeColorId(ThemeColor.main_foreground_color.toString())), PorterDuff.Mode.MULTIPLY);
        }
    }

    public void showConsentDialog()
    {
        // The shown flag stops the consent dialog from being shown twice.
        if(getViewModel().isConsentDialogShown()) return;

        // The flag is set before the dialog is built, so later calls return early even when this
        // one ends without showing the dialog because the activity is finishing.
        getViewModel().setConsentDialogShown(true);

        View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_consent, null);

        LinearLayout consent = dialogView.findViewById(R.id.ll_consent);
        LinearLayout privacy = dialogView.findViewById(R.id.ll_privacy);
        // One view holds two pages, with the consent page first and the privacy details hidden;
        // the privacy and back links switch between them.
        consent.setVisibility(View.VISIBLE);
        privacy.setVisibility(View.GONE);

        TextView tv_privacy = dialogView.findViewById(R.id.tv_privacy_and_security);
        Button ads_personalized = dialogView.findViewById(R.id.b_action_personalized);
        TextView ads_non_personalized = dialogView.findViewById(R.id.tv_action_non_personalized);
        TextView tv_or = dialogView.findViewById(R.id.tv_or);
        Button remove_ads = dialogView.findViewById(R.id.b_action_remove_ads);
        TextView tv_back = dialogView.findViewById(R.id.tv_back);
        TextView tv_data = dialogView.findViewById(R.id.tv_data_usage);
        RecyclerView partners = dialogView.findViewById(R.id.rv_partners);

        ads_personalized.setOnClickListener(this::onConsentAccepted);
        ads_non_personalized.setOnClickListener(this::onConsentDeclined);

        // With billing available, the remove-ads button gets its action once the ads_removal
        // product query answers, and purchase updates come through createPurchaseCallback. Without
        // billing, the button and the "or" text are hidden.
        if(getBillingHelper() != null)
        {
            List<String> productIds = new ArrayList<>();
            productIds.add("ads_removal");

            getBillingHelper().queryProducts(MainActivity.this, productIds, o -> bindRemoveAdsButton(remove_ads, o), createPurchaseCallback());
        }
        else
        {
            tv_or.setVisibility(View.GONE);
            remove_ads.setVisibility(View.GONE);
        }

        tv_privacy.setOnClickListener(v -> showPrivacyPage(consent, privacy, v));
        tv_back.setOnClickListener(v -> showConsentPage(consent, privacy, v));
        tv_data.setOnClickListener(this::openPrivacyPolicy);

        partners.setLayoutManager(new LinearLayoutManager(this));
        // The partners list shows the providers reported by the consent manager, in the settings
        // adapter's rows.
        SettingsAdapter adapter = new SettingsAdapter(this);
        adapter.setItems(getConsentManager().getProviders(this));
        partners.setAdapter(adapter);

        dialog = RadioDialogs.Companion.createViewDialog(MainActivity.this, dialogView);

        if(!isFinishing()) dialog.show();
    }

    private PurchaseListener createPurchaseCallback()
    {
        return this::onPurchaseUpdate;
    }

    /**
     * The billing helper reports either a list of purchased product ids, which are recorded, or an
     * intent, which is launched through purchaseLauncher so that its result returns to
     * onPurchaseResult. Other objects are ignored.
     */
    private void onPurchaseUpdate(Object o)
    {
        if(o instanceof List)
        {
            handlePurchasedProducts((List<String>)o);
        }
        else if(o instanceof Intent)
        {
            purchaseLauncher.launch((Intent)o);
        }
    }

    private void bindRemoveAdsButton(Button remove_ads, Object o)
    {
        // Only the first product in the list is bound, because the loop breaks after one pass. An
        // empty or non-list result leaves the button without an action.
        if(o instanceof List)
        {
            List<Product> purchaseItems = (List<Product>)o;
            for(Product purchaseItem : purchaseItems)
            {
                remove_ads.setOnClickListener(remove -> onRemoveAdsClicked(purchaseItem, remove));
                break;
            }
        }
    }

    private void onRemoveAdsClicked(Product item, View v)
    {
        item.getOffer().purchase(null);
        getAnalytics().logEvent(MainActivity.this, "cd_ads_removal");
    }

    private void onConsentAccepted(View accept)
    {
        // Consent is stored with the consent manager and pushed to the LiveData, where observeAds,
        // if it was registered in onCreate, receives it. Accepting and declining differ only in
        // the stored value and the logged event.
        dialog.dismiss();

        getConsentManager().setConsent(MainActivity.this, true);
        getViewModel().getConsentLiveData().setValue(true);

        getAnalytics().logEvent(this, "consent_given");
    }

    private void onConsentDeclined(View decline)
    {
        dialog.dismiss();

        getConsentManager().setConsent(MainActivity.this, false);
        getViewModel().getConsentLiveData().setValue(false);

        getAnalytics().logEvent(this, "consent_not_given");
    }

    private void showPrivacyPage(LinearLayout consent, LinearLayout privacy, View view)
    {
        consent.setVisibility(View.GONE);
        privacy.setVisibility(View.VISIBLE);
        getAnalytics().logEvent(MainActivity.this, "cd_privacy");
    }

    private Analytics getAnalytics()
    {
        if(analytics == null)
        analytics = new AnalyticsBuilder().create(MainActivity.this);
        return analytics;
    }

    private static void showConsentPage(LinearLayout consent, LinearLayout privacy, View view)
    {
        consent.setVisibility(View.VISIBLE);
        privacy.setVisibility(View.GONE);
    }

    private void updateSearchSuggestion(LinearLayout suggestion, LinearLayout did_you_mean, LinearLayout suggest_website,
                                        MaterialEditText name, TextView tv_did_you_mean)
    {
        // Names shorter than 3 characters leave the pages as they are. Otherwise findStation is
        // called with the text and 3: a match switches to the did-you-mean page, which names the
        // station, and no match switches to the website page. The keyboard is hidden in every
        // case.
        String txtName = name.getText().toString();

        if(!txtName.isEmpty() && txtName.length() >= 3)
        {
            RadioSource existingRadio = getViewModel().findStation(txtName, 3);

            if(existingRadio != null)
            {
                tv_did_you_mean.setText(getString(R.string.did_you_mean, existingRadio.getName()));
                suggestion.setVisibility(View.GONE);
                did_you_mean.setVisibility(View.VISIBLE);
                suggest_website.setVisibility(View.GONE);
            }
            else
            {
                suggestion.setVisibility(View.GONE);
                did_you_mean.setVisibility(View.GONE);
                suggest_website.setVisibility(View.VISIBLE);
            }
        }

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
    }

    private void onNextSuggest(MaterialEditText name, LinearLayout suggestion, LinearLayout did_you_mean, LinearLayout suggest_website,
                               TextView tv_did_you_mean, View btn)
    {
        // An empty name gets the required error, but the suggestion update still runs, and there
        // its length check stops it.
        if(name.getText() == null || TextUtils.isEmpty(name.getText().toString()))
        name.setError(getString(R.string.field_required));
        updateSearchSuggestion(suggestion, did_you_mean, suggest_website, name, tv_did_you_mean);
    }

    private void onFinishRequest(MaterialEditText name, MaterialEditText website, View btn)
    {
        // The dialog closes before the email chooser opens.
        dialog.dismiss();
        sendRadioRequest(name, website);
    }

    private void sendRadioRequest(MaterialEditText name, MaterialEditText website)
    {
        String subject = getString(R.string.add_radio_request);
        String name_text = getString(R.string.radio);
        String web = getString(R.string.website);
        // The body has two lines: the radio label and the typed name, then the website label and
        // the address, or "-" when it is empty. With the name Jazz and no website it reads "<radio
        // label>: Jazz" and then "<website label>: -".
        String message = name_text + ": " + name.getText().toString() + "\n" +
                web + ": " + (TextUtils.isEmpty(website.getText()) ? "-" : website.getText().toString());
        String chooser_title = getString(R.string.send_via_email);
        NetworkUtils.sendEmail(this, subject, message, chooser_title);
    }

    private void onYesSuggest(MaterialEditText name, View btn)
    {
        dialog.dismiss();

        // The station is looked up again from the typed text with the same arguments that offered
        // it, and is then made current.
        String radioName = name.getText().toString();
        RadioSource radioSource = getViewModel().findStation(radioName, 3);
        getViewModel().setCurrentStation(radioSource);

        showToast(getString(R.string.radio_selected));
        getAnalytics().logEventWithDetail(MainActivity.this, "search_approved", "suggestion", radioName);
    }

    private void showSuggestRadioDialog(View v)
    {
        // The pane closes first. Three pages share one view and start on the name page: Next
        // checks the name and moves on, Yes selects the suggested station, No goes to the website
        // page, and Finish sends the request.
        binding.slidingPanel.closePane();

        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_suggest_radio, null);
        LinearLayout suggestion = view.findViewById(R.id.ll_suggest_radio_name);
        LinearLayout did_you_mean = view.findViewById(R.id.ll_suggest_question);
        LinearLayout suggest_website = view.findViewById(R.id.ll_suggest_website);

        suggestion.setVisibility(View.VISIBLE);
        did_you_mean.setVisibility(View.GONE);
        suggest_website.setVisibility(View.GONE);

        MaterialEditText met_name = view.findViewById(R.id.met_radio_name);
        MaterialEditText met_web = view.findViewById(R.id.met_website);

        TextView tv_did_you_mean = view.findViewById(R.id.tv_did_you_mean);
        Button btn_suggestion = view.findViewById(R.id.b_next);
        Button btn_yes_suggestion = view.findViewById(R.id.b_yes);
        Button btn_no_suggestion = view.findViewById(R.id.b_no);
        Button btn_website = view.findViewById(R.id.b_finish);

        // The keyboard action in the name field is handled by SearchEditorListener, which gets
        // this activity and the same views.
        met_name.setOnEditorActionListener(new SearchEditorListener(MainActivity.this, suggestion, did_you_mean, suggest_website, met_name, tv_did_you_mean));
        btn_website.setOnClickListener(view1 -> onFinishRequest(met_name, met_web, view1));
        btn_suggestion.setOnClickListener(view1 -> onNextSuggest(met_name, suggestion, did_you_mean, suggest_website, tv_did_you_mean, view1));
        btn_yes_suggestion.setOnClickListener(view1 -> onYesSuggest(met_name, view1));
        btn_no_suggestion.setOnClickListener(view1 -> showSuggestWebsite(suggestion, did_you_mean, suggest_website, view1));

        dialog = RadioDialogs.Companion.showViewDialog(MainActivity.this, view);
    }

    private void showAddOwnRadio(View v)
    {
        RadioDialogs.Companion.showAddRadio(MainActivity.this, onNextOwnRadio());
    }

    private void showEditOwnRadio(View v)
    {
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_own_stream, null);
        // The tapped row's holder gives the station, and its name and high-quality URL prefill the
        // fields.
        RadioListAdapter.RadioBaseHolder holder = (RadioListAdapter.RadioBaseHolder)v.getTag();

        MaterialEditText met_radio_name = view.findViewById(R.id.met_radio_name);
        met_radio_name.setText(holder.getRadio().getName());
        // The station is stored as a tag on the name field. onNextOwnRadio and onDeleteOwnRadio read
        // it back to tell editing apart from adding, and to find the station to remove.
        view.findViewById(R.id.met_radio_name).setTag(holder.getRadio());

        MaterialEditText met_stream_url = view.findViewById(R.id.met_url);
        met_stream_url.setText(holder.getRadio().getHighQualityUrl());

        RadioDialogs.Companion.showEditRadio(MainActivity.this, view, onNextOwnRadio(), onDeleteOwnRadio());
    }

    public RatingListener onDeleteOwnRadio()
    {
        return o ->
        {
            MaterialDialog dialog = (MaterialDialog)o;
            MaterialEditText et_radio_name = dialog.getView().findViewById(R.id.met_radio_name);
            // The station to remove is read back from the tag that showEditOwnRadio placed on the
            // name field.
            RadioSource removedRadio = (RadioSource)et_radio_name.getTag();
            getViewModel().removeStation(removedRadio);
            onOwnRadioRemoved(removedRadio);
            dialog.dismiss();
        };
    }

    private void onOwnRadioRemoved(RadioSource removedRadio)
    {
        // Clearing the search text also resets the filter and the clear icon through the
        // TextWatcher. The list is then rebuilt from the view model, and a toast names the
        // station; the add and edit handlers below follow the same steps.
        binding.searchPanel.metRadioSearch.setText("");
        setupRadioList();
        String message = removedRadio.getName() + " " + getString(R.string.own_remove);
        showToast(message);
    }

    private void onOwnRadioAdded(RadioSource newRadio)
    {
        binding.searchPanel.metRadioSearch.setText("");
        setupRadioList();

        String addStationText = newRadio.getName() + " " + getString(R.string.own_add);
        showToast(addStationText);
    }

    private void onOwnRadioEdited(RadioSource updatedRadio)
    {
        binding.searchPanel.metRadioSearch.setText("");
        setupRadioList();

        String editStationText = updatedRadio.getName() + " " + getString(R.string.own_edit);
        showToast(editStationText);
    }

    private void openPrivacyPolicy(View v)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)));
        startActivity(intent);
    }

    private void openProductsActivity(String tabToOpen)
    {
        // clearAdsSetting and clearAlarmSetting run on the view model before the screen opens. The
        // extra that names the first tab is added only for a non-empty id, and the menu entry
        // passes null, so it opens without one.
        getViewModel().clearAdsSetting();
        getViewModel().clearAlarmSetting();

        Intent intent = new Intent(this, ProductsActivity.class);
        if(tabToOpen != null && !tabToOpen.isEmpty()) intent.putExtra(getString(R.string.key_first_inapp_item), tabToOpen);
        startActivity(intent);

        getAnalytics().logEvent(MainActivity.this, "screen_enhancements");
    }

    private void dismissAndOpenProducts(String productId)
    {
        // The shared dialog, if there is one, is closed before the products screen opens.
        if(dialog != null) dialog.dismiss();
        openProductsActivity(productId);
    }

    private void onPurchaseResult(ActivityResult result)
    {
        // The activity result goes to the billing helper, whose callback, handleRadioList, records
        // any product ids it returns.
        getBillingHelper().processHistoryResult(this, result, this::handleRadioList);
    }

    private void handleRadioList(Object o)
    {
        if(o instanceof List<?>)
        {
            handlePurchasedProducts((List<String>)o);
        }
    }

    private void handlePurchasedProducts(List<String> ids)
    {
        // Each id is recorded, and then the shared dialog is closed.
        for(String id : ids)
        {
            onProductPurchased(id);
        }
        dialog.dismiss();
    }

    private void onProductPurchased(String id)
    {
        // The flag key is "key_inapp_" plus the id, with the value "1", the form that
        // showThemesDialog reads. For "ads_removal" the ad container is also hidden at once and
        // the list's margins are set to zero.
        new ConfigValue("key_inapp_" + id, "1").save();

        getViewModel().clearAdsSetting();

        if("ads_removal".equals(id))
        {
            binding.adContainer.setVisibility(View.GONE);
            removeMargins(binding.searchPanel.rvRadios);
        }
    }

    private void onRateLater(Object o)
    {
        // The negative button logs the close-forever event and calls hideRateMe; the positive
        // button only logs its event.
        getAnalytics().logEvent(MainActivity.this, "rateme_close_forever");
        getViewModel().hideRateMe();
    }

    private void onRateClose(Object o)
    {
        getAnalytics().logEvent(MainActivity.this, "rateme_close");
    }

    private void removeMargins(RecyclerView listView)
    {
        // Only layouts that support margins are changed, and requestLayout applies the zero
        // margins.
        if(listView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)listView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            listView.requestLayout();
        }
    }

    private void showRateDialog()
    {
        MaterialDialog ratingDialog;

        ratingDialog = new RateMeDialog(MainActivity.this).createView()
                .withNegativeListener(this::onRateLater)
                .withPositiveListener(this::onRateClose)
                .getDialog();

        if(!isFinishing()) ratingDialog.show();
    }

    public void showErrorToast(String text)
    {
        if(toast != null) toast.cancel();
        toast = ToastUtils.makeErrorToast(this, text);
        toast.show();
    }

    public void showToast(String text)
    {
        if(toast != null) toast.cancel();
        toast = ToastUtils.makeToast(this, text);
        toast.show();
    }

    @Override
    public void finish()
    {
        // finish only moves the task to the back, so callers such as restartWithTheme do not
        // destroy the activity; onBackPressed does the same.
        moveTaskToBack(true);
    }

    @Override
    public void onBackPressed()
    {
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The cast context is requested before super.onCreate, and the theme is applied before the
        // layout is inflated, so the inflated views use it.
        CastHelper.getCastContext(this);
        super.onCreate(savedInstanceState);

        ThemeManager.applyTheme(this);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The media browser has to exist before setupRadioPager runs, because that method may send
        // select_radio. The browser connects only in onStart, and that early send's exception is
        // caught.
        mediaBrowser = new MediaBrowserHelper(this);
        mediaBrowser.setPlaybackCallback(new PlaybackCallback());

        boolean isFreeTheme = ThemeManager.isDefaultTheme();
        binding.themeBadge.setVisibility(isFreeTheme ? View.VISIBLE : View.INVISIBLE);

        setupToolbar();
        setupRadioPager();
        setupRadioList();

        observeCurrentRadio();
        updateAlarmLabel();
        observeTimer();
        observeSliderValue();

        bindClickListeners();
        registerActivityLaunchers();
        // Called once the launchers are registered, restoreTimePicker attaches the time callback
        // to any picker found under its tag.
        restoreTimePicker();

        setupSearch();

        // The rate dialog appears at start only when the view model asks for it, and only if the
        // activity is not finishing.
        if(getViewModel().shouldShowRateMe())
        {
            showRateDialog();
        }

        // When ads are on, consent values are observed for the life of the activity; otherwise the
        // ad slot is hidden and the list's margins are removed.
        boolean showAds = getViewModel().displayAds();
        if(showAds)
        {
            getViewModel().getConsentLiveData().observe(this, this::observeAds);
        }
        else
        {
            binding.adContainer.setVisibility(View.GONE);
            removeMargins(binding.searchPanel.rvRadios);
        }
    }

    private void restoreTimePicker()
    {
        // A picker found under the tag used by showAlarmTimePicker gets a fresh listener from
        // onTimeSet, bound to this activity.
        TimePickerDialog tpd = (TimePickerDialog)getSupportFragmentManager()
                .findFragmentByTag("RadioStartTimepicker");
        if(tpd != null) tpd.setOnTimeSetListener(onTimeSet());
    }

    private void bindClickListeners()
    {
        binding.radioSwitcher.ivArrowLeft.setOnClickListener(this::onClickLeftArrow);
        binding.radioSwitcher.ivArrowRight.setOnClickListener(this::onClickRightArrow);
        binding.playButton.setOnClickListener(this::onClickPlayOrStop);
        binding.playIcon.setOnClickListener(this::onClickPlayOrStop);
        binding.infoButton.setOnClickListener(this::showRadioInfoDialog);
        binding.alarmButton.setOnClickListener(this::onClickShowAlarmTimePicker);
        binding.alarmLabel.setOnClickListener(this::onClickShowAlarmTimePicker);
        binding.timerButton.setOnClickListener(this::onClickTimerPicker);
        binding.timerLabel.setOnClickListener(this::onClickTimerPicker);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The connection lasts from onStart to onStop. Transport calls made outside that window
        // are guarded by the IllegalStateException catches in their callers.
        mediaBrowser.connect();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // With ads off, the slot is hidden. With ads on and no consent value yet, the consent
        // manager decides what to do and answers through onConsentResult. Otherwise the LiveData
        // is brought in line with the consent the manager has stored, and it is set only when the
        // two differ, so an unchanged value is not emitted again.
        boolean showAds = getViewModel().displayAds();
        if(!showAds)
        {
            binding.adContainer.setVisibility(View.GONE);
            removeMargins(binding.searchPanel.rvRadios);
        }
        else if(getViewModel().getConsentLiveData().getValue() == null)
        {
            getConsentManager().showConsentDialog(MainActivity.this, this::onConsentResult);
        }
        else
        {
            boolean hasConsent = getConsentManager().getConsent(MainActivity.this);
            boolean consentAlreadyGiven = getViewModel().getConsentLiveData().getValue();

            if(consentAlreadyGiven != hasConsent)
            getViewModel().getConsentLiveData().setValue(hasConsent);
        }

        // Registering here pairs with the unregister in onPause, so the observer runs only while
        // the screen is in the foreground.
        registerVolumeObserver();
    }

    private void onConsentResult(Object o)
    {
        // The manager answers with a string: "true" and "false" set the LiveData,
        // "showConsentDialog" opens this activity's own consent dialog, and any other value is
        // ignored.
        if(o.equals("true"))
        {
            getViewModel().getConsentLiveData().setValue(true);
        }
        else if(o.equals("false"))
        {
            getViewModel().getConsentLiveData().setValue(false);
        }
        else if(o.equals("showConsentDialog"))
        {
            showConsentDialog();
        }
    }

    /**
     * A static entry point that lets code outside this class run the private editor handler on a
     * given activity.
     */
    public static boolean handleSearchEditorAction(MainActivity activity, LinearLayout suggestion, LinearLayout did_you_mean, LinearLayout suggest_website, MaterialEditText met_search,
                                                    TextView tv_did_you_mean, TextView tv_didnt_find_what_you_are_looking_for, int actionId, KeyEvent event)
    {
        return activity.onSearchEditorAction(suggestion, did_you_mean, suggest_website, met_search, tv_did_you_mean, tv_didnt_find_what_you_are_looking_for, actionId, event);
    }

    private boolean onSearchEditorAction(LinearLayout suggestion, LinearLayout did_you_mean, LinearLayout suggest_website, MaterialEditText met_search, TextView tv_did_you_mean
            , TextView tv_didnt_find_what_you_are_looking_for, int actionId, KeyEvent event)
    {
        // Only the Done action refreshes the suggestion, and returning false leaves the event to
        // the default handling.
        if(actionId == EditorInfo.IME_ACTION_DONE)
        updateSearchSuggestion(suggestion, did_you_mean, suggest_website, met_search, tv_did_you_mean);
        return false;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        unregisterVolumeObserver();
    }

    private void unregisterVolumeObserver()
    {
        // Clearing the field makes a second call do nothing.
        if(volumeObserver != null)
        {
            getContentResolver().unregisterContentObserver(volumeObserver);
            volumeObserver = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 (storage) is the only one handled; exact alarm access comes from its
        // settings page instead. When the permission is granted, the alarm flow runs again from
        // the start. An empty result array does nothing.
        if(requestCode == 2)
        {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                onClickShowAlarmTimePicker(null);
            }
            else if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
            {
                showErrorToast(getString(R.string.permission_missing));
            }
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        mediaBrowser.disconnect();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The cast button is set up only when a cast context could be obtained. The like-us item
        // is hidden, and the pro store item shows only when its link string is non-empty.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);

        if(CastHelper.getCastContext(this) != null)
        {
            com.google.android.gms.cast.framework.CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
        }

        MenuItem facebook = menu.findItem(R.id.action_like_us);
        MenuItem shop_link = menu.findItem(R.id.action_get_pro);

        facebook.setVisible(false);
        shop_link.setVisible(!TextUtils.isEmpty(getString(R.string.store_pro_location)));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The home item toggles the station pane open or closed.
        if(id == android.R.id.home)
        {
            if(binding.slidingPanel.isOpen())
            {
                binding.slidingPanel.closePane();
            }
            else
            {
                binding.slidingPanel.openPane();
            }
            return true;
        }
        else if(id == R.id.action_enhancements)
        {
            openProductsActivity(null);
            return true;
        }
        else if(id == R.id.action_get_pro)
        {
            getAnalytics().logEvent(MainActivity.this, "get_pro");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.store_pro_location)));
            startActivity(intent);
            return true;
        }
        else if(id == R.id.action_themes)
        {
            showThemesDialog();
            return true;
        }
        else if(id == R.id.action_like_us)
        {
            getAnalytics().logEvent(MainActivity.this, "go_to_fb_page");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fb_link))));
            return true;
        }
        else if(id == R.id.action_about)
        {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        else if(id == R.id.action_settings)
        {
            // Settings results return to onSettingsResult, which sends any changed quality or
            // buffer size on to the service.
            if(settingsLauncher != null) settingsLauncher.launch(new Intent(this, SettingsActivity.class));
            return true;
        }
        else if(id == R.id.action_equalizer)
        {
            // The view model holds the audio session id that PlaybackCallback receives. 0
            // means no session has been reported yet.
            int audioSessionId = getViewModel().getAudioSessionId();
            if(audioSessionId == 0)
            {
                showErrorToast(getString(R.string.equalizer_error));
            }
            else
            {
                Intent intent = new Intent(this, EqualizerActivity.class);
                intent.putExtra("extra_audio_session_id", audioSessionId);
                startActivity(intent);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setBufferSize(int size)
    {
        // On IllegalStateException the same call is queued again 100 ms later, and this repeats
        // until the send goes through; there is no limit on the number of attempts.
        try
        {
            Bundle extras = new Bundle();
            extras.putInt("buffer_size", size);
            mediaBrowser.getTransportControls().sendCustomAction("change_buffer_size", extras);
        }
        catch(IllegalStateException ignored)
        {
            //media controller not ready yet, try again shortly
            new Handler().postDelayed(() -> setBufferSizeDelayed(size), 100);
        }
    }

    private void setBufferSizeDelayed(int size)
    {
        setBufferSize(size);
    }

    /**
     * Uses the same retry pattern as setBufferSize and carries the flag under "quality".
     */
    private void setQuality(boolean highQuality)
    {
        try
        {
            Bundle extras = new Bundle();
            extras.putBoolean("quality", highQuality);
            mediaBrowser.getTransportControls().sendCustomAction("change_quality", extras);
        }
        catch(IllegalStateException ignored)
        {
            //media controller not ready yet, try again shortly
            new Handler().postDelayed(() -> setQualityDelayed(highQuality), 100);
        }
    }

    private void setQualityDelayed(boolean highQuality)
    {
        setQuality(highQuality);
    }

    /**
     * Binds to MusicService and, each time the service lists its children, brings the controller's
     * queue into line with them; connecting adds no work of its own.
     */
    private class MediaBrowserHelper extends MediaBrowserBase
    {
        private MediaBrowserHelper(Context context)
        {
            super(context, MusicService.class);
        }

        @Override
        protected void onConnected(MediaControllerCompat mediaController)
        {
        }

        @Override
        protected void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children)
        {
            // The base class handles the children first. If no controller can be had, the queue
            // sync is skipped.
            super.onChildrenLoaded(parentId, children);

            List<MediaSessionCompat.QueueItem> queue;
            MediaControllerCompat controller;

            try
            {
                controller = getMediaController();
            } catch(IllegalStateException e)
            {
                return;
            }

            // A null queue counts as empty, so the first pass does nothing.
            if(controller.getQueue() != null)
            {
                queue = controller.getQueue();
            }
            else
            {
                queue = new ArrayList<>();
            }

            //remove current queue if it's not on the new children list
            for(MediaSessionCompat.QueueItem queueItem : queue)
            {
                // For each existing queue entry, the children are searched by media id; mediaItem
                // is set only when the id matches but the title or stream address changed.
                MediaBrowserCompat.MediaItem mediaItem = null;
                boolean isCurrentQueueItemInNewPlaylist = false;
                for(MediaBrowserCompat.MediaItem media : children)
                {
                    // A queue entry matches a child by media id. If the id matches but the title
                    // or stream address differ, the entry is swapped for the new description. If only
                    // the id matches, the entry is kept as it is.
                    if( queueItem.getDescription().getMediaId().equals(media.getMediaId()) &&
                            (!queueItem.getDescription().getTitle().equals(media.getDescription().getTitle()) || !queueItem.getDescription().getMediaUri().equals(media.getDescription().getMediaUri())))
                    {
                        mediaItem = media;
                        isCurrentQueueItemInNewPlaylist = true;
                        break;
                    }
                    else if(queueItem.getDescription().getMediaId().equals(media.getMediaId()))
                    {
                        isCurrentQueueItemInNewPlaylist = true;

                        break;
                    }
                }

                // Changed entries are removed and added again with the new description unless
                // wasStopped is set, in which case they stay as they are. Entries whose id no
                // longer appears among the children are removed. For example, queue 1, 2, 3
                // against children 2 (new address), 3, 4 gives: 1 removed, 2 replaced, 3 kept, and
                // 4 added by the second pass.
                if(mediaItem != null)
                {
                    if(!MusicService.wasStopped)
                    {
                        controller.removeQueueItem(queueItem.getDescription());
                        controller.addQueueItem(mediaItem.getDescription());
                    }
                }
                else if(!isCurrentQueueItemInNewPlaylist)
                {
                    controller.removeQueueItem(queueItem.getDescription());
                }
            }

            //add new items to the queue
            for(MediaBrowserCompat.MediaItem media : children)
            {
                boolean isAlreadyInQueue = false;
                // The controller's queue is read again for each child, not taken from the list
                // used in the first pass.
                if(controller.getQueue() != null)
                {
                    for(MediaSessionCompat.QueueItem queueItem : controller.getQueue())
                    {
                        if(queueItem.getDescription().getMediaId().equals(media.getMediaId()))
                        {
                            isAlreadyInQueue = true;
                            break;
                        }
                    }
                }

                if(!isAlreadyInQueue)
                {
                    controller.addQueueItem(media.getDescription());
                }
            }

            // The flag raised by onSettingsResult lasts for one sync and is cleared here.
            if(MusicService.wasStopped) MusicService.wasStopped = false;
        }
    }

    /**
     * Shows one centred, scrolling name label per favourite station. Through the listener added in
     * its constructor, each page change becomes a station selection.
     */
    public class RadioPagerAdapter extends PagerAdapter
    {
        private final List<RadioSource> radios;

        public RadioPagerAdapter(List<RadioSource> radios)
        {
            this.radios = radios;

            binding.radioSwitcher.vpRadios.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageSelected(int position)
                {
                    // A selected page updates the arrows and sets the station in the view model.
                    // Unless the change came from the service's metadata, it then sends
                    // select_radio with the station's source id, and that send is dropped if the
                    // browser is not connected.
                    updateArrows(position, radios.size());
                    getViewModel().selectStation(getRadios().get(position));
                    if(selectedByService) return;

                    try
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id_radio", getRadios().get(position).getSourceId());
                        mediaBrowser.getTransportControls().sendCustomAction("select_radio", bundle);
                    }
                    catch(IllegalStateException ignored)
                    {

                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {

                }

                @Override
                public void onPageScrollStateChanged(int state)
                {

                }
            });
        }

        @Override
        public int getCount()
        {
            return radios.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Each page object is its LinearLayout view itself, so identity is the test and
            // destroyItem can cast the object back to remove it.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((LinearLayout)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The modulo keeps the index inside the list. With the count equal to the list size it
            // leaves positions unchanged, so position 2 of 3 stays 2.
            String name = radios.get(position % radios.size()).getName();
            LinearLayout radioItem = createRadioItemView(name);
            container.addView(radioItem);
            return radioItem;
        }

        private LinearLayout createRadioItemView(String name)
        {
            TextView tvName = new TextView(MainActivity.this);
            tvName.setTextColor(ContextCompat.getColor(getApplicationContext(), ThemeManager.getThemeColorId(ThemeColor.main_foreground_color.toString())));
            tvName.setTextSize(getResources().getInteger(R.integer.slider_text_size));
            tvName.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_lr_radio_slider_item), 0, getResources()
                    .getDimensionPixelSize(R.dimen.padding_lr_radio_slider_item), 0);
            tvName.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            tvName.setGravity(Gravity.CENTER_HORIZONTAL);
            tvName.setText(name);
            // Marquee scrolling needs single-line text and the selected state, and a repeat limit
            // of -1 repeats it without end.
            tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvName.setMarqueeRepeatLimit(-1);
            tvName.setSingleLine();
            tvName.setSelected(true);

            LinearLayout item = new LinearLayout(MainActivity.this);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.setGravity(Gravity.CENTER);
            item.addView(tvName);
            return item;
        }

        public List<RadioSource> getRadios()
        {
            return radios;
        }
    }

    /**
     * Receives the service's session updates through the controller and applies them to this
     * screen.
     */
    private class PlaybackCallback extends MediaControllerCompat.Callback
    {
        @Override
        public void onExtrasChanged(Bundle extras)
        {
            super.onExtrasChanged(extras);

            // A non-empty error string in the extras is shown as an error toast. A non-zero audio
            // session id is stored in the view model, where the equalizer menu item reads it; 0
            // counts as absent.
            if(!extras.getString("com.cylerex.radio.EXTRA.TOAST_ERROR", "").isEmpty())
            {
                showErrorToast(extras.getString("com.cylerex.radio.EXTRA.TOAST_ERROR"));
            }

            if(extras.getInt("com.cylerex.radio.EXTRA.AUDIO_SESSION_ID", 0) != 0)
            {
                getViewModel().setAudioSessionId(extras.getInt("com.cylerex.radio.EXTRA.AUDIO_SESSION_ID", 0));
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata)
        {
            if(metadata != null && binding != null)
            {
                // The metadata's media id is parsed as an integer station id and looked up.
                // selectedByService is true only while setCurrentStation runs, so only pager and
                // selection work done synchronously inside that call skips sending select_radio
                // back. The status line then shows the artist field.
                RadioSource radioSource = getViewModel().getStationById(
                        Integer.parseInt(metadata.getDescription().getMediaId()));

                selectedByService = true;
                getViewModel().setCurrentStation(radioSource);
                selectedByService = false;

                binding.radioSwitcher.tvStatusInfo.setSelected(true);
                binding.radioSwitcher.tvStatusInfo.setText(metadata.getString(MediaMetadata.METADATA_KEY_ARTIST));
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state)
        {
            // A null state counts as not playing. The autoplay toast appears once, because the
            // service's autoPlaying flag is cleared after the first playing state.
            isPlaying = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;

            if(isPlaying && MusicService.autoPlaying)
            {
                showToast(getString(R.string.autoplay_toast));
                MusicService.autoPlaying = false;
            }

            // updatePlayIcon runs before the STATE_NONE return, so the icon tag is set even in
            // that state, ready for the cast in setPlayPauseIcon.
            updatePlayIcon(isPlaying);

            if(state != null && state.getState() == PlaybackStateCompat.STATE_NONE)
            {
                //state none leaves the icon and labels unchanged
                return;
            }

            if(isPlaying)
            {
                setPlayPauseIcon(true);

                binding.playIcon.setContentDescription(getString(R.string.label_pause));
                binding.playButton.setContentDescription(getString(R.string.label_pause));
            }
            else
            {
                // Any non-playing state other than none shows the play icon, labels both controls
                // for play, and calls cancelPendingVolume on the view model.
                setPlayPauseIcon(false);

                binding.playIcon.setContentDescription(getString(R.string.label_play));
                binding.playButton.setContentDescription(getString(R.string.label_play));
                getViewModel().cancelPendingVolume();
            }

        }
    }
}
