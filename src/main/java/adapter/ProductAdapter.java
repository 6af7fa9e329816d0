/*
 * Feeds a RecyclerView from a product list. onCreateViewHolder inflates an item_product row and
 * caches its two text views in a ProductHolder. onBindViewHolder reads the product at that
 * position, fills those views and sets the row's tap to report that product. The list is read on
 * each call rather than copied, so the caller must notify the adapter after changing it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.lvradio.R;

import java.util.List;

import model.Product;

/**
 * Shows the in-app products of the given list, which stays owned by the caller, one row each with
 * its title and whether it is purchased. A tap on a row hands its product to the listener.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {

    /** Receives the product of the tapped row. */
    public interface OnProductClickListener {
        void onProductClicked(Product product);
    }

    /**
     * Taken once from the constructor's context and reused for every row.
     */
    private final LayoutInflater inflater;
    private final List<Product> products;
    private final OnProductClickListener listener;

    public ProductAdapter(Context context, List<Product> products, OnProductClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.products = products;
        this.listener = listener;
    }

    /**
     * Maps an SKU to its title string. For example, "green_theme" gives get_green_theme, and an
     * unknown SKU falls to not_implemented. A new product needs a case here to get its own title.
     * A null SKU throws NullPointerException from the String switch.
     */
    private static int getTitle(String sku) {
        switch (sku) {
            case "ads_removal":
                return R.string.remove_ads;
            case "full_widget":
                return R.string.get_full_widget;
            case "green_theme":
                return R.string.get_green_theme;
            case "black_theme":
                return R.string.get_black_theme;
            case "light_theme":
                return R.string.get_light_theme;
            case "full_alarms":
                return R.string.get_full_alarms;
            default:
                return R.string.not_implemented;
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        // Held in a local so the click lambda reports the product bound now, not whatever sits at
        // this position later.
        Product product = products.get(position);
        holder.title.setText(getTitle(product.getSku()));
        holder.status.setText(product.isPurchased() ? R.string.product_purchased : R.string.product_available);
        // Replaced on every bind, so a recycled row never reports its previous product.
        holder.itemView.setOnClickListener(v -> listener.onProductClicked(product));
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout parameters.
        return new ProductHolder(inflater.inflate(R.layout.item_product, parent, false));
    }

    /**
     * Finds the two text views once per row, so binding does no view search.
     */
    static class ProductHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView status;

        ProductHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_product_title);
            status = v.findViewById(R.id.tv_product_status);
        }
    }
}
