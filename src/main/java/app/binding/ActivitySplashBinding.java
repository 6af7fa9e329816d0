/*
 * Holds typed references to the splash screen's two images and two texts, and can either inflate
 * the splash layout or bind an existing root. The inflate overloads only create and optionally
 * attach the view before calling bind. bind checks four ids in order and throws a
 * NullPointerException naming the first absent one; otherwise it casts the root to
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cylerex.lvradio.R;

public final class ActivitySplashBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivSplashIcon;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvSplashInfo;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCircle,
      @NonNull ImageView ivSplashIcon, @NonNull TextView tvAppName,
      @NonNull TextView tvSplashInfo) {
    this.rootView = rootView;
    this.ivCircle = ivCircle;
    this.ivSplashIcon = ivSplashIcon;
    this.tvAppName = tvAppName;
    this.tvSplashInfo = tvSplashInfo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. The view is attached by the explicit addView below,
    // and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_circle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.iv_splash_icon;
      ImageView ivSplashIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_splash_info;
      TextView tvSplashInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashInfo == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, ivCircle, ivSplashIcon,
          tvAppName, tvSplashInfo);
    }
    // Only a break reaches here, leaving id at the first missing view. For example, it is
    // R.id.tv_app_name if iv_circle and iv_splash_icon were found but tv_app_name was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
