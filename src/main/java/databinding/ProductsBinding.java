/*
 * Binds the products screen's views so the screen works with typed fields instead of repeated
 * lookups. Both inflate overloads inflate the products layout and hand the result to bind, the one
 * place that checks views; bind can also wrap a view inflated elsewhere. A missing view ends
 * binding with a NullPointerException naming its resource. A root that is not a LinearLayout fails
 * the cast in the constructor call.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.cylerex.lvradio.R;

/**
 * Holds the views of the products layout: the back button, the refreshable product list, the
 * offline view and the ad container.
 */
public final class ProductsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  /**
   * Declared as TextView, not Button; click handling goes through View methods either way.
   */
  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView offlineView;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private ProductsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adContainer,
      @NonNull TextView backButton, @NonNull TextView offlineView,
      @NonNull RecyclerView productList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.backButton = backButton;
    this.offlineView = offlineView;
    this.productList = productList;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is attached by addView below, so a
    // true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_container;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.offline_view;
      TextView offlineView = ViewBindings.findChildViewById(rootView, id);
      if (offlineView == null) {
        break missingId;
      }

      id = R.id.product_list;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // Found by its own id under the root, like the list; bind does not check how the two are
      // nested.
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ProductsBinding((LinearLayout) rootView, adContainer, backButton, offlineView,
          productList, refreshLayout);
    }
    // id still holds the failed lookup's id here, since every lookup sets it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
