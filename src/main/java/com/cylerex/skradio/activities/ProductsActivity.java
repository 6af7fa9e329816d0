/*
 * In-app products screen. onCreate stores the SKU to highlight in the view model and calls
 * loadProducts(true), which clears the shared product list and checks the billing setup. When
 * billing answers "true", queryPurchases requests six fixed SKUs, onInappQueried adds them, then
 * restores earlier purchases and sorts, and showContent refreshes the list. Tapping a product
 * opens a dialog whose continue button starts that offer's purchase. Purchase callbacks and the
 * results of the two launchers lead to markPurchased, which saves the SKU, applies its effect and
 * flags the product. The same list object is reused across reloads.
 */
package com.cylerex.skradio.activities;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.ui.HomeWidgetBigProvider;
import com.cylerex.skradio.ui.HomeWidgetProvider;
import com.cylerex.skradio.viewModel.ProductsViewModel;

import ads.AdManager;

import databinding.ProductsBinding;

import adapter.ProductAdapter;
import app.model.SpacingDecoration;

import model.Product;

import app.radio.util.NetworkUtils;
import app.radio.util.ThemeManager;
import app.radio.util.ViewUtils;

import billing.IapFactory;
import billing.IapHelper;

import callback.PurchaseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This activity displays inapp items for customization.
 */
public class ProductsActivity extends AppCompatActivity {

    private ProductsBinding binding;
    private ProductsViewModel viewModel;

    private IapHelper billing;
    private List<Product> products;
    private ProductAdapter productAdapter;
    private ActivityResultLauncher<Intent> purchaseLauncher;
    private ActivityResultLauncher<Intent> widgetLauncher;

    private final AdManager adManager = new AdManager();

    /**
     * Puts unpurchased products before purchased ones. When both share a purchase state, the one
     * whose SKU equals firstInappItem comes first, and all others compare equal. For example, with
     * "green_theme" as first item and nothing bought, green_theme gives -1 against ads_removal and
     * sorts ahead, while a purchased black_theme goes after both. A null firstInappItem matches no
     * SKU, so only purchase state orders the list.
     */
    private static int compareProducts(String firstInappItem, Product o1, Product o2) {
        if (o1.isPurchased() && !o2.isPurchased()) {
            return 1;
        } else if (!o1.isPurchased() && o2.isPurchased()) {
            return -1;
        } else if (o1.getSku().equals(firstInappItem)) {
            return -1;
        } else if (o2.getSku().equals(firstInappItem)) {
            return 1;
        }
        return 0;
    }

    /**
     * Queries the details of all inapp products once billing is ready.
     *
     * @param clickItem if set, the dialog of the first inapp item is opened once it is loaded.
     */
    private void queryPurchases(boolean clickItem) {
        // These SKUs match the cases in showProductDialog; any SKU not handled there falls back to
        // the not-implemented texts.
        List<String> inappIds = new ArrayList<>();
        inappIds.add("ads_removal");
        inappIds.add("green_theme");
        inappIds.add("black_theme");
        inappIds.add("full_widget");
        inappIds.add("full_alarms");
        inappIds.add("light_theme");

        // The query result goes to onInappQueried with clickItem carried along, and purchase
        // updates reported during the query go to handlePurchaseCallback.
        getBilling().queryProducts(this, inappIds, o -> onInappQueried(clickItem, o), getPurchaseListener());
    }

    /**
     * Resets the product list and starts the billing setup using {@link #getBilling()}.
     *
     * @param isItemClicked if set, the dialog of the first inapp item is opened once it is loaded.
     */
    private void loadProducts(boolean isItemClicked) {
        // The list is emptied before each load, so a reload replaces products instead of appending
        // duplicates.
        initProductList();

        // getBilling creates the helper on first use. If the factory returns null, the current,
        // now empty, list is shown and the refresh spinner stops.
        if (getBilling() != null) {
            // The setup result goes to onPurchaseResult. Pull-to-refresh passes false here, so a
            // refresh never opens a product dialog on its own.
            getBilling().checkSetup(this, o -> onPurchaseResult(isItemClicked, o));
        } else {
            showContent();
        }
    }

    private void observeProducts() {
        // Restored SKUs go to onPurchasesRestored, which only flags products already in the list,
        // so this runs after the queried products have been added.
        getBilling().restorePurchases(this, this::onPurchasesRestored, getPurchaseListener());
    }

    /**
     * Shared end point of the load paths: it redraws the list, scrolls it to the top, stops the
     * refresh spinner, hides the offline view and shows the list.
     */
    private void showContent() {
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
            binding.productList.scrollToPosition(0);
        }
        binding.refreshLayout.setRefreshing(false);
        binding.offlineView.setVisibility(View.GONE);
        binding.productList.setVisibility(View.VISIBLE);
    }

    /**
     * Without a network, only the spinner is stopped and the current list is kept as it is.
     */
    private void refreshProducts() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadProducts(false);
        } else {
            binding.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Registered from onCreate, as the Activity Result API requires, before the activity starts.
     * widgetLauncher results go through processHistoryResult, and purchaseLauncher results go
     * through processPurchaseResult.
     */
    private void registerLaunchers() {
        widgetLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPurchaseHistory);

        purchaseLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPurchaseRequested);
    }

    /**
     * Called once ads_removal is bought, so the banner disappears at once.
     */
    private void clearAdView() {
        binding.adContainer.removeAllViews();
        binding.adContainer.setVisibility(View.GONE);
    }

    /**
     * Sorts the shared list in place. Collections.sort is stable, so products that compare equal
     * keep their query order.
     */
    private void sortProducts() {
        final String firstInappItem = getViewModel().getFirstInappItem();

        Comparator<Product> comparator = (Product o1, Product o2) -> compareProducts(firstInappItem, o1, o2);

        Collections.sort(this.products, comparator);
    }

    private void showProductDialog(Product product) {
        // Nothing is shown while the activity is finishing.
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);

            dialog.setContentView(R.layout.dialog_product);

            // The dialog spans the full width with a transparent window background and is centred
            // vertically.
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

            dialog.findViewById(R.id.iv_cancel).setOnClickListener(v -> dismissDialog(dialog, v));

            final TextView description = dialog.findViewById(R.id.tv_description);
            final TextView title = dialog.findViewById(R.id.tv_title);
            final ImageView preview = dialog.findViewById(R.id.iv_preview);

            // Each known SKU gets its own title, description and preview image. ads_removal has no
            // preview, and an unknown SKU gets the not-implemented texts with the preview hidden.
            switch (product.getSku()) {
                case "ads_removal":
                    title.setText(R.string.remove_ads);
                    description.setText(R.string.inapp_remove_ads_desc);
                    preview.setVisibility(View.GONE);
                    break;
                case "full_widget":
                    title.setText(R.string.get_full_widget);
                    description.setText(R.string.inapp_full_widget_desc);
                    preview.setImageResource(R.drawable.widget_inapp_preview);
                    break;
                case "green_theme":
                    title.setText(R.string.get_green_theme);
                    description.setText(R.string.inapp_green_theme_desc);
                    preview.setImageResource(R.drawable.green_preview);
                    break;
                case "black_theme":
                    title.setText(R.string.get_black_theme);
                    description.setText(R.string.inapp_dark_theme_desc);
                    preview.setImageResource(R.drawable.dark_preview);
                    break;
                case "light_theme":
                    title.setText(R.string.get_light_theme);
                    description.setText(R.string.inapp_light_theme_desc);
                    preview.setImageResource(R.drawable.light_preview);
                    break;
                case "full_alarms":
                    title.setText(R.string.get_full_alarms);
                    description.setText(R.string.inapp_full_alarms_desc);
                    preview.setImageResource(R.drawable.alarms_preview);
                    break;
                default:
                    title.setText(R.string.not_implemented);
                    description.setText(R.string.not_implemented);
                    preview.setVisibility(View.GONE);
                    break;
            }

            // Continue closes the dialog and starts the purchase of this product's offer.
            dialog.findViewById(R.id.b_continue).setOnClickListener(v -> onPurchaseConfirmed(dialog, product, v));

            dialog.show();
        }
    }

    private IapHelper getBilling() {
        if (billing == null) {
            billing = new IapFactory().create(this);
        }
        return billing;
    }

    /**
     * Each call returns a new reference to handlePurchaseCallback, so every billing call reports
     * purchases to the same handler.
     */
    private PurchaseListener getPurchaseListener() {
        return this::handlePurchaseCallback;
    }

    private ProductsViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(ProductsViewModel.class);
        }
        return viewModel;
    }

    /**
     * Saves the purchase, applies its effect and marks the matching product as purchased.
     *
     * @param sku Purchased SKU.
     */
    private void markPurchased(String sku) {
        // The purchase is saved through the view model before the list is touched, so a SKU with
        // no matching product is still saved.
        getViewModel().saveInappPurchase(sku);

        // full_widget refreshes both home widgets and ads_removal removes the banner; other SKUs
        // only need the saved state and the flag.
        if ("full_widget".equals(sku)) {
            refreshWidgets(getApplicationContext());
        } else if ("ads_removal".equals(sku)) {
            clearAdView();
        }

        // Every product with this SKU is flagged. The adapter is not refreshed here;
        // markAllPurchased refreshes it after the loop.
        for (Product productDetail : products) {
            if (productDetail.getSku().equals(sku)) {
                productDetail.setPurchased(true);
            }
        }
    }

    /**
     * Marks every purchased SKU and refreshes the list.
     *
     * @param purchases Purchased SKUs.
     */
    private void markAllPurchased(List<String> purchases) {
        // The adapter is notified once after all SKUs have been marked, not once for each SKU; an
        // empty list only triggers that single refresh.
        for (String sku : purchases) {
            markPurchased(sku);
        }
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
    }

    private void bindListeners() {
        binding.backButton.setOnClickListener(this::onClickBack);
    }

    /**
     * Creates or clears the product list and creates its adapter once.
     */
    private void initProductList() {
        // The same list object is kept across reloads, and the adapter is created only once with
        // it.
        if (products == null) {
            products = new ArrayList<>();
        } else {
            products.clear();
        }

        if (productAdapter == null) {
            productAdapter = new ProductAdapter(this, products, this::onProductClicked);
        }
    }

    private void setupRecycler() {
        binding.productList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        binding.productList.setLayoutManager(layoutManager);
        // The same spacing resource is used for both values.
        binding.productList.addItemDecoration(new SpacingDecoration(
                getResources().getDimensionPixelSize(R.dimen.list_item_spacing),
                getResources().getDimensionPixelSize(R.dimen.list_item_spacing)));

        binding.productList.setAdapter(productAdapter);
    }

    private static void dismissDialog(Dialog dialog, View ignored) {
        dialog.dismiss();
    }

    private static void onPurchaseConfirmed(Dialog dialog, Product product, View ignored) {
        dialog.dismiss();
        product.getOffer().purchase(null);
    }

    /**
     * Billing reports either a list of purchased SKUs, which are all marked, or an Intent, which
     * is launched through widgetLauncher. Any other value is ignored.
     */
    private void handlePurchaseCallback(Object result) {
        if (result instanceof List) {
            markAllPurchased((List<String>) result);
        } else if (result instanceof Intent) {
            widgetLauncher.launch((Intent) result);
        }
    }

    private void onClickBack(View ignored) {
        finish();
    }

    private void onProductClicked(Product product) {
        showProductDialog(product);
    }

    /**
     * Used when the dialog opens on its own after a query; onProductClicked handles taps from the
     * adapter.
     */
    private void openProductDialog(Product product) {
        showProductDialog(product);
    }

    /**
     * Adds the queried products, then restores purchases and sorts the list.
     *
     * @param isItemClicked if set, the dialog of the first inapp item is opened
     * @param result        the queried products, if the query succeeded
     */
    private void onInappQueried(boolean isItemClicked, Object result) {
        // A result that is not a list adds nothing, but showContent still runs so the spinner
        // stops.
        if (result instanceof List) {
            for (final Product item : (List<Product>) result) {
                products.add(item);

                // The dialog opens only on the first load for the product whose SKU matches the
                // stored first item, and it is posted through runOnUiThread.
                if (isItemClicked && item.getSku().equals(getViewModel().getFirstInappItem())) {
                    runOnUiThread(() -> openProductDialog(item));
                }
            }
            // Restoration starts after every queried product is in the list. The list is sorted
            // now and again when the restored purchases arrive.
            observeProducts();

            sortProducts();
        }
        showContent();
    }

    /**
     * Handles the result of the billing setup.
     *
     * @param responseCode "true" when billing is ready, "false" when not, or an Intent to launch
     * @param isItemClicked if set, the dialog of the first inapp item is opened
     */
    private void onPurchaseResult(boolean isItemClicked, Object responseCode) {
        // The setup result is compared with the strings "true" and "false". An Intent is launched
        // through purchaseLauncher while the list is shown, and any other value is ignored.
        if (responseCode.equals("true")) {
            // Billing is ready: query the available items
            queryPurchases(isItemClicked);
        } else if (responseCode.equals("false")) {
            showContent();
        } else if (responseCode instanceof Intent) {
            purchaseLauncher.launch((Intent) responseCode);
            showContent();
        }
    }

    private void onPurchasesRestored(Object result) {
        if (result instanceof List) {
            // Only products already in the list are flagged. Unlike markPurchased, nothing is
            // saved and no effect is applied here.
            for (String cachedSku : (List<String>) result) {
                // Iterate existing products and set them purchased
                for (Product product : products) {
                    if (product.getSku().equals(cachedSku)) {
                        product.setPurchased(true);
                    }
                }
            }

            sortProducts();

            showContent();
        }
    }

    private void onPurchasesLoaded(Object result) {
        if (result instanceof List) {
            markAllPurchased((List<String>) result);
        }
    }

    private void onPurchaseHistory(ActivityResult result) {
        // Purchased SKUs from the returned result come back through onPurchasesLoaded and are
        // marked.
        getBilling().processHistoryResult(this, result, this::onPurchasesLoaded);
    }

    private void onPurchaseSubscribed(Object result) {
        // Only the string "true" triggers a new product query, with isItemClicked set; any other
        // result is ignored.
        if (result.equals("true")) {
            queryPurchases(true);
        }
    }

    private void onPurchaseRequested(ActivityResult result) {
        // The result of the launched purchase flow is handed to billing, and its outcome goes to
        // onPurchaseSubscribed.
        getBilling().processPurchaseResult(result, this::onPurchaseSubscribed);
    }

    /**
     * Asks both home widgets to update, flagged as purchased.
     *
     * @param context The ApplicationContext.
     */
    public void refreshWidgets(Context context) {
        // Sends ACTION_APPWIDGET_UPDATE to each widget provider with the ids of its placed widgets
        // and a widgetPurchased extra; the broadcast is sent even when no widget is placed.
        Intent intent = new Intent(context, HomeWidgetBigProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, HomeWidgetBigProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        intent.putExtra("widgetPurchased", true);
        context.sendBroadcast(intent);

        Intent i = new Intent(context, HomeWidgetProvider.class);
        i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, HomeWidgetProvider.class));
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        i.putExtra("widgetPurchased", true);
        context.sendBroadcast(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeManager.applyTheme(this);

        binding = ProductsBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // The offline view is only set here; a later completed load calls showContent, which hides
        // it again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            binding.offlineView.setVisibility(View.VISIBLE);
            binding.productList.setVisibility(View.GONE);
        }

        binding.refreshLayout.setOnRefreshListener(this::refreshProducts);

        ViewUtils.setupStatusBar(getWindow(), getApplicationContext());

        // The extra key comes from a string resource; a missing extra stores null, which turns off
        // the first-item rule in compareProducts.
        getViewModel().setFirstInappItem(getIntent().getStringExtra(getString(R.string.key_first_inapp_item)));

        // The load starts before setupRecycler; initProductList has already created the adapter
        // that setupRecycler then attaches.
        loadProducts(true);

        setupRecycler();
        bindListeners();

        // The launchers are only registered when a billing helper exists.
        if (getBilling() != null) {
            registerLaunchers();
        }

        if (getViewModel().displayAds()) {
            adManager.prepare(this).showBanner(this, binding.adContainer);
        }
    }
}
