/*
 * Collects the equalizer screen's views into one object after checking that each exists. Either
 * inflate overload ends in bind, which looks up the five required views under the root. bind stops
 * at the first missing view and throws a NullPointerException with its resource name. The root
 * must be a LinearLayout. Both a RecyclerView and a ListView are bound, so the layout must contain
 * both for binding to succeed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cylerex.lvradio.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Holds the views of the equalizer layout: the on/off switch, the band list, the preset grid, the
 * close button and the ad container.
 */
public final class EqualizerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final Button closeButton;

  /**
   * A third-party switch widget; the lookup's cast fails if the view with this id is of another
   * class.
   */
  @NonNull
  public final SwitchButton equalizerSwitch;

  @NonNull
  public final RecyclerView presetGrid;

  @NonNull
  public final ListView presetList;

  private EqualizerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adContainer,
      @NonNull Button closeButton, @NonNull SwitchButton equalizerSwitch,
      @NonNull RecyclerView presetGrid, @NonNull ListView presetList) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.closeButton = closeButton;
    this.equalizerSwitch = equalizerSwitch;
    this.presetGrid = presetGrid;
    this.presetList = presetList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EqualizerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, leaving the caller to place getRoot in a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_equalizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EqualizerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that the report after the block names the view
    // that was null.
    int id;
    missingId: {
      id = R.id.ad_container;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.equalizer_switch;
      SwitchButton equalizerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (equalizerSwitch == null) {
        break missingId;
      }

      id = R.id.preset_grid;
      RecyclerView presetGrid = ViewBindings.findChildViewById(rootView, id);
      if (presetGrid == null) {
        break missingId;
      }

      id = R.id.preset_list;
      ListView presetList = ViewBindings.findChildViewById(rootView, id);
      if (presetList == null) {
        break missingId;
      }

      return new EqualizerBinding((LinearLayout) rootView, adContainer, closeButton,
          equalizerSwitch, presetGrid, presetList);
    }
    // Reached only through a break. The message is built from the resource name rather than the
    // raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
