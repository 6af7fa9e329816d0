/*
 * Holds typed references to the settings screen's views and can either inflate that screen's
 * layout itself or bind an existing root. Both inflate overloads end in bind, which checks
 * seventeen ids in a fixed order and throws a NullPointerException naming the first absent one, so
 * no partly filled object escapes. On success the root is cast to ConstraintLayout and all views
 * are stored in final fields, and getRoot gives back that root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.ui.customViews.SettingBasic;
import com.cylerex.skradio.ui.customViews.SettingWithSwitchView;

public final class ActivitySettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * R.id.ll_ad_layout is bound by ActivityWebviewBinding too. Lookups are confined to the root
   * passed to bind, so the same id in two layouts does not cause a clash.
   */
  @NonNull
  public final LinearLayout llAdLayout;

  /**
   * The sb fields come in two custom view types, SettingBasic and SettingWithSwitchView. Each
   * field's type must match the class used in the layout under that id, or the lookup in bind
   * throws ClassCastException.
   */
  @NonNull
  public final SettingBasic sbAdProviders;

  @NonNull
  public final SettingBasic sbAudioFocusSetting;

  @NonNull
  public final SettingWithSwitchView sbAutoplay;

  @NonNull
  public final SettingBasic sbBetaTesting;

  @NonNull
  public final SettingBasic sbBufferSize;

  @NonNull
  public final SettingBasic sbDisclaimer;

  @NonNull
  public final SettingBasic sbMarketing;

  @NonNull
  public final SettingWithSwitchView sbMediaNotification;

  @NonNull
  public final SettingWithSwitchView sbPersonalizedAds;

  @NonNull
  public final SettingBasic sbPrivacyPolicy;

  @NonNull
  public final SettingWithSwitchView sbQuality;

  @NonNull
  public final SettingBasic sbReportIssue;

  @NonNull
  public final SettingWithSwitchView sbWifiOnly;

  @NonNull
  public final TextView tvAlarmTitle;

  @NonNull
  public final View vTopLayer;

  /**
   * Only bind calls this, passing arguments in the same alphabetical order as the fields.
   * SettingBasic and SettingWithSwitchView parameters repeat, so a swap in the argument list would
   * compile and misassign views.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llAdLayout, @NonNull SettingBasic sbAdProviders,
      @NonNull SettingBasic sbAudioFocusSetting, @NonNull SettingWithSwitchView sbAutoplay,
      @NonNull SettingBasic sbBetaTesting, @NonNull SettingBasic sbBufferSize,
      @NonNull SettingBasic sbDisclaimer, @NonNull SettingBasic sbMarketing,
      @NonNull SettingWithSwitchView sbMediaNotification,
      @NonNull SettingWithSwitchView sbPersonalizedAds, @NonNull SettingBasic sbPrivacyPolicy,
      @NonNull SettingWithSwitchView sbQuality, @NonNull SettingBasic sbReportIssue,
      @NonNull SettingWithSwitchView sbWifiOnly, @NonNull TextView tvAlarmTitle,
      @NonNull View vTopLayer) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llAdLayout = llAdLayout;
    this.sbAdProviders = sbAdProviders;
    this.sbAudioFocusSetting = sbAudioFocusSetting;
    this.sbAutoplay = sbAutoplay;
    this.sbBetaTesting = sbBetaTesting;
    this.sbBufferSize = sbBufferSize;
    this.sbDisclaimer = sbDisclaimer;
    this.sbMarketing = sbMarketing;
    this.sbMediaNotification = sbMediaNotification;
    this.sbPersonalizedAds = sbPersonalizedAds;
    this.sbPrivacyPolicy = sbPrivacyPolicy;
    this.sbQuality = sbQuality;
    this.sbReportIssue = sbReportIssue;
    this.sbWifiOnly = sbWifiOnly;
    this.tvAlarmTitle = tvAlarmTitle;
    this.vTopLayer = vTopLayer;
  }

  /**
   * Returns the ConstraintLayout that bind received, the top of the bound hierarchy.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated without parent layout params and left detached, ready
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params here and
    // the adding is done explicitly below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // attachToParent true with a null parent fails at addView with NullPointerException, so a
    // parent is required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so when an id is missing the root may already sit in
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order. Any null breaks out to the error path below, so ids after the
    // first missing one are not searched.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_ad_layout;
      LinearLayout llAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAdLayout == null) {
        break missingId;
      }

      id = R.id.sb_ad_providers;
      SettingBasic sbAdProviders = ViewBindings.findChildViewById(rootView, id);
      if (sbAdProviders == null) {
        break missingId;
      }

      id = R.id.sb_audio_focus_setting;
      SettingBasic sbAudioFocusSetting = ViewBindings.findChildViewById(rootView, id);
      if (sbAudioFocusSetting == null) {
        break missingId;
      }

      // Example: a layout that put a SettingBasic under sb_autoplay would fail on this assignment
      // with ClassCastException, not with the missing-view message, because the type check comes
      // from the declared local.
      id = R.id.sb_autoplay;
      SettingWithSwitchView sbAutoplay = ViewBindings.findChildViewById(rootView, id);
      if (sbAutoplay == null) {
        break missingId;
      }

      id = R.id.sb_beta_testing;
      SettingBasic sbBetaTesting = ViewBindings.findChildViewById(rootView, id);
      if (sbBetaTesting == null) {
        break missingId;
      }

      id = R.id.sb_buffer_size;
      SettingBasic sbBufferSize = ViewBindings.findChildViewById(rootView, id);
      if (sbBufferSize == null) {
        break missingId;
      }

      id = R.id.sb_disclaimer;
      SettingBasic sbDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (sbDisclaimer == null) {
        break missingId;
      }

      id = R.id.sb_marketing;
      SettingBasic sbMarketing = ViewBindings.findChildViewById(rootView, id);
      if (sbMarketing == null) {
        break missingId;
      }

      id = R.id.sb_media_notification;
      SettingWithSwitchView sbMediaNotification = ViewBindings.findChildViewById(rootView, id);
      if (sbMediaNotification == null) {
        break missingId;
      }

      id = R.id.sb_personalized_ads;
      SettingWithSwitchView sbPersonalizedAds = ViewBindings.findChildViewById(rootView, id);
      if (sbPersonalizedAds == null) {
        break missingId;
      }

      id = R.id.sb_privacy_policy;
      SettingBasic sbPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (sbPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.sb_quality;
      SettingWithSwitchView sbQuality = ViewBindings.findChildViewById(rootView, id);
      if (sbQuality == null) {
        break missingId;
      }

      id = R.id.sb_report_issue;
      SettingBasic sbReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (sbReportIssue == null) {
        break missingId;
      }

      id = R.id.sb_wifi_only;
      SettingWithSwitchView sbWifiOnly = ViewBindings.findChildViewById(rootView, id);
      if (sbWifiOnly == null) {
        break missingId;
      }

      id = R.id.tv_alarm_title;
      TextView tvAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTitle == null) {
        break missingId;
      }

      id = R.id.v_top_layer;
      View vTopLayer = ViewBindings.findChildViewById(rootView, id);
      if (vTopLayer == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((ConstraintLayout) rootView, ivBack, llAdLayout,
          sbAdProviders, sbAudioFocusSetting, sbAutoplay, sbBetaTesting, sbBufferSize, sbDisclaimer,
          sbMarketing, sbMediaNotification, sbPersonalizedAds, sbPrivacyPolicy, sbQuality,
          sbReportIssue, sbWifiOnly, tvAlarmTitle, vTopLayer);
    }
    // id is left at the first id not found, and getResourceName turns it into the
    // package:type/entry form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
