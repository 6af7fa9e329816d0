/*
 * Binds the about layout's views into final fields so callers reach them without repeated lookups.
 * Both inflate overloads inflate the layout and pass it to bind, which can also wrap a view
 * inflated elsewhere. bind checks each required view and builds the instance. A missing view stops
 * binding with a NullPointerException naming that view's resource, and the root must be a
 * LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cylerex.lvradio.R;

/**
 * Holds the views of the about layout: the version and the share, Facebook, store and mail
 * buttons.
 */
public final class AboutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final Button mailButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Button storeButton;

  @NonNull
  public final TextView versionText;

  private AboutBinding(@NonNull LinearLayout rootView, @NonNull Button facebookButton,
      @NonNull Button mailButton, @NonNull Button shareButton, @NonNull Button storeButton,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.facebookButton = facebookButton;
    this.mailButton = mailButton;
    this.shareButton = shareButton;
    this.storeButton = storeButton;
    this.versionText = versionText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be read against it. Attaching
    // is left to the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the first view that was not found.
    // Lookups run in the order facebook, mail, share, store, version.
    int id;
    missingId: {
      id = R.id.facebook_button;
      Button facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.mail_button;
      Button mailButton = ViewBindings.findChildViewById(rootView, id);
      if (mailButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.store_button;
      Button storeButton = ViewBindings.findChildViewById(rootView, id);
      if (storeButton == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      return new AboutBinding((LinearLayout) rootView, facebookButton, mailButton, shareButton,
          storeButton, versionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
