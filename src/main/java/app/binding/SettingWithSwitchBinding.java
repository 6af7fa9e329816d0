/*
 * Gives typed access to the four views of the setting_with_switch layout. inflate adds that
 * layout's views into the given parent and then passes the parent to bind. bind looks up each view
 * by id and builds the binding only when all four are found. Otherwise it throws, naming the first
 * id that is missing.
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
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binds the switch row layout merged into a parent view, so the root kept here is that parent.
 */
public final class SettingWithSwitchBinding {
  /**
   * The parent the views were merged into, not a view of the layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final SwitchButton switchView;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvTitle;

  private SettingWithSwitchBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
      @NonNull SwitchButton switchView, @NonNull TextView tvCaption, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.switchView = switchView;
    this.tvCaption = tvCaption;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static SettingWithSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a root given, inflate attaches the layout's views to parent, which a merged layout
    // requires. The returned view is ignored and parent is bound instead.
    inflater.inflate(R.layout.setting_with_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static SettingWithSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the missing id. Lookup order decides the
    // message: if both iv_icon and tv_title are missing, iv_icon is reported.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.switch_view;
      SwitchButton switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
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

      return new SettingWithSwitchBinding(rootView, ivIcon, switchView, tvCaption, tvTitle);
    }
    // Gives the full "package:type/name" form of the id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
