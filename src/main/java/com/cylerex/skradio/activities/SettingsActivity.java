/*
 * Shows the player settings screen. Each switch and picker row is seeded from
 * PlayerSettingsViewModel and writes every change straight back to it. Link rows open dialogs,
 * emails or browser intents. Ad consent rows start hidden and are revealed only when the consent
 * dialog reports a personalizable result, while ads load into llAdLayout whenever the view model
 * says ads are shown. On finish, the chosen quality and buffer size are handed back to the caller
 * as the activity result.
 */
package com.cylerex.skradio.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ActivitySettingsBinding;
import app.model.RadioDialogs;
import app.model.SettingsAdapter;
import app.radio.util.NetworkUtils;
import app.radio.util.ThemeManager;
import app.radio.util.ViewUtils;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.viewModel.PlayerSettingsViewModel;

import model.AudioFocusMapper;

import ads.AdsFactory;
import ads.ConsentHelper;

import analytics.Analytics;
import analytics.AnalyticsBuilder;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity {

    private ActivitySettingsBinding binding;
    /**
     * Report-issue dialog, assigned each time onClickReportIssue runs and closed through
     * dismissDialog; it stays null until the first report dialog is built.
     */
    private Dialog dialog;
    private PlayerSettingsViewModel settingsViewModel;
    private ConsentHelper consentHelper;
    private Analytics analytics;


    /**
     * Binds each row once: it reads the current value, sets it as the row's default and then
     * attaches the listener. onCreate calls it after the binding is inflated, so binding is
     * non-null here.
     */
    private void setupViews() {
        // The quality switch is bound to the high-quality flag, so checked means the
        // low-quality caption is shown.
        boolean highQuality = getSettingsViewModel().isHighQualityEnabled();

        // The default is set before the listener is attached, so any change callback raised while
        // seeding has no handler to reach yet.
        binding.sbQuality.setDefaultValue(highQuality);
        binding.sbQuality.setCaption(getString(highQuality? R.string.change_quality_to_low : R.string.change_quality_to_high));
        binding.sbQuality.setOnCheckedChangeListener((button, checked) -> this.onQualityChanged(button, checked));

        binding.sbAutoplay.setDefaultValue(getSettingsViewModel().isAutoplayEnabled());
        binding.sbAutoplay.setOnCheckedChangeListener((button, checked) -> this.onAutoplayChanged(button, checked));

        binding.sbWifiOnly.setDefaultValue(getSettingsViewModel().isWifiOnlyEnabled());
        binding.sbWifiOnly.setOnCheckedChangeListener((button, checked) -> this.onWifiOnlyChanged(button, checked));

        // The media-notification row is made visible and wired only on API 30 (VERSION_CODES.R)
        // and later; on older versions its visibility stays as the layout defines it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            binding.sbMediaNotification.setVisibility(View.VISIBLE);
            binding.sbMediaNotification.setDefaultValue(getSettingsViewModel().isMediaNotificationEnabled());
            binding.sbMediaNotification.setOnCheckedChangeListener((button, checked) -> this.onMediaNotificationChanged(button, checked));
        }

        // The labels are in the order pause, stop, nothing, and AudioFocusMapper converts between
        // positions in this list and the stored action, so this order must follow its mapping.
        List<String> finalNamesAudioFocus = new ArrayList<>();
        finalNamesAudioFocus.add(getResources().getString(R.string.audio_focus_option_pause));
        finalNamesAudioFocus.add(getResources().getString(R.string.audio_focus_option_stop));
        finalNamesAudioFocus.add(getResources().getString(R.string.audio_focus_option_nothing));

        binding.sbAudioFocusSetting.setOnClickListener(v -> this.showAudioFocusDialog(finalNamesAudioFocus, v));

        // Each buffer_sizes entry is formatted through the sec string resource; the position of
        // each entry is what bufferSizeToIndex and indexToBufferSize translate, so the array order
        // must line up with those switches.
        List<String> finalNamesBufferSize = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.buffer_sizes)){
            String nameValue = getResources().getString(R.string.sec, name);
            finalNamesBufferSize.add(nameValue);
        }

        binding.sbBufferSize.setOnClickListener(v -> this.showBufferSizeDialog(finalNamesBufferSize, v));

        binding.ivBack.setOnClickListener(v -> this.onBackClicked(v));
        binding.sbDisclaimer.setOnClickListener(this::onClickDisclaimer);
        binding.sbMarketing.setOnClickListener(this::onClickMarketing);
        binding.sbPrivacyPolicy.setOnClickListener(this::onClickPrivacyPolicy);
        binding.sbReportIssue.setOnClickListener(this::onClickReportIssue);

        // The beta-testing row is hidden when the beta_testing_link resource is empty, so
        // onClickBetaTesting can only be reached when a link is set.
        binding.sbBetaTesting.setVisibility(TextUtils.isEmpty(getString(R.string.beta_testing_link))? View.GONE : View.VISIBLE );
        binding.sbBetaTesting.setOnClickListener(this::onClickBetaTesting);

        // Consent rows stay hidden unless the consent dialog later calls back with "true" (see
        // onConsentResult); when ads are off the dialog is never shown and the rows never appear.
        setConsentVisible(false);
        if (getSettingsViewModel().displayAds()) {
            getConsentHelper().showConsentDialog(this, o -> this.onConsentResult(o));
        }
    }

    /**
     * The dialog reports the chosen row as an Object, which is unboxed to int and mapped to an
     * audio-focus action before it is stored.
     */
    private void onAudioFocusSelected(Object position) {
        getSettingsViewModel().setAudioFocusAction(AudioFocusMapper.toAction((int) position));
    }

    /**
     * For example, picking position 5 stores 10000 through indexToBufferSize.
     */
    private void onBufferSizeSelected(Object position) {
        getSettingsViewModel().setBufferSize(indexToBufferSize((Integer) position));
    }

    /**
     * Pre-selects the row for the stored action so the dialog opens on the current choice.
     */
    private void showAudioFocusDialog(List<String> namesAudioFocus, View ignore) {
        int index = AudioFocusMapper.toIndex(getSettingsViewModel().getAudioFocusAction());
        RadioDialogs.Companion.showAudioFocus(this, namesAudioFocus, index, o -> this.onAudioFocusSelected(o));
    }

    private void showBufferSizeDialog(List<String> namesBufferSize, View ignore) {
        int index = bufferSizeToIndex(getSettingsViewModel().getBufferSize());
        RadioDialogs.Companion.showBufferSetting(this, namesBufferSize, index, o -> this.onBufferSizeSelected(o));
    }

    private void onBackClicked(View ignore) {
        this.finish();
    }

    /**
     * Reveals the consent rows and seeds the personalized-ads switch with the stored consent; only
     * onConsentResult calls it.
     */
    private void initConsent() {
        setConsentVisible(true);

        boolean consent = getConsentHelper().getConsent(this);
        binding.sbPersonalizedAds.setDefaultValue(consent);
        binding.sbPersonalizedAds.setCaption(getString(R.string.consent_go_to_settings));
        binding.sbPersonalizedAds.setOnCheckedChangeListener((button, checked) -> this.onConsentChanged(button, checked));

        binding.sbAdProviders.setOnClickListener(this::showProviders);
    }

    private void setConsentVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        binding.sbPersonalizedAds.setVisibility( visibility );
        binding.sbAdProviders.setVisibility( visibility );
    }

    /**
     * Only the exact string "true" counts as personalizable; any other result, including null or a
     * Boolean, leaves the consent rows hidden.
     */
    private void onConsentResult(Object result) {
        boolean isPersonalizable = "true".equals(result);

        if (isPersonalizable) {
            initConsent();
        }
    }

    /**
     * Stores the new consent and passes it to setAdsVisibility together with the ad container, so
     * the ad area follows the switch at once.
     */
    private void onConsentChanged(CompoundButton ignore, boolean checked) {
        getConsentHelper().setConsent(this, checked);
        getConsentHelper().setAdsVisibility(this, binding.llAdLayout, checked);
    }

    /**
     * Lists the ad providers in a RecyclerView inflated without a parent and shows it inside a
     * dialog.
     */
    private void showProviders(View ignore) {
        RecyclerView view = (RecyclerView) LayoutInflater
                .from(this)
                .inflate(R.layout.dialog_providers, null);

        view.setLayoutManager(new LinearLayoutManager(this));

        SettingsAdapter adapter = new SettingsAdapter(this);
        adapter.setItems( getConsentHelper().getProviders(this) );
        view.setAdapter(adapter);

        RadioDialogs.Companion.showDialogView(this, view);
    }

    /**
     * Switches the report dialog from the issue list to the playback-issue panel; showIssueList
     * does the reverse, so one panel is visible at a time.
     */
    private static void showPlaybackIssue(LinearLayout llChooseIssue, ConstraintLayout clPlaybackIssue, View ignore) {
        llChooseIssue.setVisibility(View.GONE);
        clPlaybackIssue.setVisibility(View.VISIBLE);
    }

    private void sendOtherIssueEmail(View ignore) {
        NetworkUtils.sendIssueEmail(this,
                getString(R.string.app_name) + " (7.11.2)",
                getString(R.string.issue_description),
                getString(R.string.send_via_email));
    }

    /**
     * Uses the dialog field set in onClickReportIssue; it is wired only to the Understood button
     * inside that dialog, so the field is assigned before the button can be clicked.
     */
    private void dismissDialog(View ignore) {
        dialog.dismiss();
    }

    /**
     * Callback from the marketing dialog; the object it passes is unused, and the email body is
     * left empty.
     */
    private void sendMarketingEmail(Object ignore) {
        NetworkUtils.sendEmail(this,
                getString(R.string.app_name) + " - " + getString(R.string.marketing_subject),
                "", getString(R.string.send_via_email));
    }

    private static void showIssueList(LinearLayout llChooseIssue, ConstraintLayout clPlaybackIssue, View ignore) {
        llChooseIssue.setVisibility(View.VISIBLE);
        clPlaybackIssue.setVisibility(View.GONE);
    }

    /**
     * Logs the playback_solution event before opening the link with an ACTION_VIEW intent.
     */
    private void openPlaybackSolution(View ignore) {
        getAnalytics().logEvent(this, "playback_solution");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.playback_solution_link))));
    }

    /**
     * Persists the flag and flips the caption: checking the switch stores true and shows the
     * change-to-low caption.
     */
    private void onQualityChanged(CompoundButton ignore, boolean checked) {
        getSettingsViewModel().setHighQualityEnabled(checked);
        binding.sbQuality.setCaption(
                getString(checked? R.string.change_quality_to_low : R.string.change_quality_to_high));
    }

    private void onAutoplayChanged(CompoundButton ignore, boolean isChecked) {
        getSettingsViewModel().setAutoplayEnabled(isChecked);
    }

    private void onWifiOnlyChanged(CompoundButton ignore, boolean isChecked) {
        getSettingsViewModel().setWifiOnlyEnabled(isChecked);
    }

    private void onMediaNotificationChanged(CompoundButton ignore, boolean isChecked) {
        getSettingsViewModel().setMediaNotificationEnabled(isChecked);
    }

    public void onClickDisclaimer(View ignore) {
        RadioDialogs.Companion.showDisclaimer(this);
    }

    public void onClickBetaTesting(View ignore) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.beta_testing_link))));
    }

    /**
     * Logs that the offer was displayed before the dialog opens, with sendMarketingEmail as its
     * action.
     */
    public void onClickMarketing(View ignore) {
        getAnalytics().logEvent(this, "marketing_offer_displayed");
        RadioDialogs.Companion.showMarketing(this, this::sendMarketingEmail);
    }

    public void onClickPrivacyPolicy(View ignore) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link))));
    }

    /**
     * Builds the report dialog fresh on each click. The issue list starts visible and the playback
     * panel hidden, and the buttons switch panels, send an email, open the solution link or
     * dismiss the dialog.
     */
    public void onClickReportIssue(View ignore) {
        @SuppressLint("InflateParams")
        View inflated = LayoutInflater
                .from(this)
                .inflate(R.layout.dialog_report_issue, null);

        LinearLayout llChoose = inflated.findViewById(R.id.ll_choose_issue);
        ConstraintLayout clPlaybackIssue = inflated.findViewById(R.id.cl_playback_issue);

        llChoose.setVisibility(View.VISIBLE);
        clPlaybackIssue.setVisibility(View.GONE);

        Button bPlayBackIssue = inflated.findViewById(R.id.b_playback_issue);
        Button bOtherIssue = inflated.findViewById(R.id.b_other_issue);
        Button bUnderstood = inflated.findViewById(R.id.b_understood);
        TextView tvPlaybackSolution = inflated.findViewById(R.id.tv_playback_link);
        ImageView ivBackArrow = inflated.findViewById(R.id.iv_back);

        bPlayBackIssue.setOnClickListener(v -> showPlaybackIssue(llChoose, clPlaybackIssue, v));
        bOtherIssue.setOnClickListener(v -> this.sendOtherIssueEmail(v));
        bUnderstood.setOnClickListener(v -> this.dismissDialog(v));
        ivBackArrow.setOnClickListener(v -> showIssueList(llChoose, clPlaybackIssue, v));
        tvPlaybackSolution.setOnClickListener(v -> this.openPlaybackSolution(v));

        // Stored in the field before show so that dismissDialog closes this instance; a later
        // click replaces it.
        dialog = RadioDialogs.Companion.createViewDialog(this, inflated);
        dialog.show();
    }

    /**
     * Every close that goes through this method, including the back arrow, returns RESULT_OK with
     * extras_quality as a boolean and extras_buffer_size as an int.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("extras_quality", getSettingsViewModel().isHighQualityEnabled());
        intent.putExtra("extras_buffer_size", getSettingsViewModel().getBufferSize());
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ViewUtils.setupStatusBar(getWindow(), getApplicationContext());
        // setupViews reads binding, so it must follow the inflate and setContentView calls.
        setupViews();

        // Ads load independently of the consent dialog started in setupViews; both check the same
        // displayAds flag.
        if (getSettingsViewModel().displayAds()) {
            getConsentHelper().loadAds(this, binding.llAdLayout);
        }
    }

    /**
     * Lazy getter: AdsFactory creates one ConsentHelper per activity instance on first use.
     */
    private ConsentHelper getConsentHelper() {
        if (consentHelper == null) {
            consentHelper = new AdsFactory().create(this);
        }
        return consentHelper;
    }

    private Analytics getAnalytics() {
        if (analytics == null) {
            analytics = new AnalyticsBuilder().create(this);
        }
        return analytics;
    }

    /**
     * A ViewModelProvider scoped to this activity returns the same view model across configuration
     * changes; the field only caches it.
     */
    private PlayerSettingsViewModel getSettingsViewModel() {
        if (settingsViewModel == null) {
            settingsViewModel = new ViewModelProvider(this).get(PlayerSettingsViewModel.class);
        }
        return settingsViewModel;
    }

    /**
     * Maps a stored buffer size to its picker row. An unlisted value such as 5000 falls to default
     * row 4, and indexToBufferSize(4) falls to default 5000, so 5000 round-trips through row 4.
     * Any other unlisted size also opens on row 4.
     */
    private int bufferSizeToIndex(int bufferSize) {
        return switch (bufferSize) {
            case 1000 -> 0;
            case 2000 -> 1;
            case 3000 -> 2;
            case 4000 -> 3;
            case 10000 -> 5;
            case 15000 -> 6;
            case 20000 -> 7;
            case 25000 -> 8;
            case 30000 -> 9;
            default -> 4;
        };
    }

    /**
     * Inverse of bufferSizeToIndex: row 7 gives 20000, while row 4 or any out-of-range row gives
     * 5000.
     */
    private int indexToBufferSize(int index) {
        return switch (index) {
            case 0 -> 1000;
            case 1 -> 2000;
            case 2 -> 3000;
            case 3 -> 4000;
            case 5 -> 10000;
            case 6 -> 15000;
            case 7 -> 20000;
            case 8 -> 25000;
            case 9 -> 30000;
            default -> 5000;
        };
    }
}
