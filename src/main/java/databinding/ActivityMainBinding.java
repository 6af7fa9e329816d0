/*
 * Binds the main screen layout's views, including two included sections, into one object that the
 * screen reads its controls from. Both inflate overloads inflate the main layout and hand it to
 * bind, which can also take a view inflated elsewhere. bind looks up each required view under the
 * root in a fixed order and stops at the first one missing, reporting it by resource name. It
 * hands the pager and search sections to their own binding classes. The root also fills the
 * mainLayout field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.ui.MySlidingPaneLayout;
import com.cylerex.skradio.ui.customViews.StateIconView;
import com.google.android.material.slider.Slider;

import app.binding.ActivityRadioPagerBinding;
import app.binding.ActivityRadioSearchBinding;

/**
 * Holds the views of the main screen layout, the two included layouts bound through their own
 * bindings.
 */
public final class ActivityMainBinding {
  /**
   * The same object as mainLayout; the constructor stores the root in both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final StateIconView alarmButton;

  @NonNull
  public final TextView alarmLabel;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final CoordinatorLayout mainLayout;

  /**
   * Typed as a plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View playButton;

  @NonNull
  public final ImageView playIcon;

  /**
   * A nested binding for the included pager section rather than a single view.
   */
  @NonNull
  public final ActivityRadioPagerBinding radioSwitcher;

  @NonNull
  public final ActivityRadioSearchBinding searchPanel;

  @NonNull
  public final MySlidingPaneLayout slidingPanel;

  @NonNull
  public final View themeBadge;

  @NonNull
  public final StateIconView timerButton;

  @NonNull
  public final TextView timerLabel;

  @NonNull
  public final Slider volumeSlider;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout adContainer,
      @NonNull StateIconView alarmButton, @NonNull TextView alarmLabel,
      @NonNull ImageView infoButton, @NonNull ImageView likeButton, @NonNull View playButton,
      @NonNull ImageView playIcon, @NonNull ActivityRadioPagerBinding radioSwitcher,
      @NonNull ActivityRadioSearchBinding searchPanel, @NonNull MySlidingPaneLayout slidingPanel,
      @NonNull View themeBadge, @NonNull StateIconView timerButton, @NonNull TextView timerLabel,
      @NonNull Slider volumeSlider) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.alarmButton = alarmButton;
    this.alarmLabel = alarmLabel;
    this.infoButton = infoButton;
    this.likeButton = likeButton;
    // mainLayout is not a separate lookup: the layout root fills that role, so both fields point
    // at one CoordinatorLayout.
    this.mainLayout = rootView;
    this.playButton = playButton;
    this.playIcon = playIcon;
    this.radioSwitcher = radioSwitcher;
    this.searchPanel = searchPanel;
    this.slidingPanel = slidingPanel;
    this.themeBadge = themeBadge;
    this.timerButton = timerButton;
    this.timerLabel = timerLabel;
    this.volumeSlider = volumeSlider;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the root is added by the next step only when asked.
    // With attachToParent true, a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break out of this block skips the constructor and falls through to the error report
    // below; only a run in which every lookup is non-null returns.
    missingId: {
      id = R.id.ad_container;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.alarm_button;
      // StateIconView is a custom view class. The lookup's generic return type adapts to it, so a
      // view of another class with this id fails at this assignment with a ClassCastException.
      StateIconView alarmButton = ViewBindings.findChildViewById(rootView, id);
      if (alarmButton == null) {
        break missingId;
      }

      id = R.id.alarm_label;
      TextView alarmLabel = ViewBindings.findChildViewById(rootView, id);
      if (alarmLabel == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.like_button;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      View playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.radio_switcher;
      View radioSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (radioSwitcher == null) {
        break missingId;
      }
      // The included section is bound as soon as its root is found, before the remaining lookups
      // run. Any check of its own children happens inside ActivityRadioPagerBinding.bind.
      ActivityRadioPagerBinding binding_radioSwitcher = ActivityRadioPagerBinding.bind(radioSwitcher);

      id = R.id.search_panel;
      View searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }
      // As with the pager, the search section gets its own binding, built ahead of the sliding
      // panel and the later lookups.
      ActivityRadioSearchBinding binding_searchPanel = ActivityRadioSearchBinding.bind(searchPanel);

      id = R.id.sliding_panel;
      MySlidingPaneLayout slidingPanel = ViewBindings.findChildViewById(rootView, id);
      if (slidingPanel == null) {
        break missingId;
      }

      id = R.id.theme_badge;
      View themeBadge = ViewBindings.findChildViewById(rootView, id);
      if (themeBadge == null) {
        break missingId;
      }

      id = R.id.timer_button;
      StateIconView timerButton = ViewBindings.findChildViewById(rootView, id);
      if (timerButton == null) {
        break missingId;
      }

      id = R.id.timer_label;
      TextView timerLabel = ViewBindings.findChildViewById(rootView, id);
      if (timerLabel == null) {
        break missingId;
      }

      id = R.id.volume_slider;
      Slider volumeSlider = ViewBindings.findChildViewById(rootView, id);
      if (volumeSlider == null) {
        break missingId;
      }

      // Requires the layout root to be the CoordinatorLayout main_layout.
      return new ActivityMainBinding((CoordinatorLayout) rootView, adContainer, alarmButton,
          alarmLabel, infoButton, likeButton, playButton, playIcon, binding_radioSwitcher,
          binding_searchPanel, slidingPanel, themeBadge, timerButton, timerLabel, volumeSlider);
    }
    // getResourceName turns the last recorded id into its full resource name, so the message
    // points at the exact layout id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
