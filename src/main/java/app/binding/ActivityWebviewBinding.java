/*
 * Holds typed references to the web view screen: a WebView, previous, play-stop and next images, a
 * LinearLayout and a text. inflate creates the layout and may attach it to a parent before calling
 * bind. bind checks six ids in order and throws a NullPointerException naming the first missing
 * one; on success it casts the root to ConstraintLayout and builds the object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cylerex.lvradio.R;

public final class ActivityWebviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlaystop;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final LinearLayout llAdLayout;

  @NonNull
  public final TextView tvRadioName;

  /**
   * Typed as android.webkit.WebView, so the layout must use that class or a subclass under wv_site
   * for the lookup in bind to succeed.
   */
  @NonNull
  public final WebView wvSite;

  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNext,
      @NonNull ImageView ivPlaystop, @NonNull ImageView ivPrevious,
      @NonNull LinearLayout llAdLayout, @NonNull TextView tvRadioName, @NonNull WebView wvSite) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.ivPlaystop = ivPlaystop;
    this.ivPrevious = ivPrevious;
    this.llAdLayout = llAdLayout;
    this.tvRadioName = tvRadioName;
    this.wvSite = wvSite;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only shapes layout params. Attaching happens
    // below, where a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_playstop;
      ImageView ivPlaystop = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaystop == null) {
        break missingId;
      }

      id = R.id.iv_previous;
      ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      // ll_ad_layout and tv_radio_name are ids also bound in other layouts here. Lookup is limited
      // to this root, so those do not interfere.
      id = R.id.ll_ad_layout;
      LinearLayout llAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAdLayout == null) {
        break missingId;
      }

      id = R.id.tv_radio_name;
      TextView tvRadioName = ViewBindings.findChildViewById(rootView, id);
      if (tvRadioName == null) {
        break missingId;
      }

      id = R.id.wv_site;
      WebView wvSite = ViewBindings.findChildViewById(rootView, id);
      if (wvSite == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((ConstraintLayout) rootView, ivNext, ivPlaystop,
          ivPrevious, llAdLayout, tvRadioName, wvSite);
    }
    // id still holds the id whose lookup returned null, since every successful step reassigns it
    // before the next search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
