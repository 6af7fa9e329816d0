/*
 * Holds typed references to the search screen's clear and magnify icons, its MaterialEditText
 * input and its RecyclerView, all found under one root by bind. bind checks the four ids in a
 * fixed order and throws a NullPointerException naming the first one that is absent; otherwise it
 * casts the root to ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cylerex.lvradio.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class ActivityRadioSearchBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivMagnify;

  @NonNull
  public final MaterialEditText metRadioSearch;

  @NonNull
  public final RecyclerView rvRadios;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private ActivityRadioSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClear,
      @NonNull ImageView ivMagnify, @NonNull MaterialEditText metRadioSearch,
      @NonNull RecyclerView rvRadios) {
    this.rootView = rootView;
    this.ivClear = ivClear;
    this.ivMagnify = ivMagnify;
    this.metRadioSearch = metRadioSearch;
    this.rvRadios = rvRadios;
  }

  @NonNull
  public static ActivityRadioSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_magnify;
      ImageView ivMagnify = ViewBindings.findChildViewById(rootView, id);
      if (ivMagnify == null) {
        break missingId;
      }

      id = R.id.met_radio_search;
      MaterialEditText metRadioSearch = ViewBindings.findChildViewById(rootView, id);
      if (metRadioSearch == null) {
        break missingId;
      }

      id = R.id.rv_radios;
      RecyclerView rvRadios = ViewBindings.findChildViewById(rootView, id);
      if (rvRadios == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four lookups succeed. A root of another
      // class throws ClassCastException here instead.
      return new ActivityRadioSearchBinding((ConstraintLayout) rootView, ivClear, ivMagnify,
          metRadioSearch, rvRadios);
    }
    // id holds whichever id was assigned last before the break, which is the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
