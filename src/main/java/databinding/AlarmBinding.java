/*
 * Gives the ringing alarm screen typed references to its views in one object. The inflate
 * overloads inflate the alarm layout and pass it to bind, which can also be called on a view
 * inflated elsewhere. bind looks up the seven required views in order. It either builds the
 * binding or throws a NullPointerException naming the first missing resource. The root must be a
 * LinearLayout, or the cast in the constructor call fails.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cylerex.lvradio.R;

/**
 * Holds the views of the ringing alarm layout: logo, station, details, status, the stop and
 * postpone buttons and the ad container.
 */
public final class AlarmBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout here, unlike the LinearLayout ad containers of the main, equalizer and products
   * bindings, so code that places ads cannot assume one container class across screens.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final Button postponeButton;

  @NonNull
  public final Button stopButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  private AlarmBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ImageView logoView, @NonNull Button postponeButton, @NonNull Button stopButton,
      @NonNull TextView subtitleText, @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.logoView = logoView;
    this.postponeButton = postponeButton;
    this.stopButton = stopButton;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout parameters. Attaching happens below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ad container, logo, postpone, stop, subtitle, time, title. The
    // first null breaks out with id still holding that view's id.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.logo_view;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.postpone_button;
      Button postponeButton = ViewBindings.findChildViewById(rootView, id);
      if (postponeButton == null) {
        break missingId;
      }

      id = R.id.stop_button;
      Button stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new AlarmBinding((LinearLayout) rootView, adContainer, logoView, postponeButton,
          stopButton, subtitleText, timeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
