/*
 * Holds typed references to a pager screen's two arrow images, a status text and a ViewPager, all
 * found under one root by bind. bind checks four ids in order and throws a NullPointerException
 * naming the first missing one; otherwise it casts the root to ConstraintLayout and builds the
 * object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cylerex.lvradio.R;

public final class ActivityRadioPagerBinding {
  /**
   * Filled from a cast in bind, so a root that is not a ConstraintLayout fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrowLeft;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final TextView tvStatusInfo;

  @NonNull
  public final ViewPager vpRadios;

  private ActivityRadioPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrowLeft, @NonNull ImageView ivArrowRight,
      @NonNull TextView tvStatusInfo, @NonNull ViewPager vpRadios) {
    this.rootView = rootView;
    this.ivArrowLeft = ivArrowLeft;
    this.ivArrowRight = ivArrowRight;
    this.tvStatusInfo = tvStatusInfo;
    this.vpRadios = vpRadios;
  }

  @NonNull
  public static ActivityRadioPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out of this block to the error path, so later ids are not
    // searched. With iv_arrow_right absent, for example, tv_status_info and vp_radios are never
    // looked up.
    missingId: {
      id = R.id.iv_arrow_left;
      ImageView ivArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowLeft == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.tv_status_info;
      TextView tvStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusInfo == null) {
        break missingId;
      }

      id = R.id.vp_radios;
      ViewPager vpRadios = ViewBindings.findChildViewById(rootView, id);
      if (vpRadios == null) {
        break missingId;
      }

      return new ActivityRadioPagerBinding((ConstraintLayout) rootView, ivArrowLeft, ivArrowRight,
          tvStatusInfo, vpRadios);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
