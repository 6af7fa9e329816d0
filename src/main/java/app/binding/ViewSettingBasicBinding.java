/*
 * Binds the icon, caption and title of a setting row whose views are inflated straight into a
 * given parent, which then serves as the binding's root. inflate checks parent, inflates into it
 * and binds parent. bind throws a NullPointerException naming the first of the three ids it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cylerex.lvradio.R;

public final class ViewSettingBasicBinding {
  /**
   * Typed as plain View and stored without a cast, since the root is the parent that received the
   * inflated views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvTitle;

  private ViewSettingBasicBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvCaption, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvCaption = tvCaption;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ViewSettingBasicBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first, so a null parent stops before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind(parent) finds them
    // among parent's descendants.
    inflater.inflate(R.layout.view_setting_basic, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSettingBasicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_caption;
      TextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewSettingBasicBinding(rootView, ivIcon, tvCaption, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
