// Stand-in for the Google Play Billing helper: billing is supported, every purchase ends unpaid.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.List;

import callback.PurchaseListener;
import model.Product;

public class IapHelper {

    private static final String TEST_PURCHASES = "billing_test_purchases";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Starts the purchase flow of one product. */
    public interface Offer {
        void purchase(String payload);
    }

    IapHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** For tests only: the SKU counts as owned from now on. Nothing in the app calls this. */
    public static void markPurchasedForTest(Context context, String sku) {
        context.getSharedPreferences(TEST_PURCHASES, Context.MODE_PRIVATE).edit().putBoolean(sku, true).commit();
    }

    private List<String> owned() {
        SharedPreferences prefs = context.getSharedPreferences(TEST_PURCHASES, Context.MODE_PRIVATE);
        return new ArrayList<>(prefs.getAll().keySet());
    }

    // Billing answers arrive later on the main thread, as the service's do.
    private void answer(PurchaseListener listener, Object result) {
        handler.post(() -> listener.onResult(result));
    }

    public void checkSetup(Activity activity, PurchaseListener listener) {
        answer(listener, "true");
    }

    public void queryProducts(Activity activity, List<String> skus, PurchaseListener listener, PurchaseListener purchaseListener) {
        List<Product> products = new ArrayList<>();
        for (String sku : skus) {
            products.add(new Product(sku, payload -> answer(purchaseListener, "false")));
        }
        answer(listener, products);
    }

    public void restorePurchases(Activity activity, PurchaseListener listener, PurchaseListener purchaseListener) {
        answer(listener, owned());
        // The owned purchases are also handed on as purchases, so that the app applies them.
        answer(purchaseListener, owned());
    }

    public void refreshPurchases(Context context, PurchaseListener listener) {
        answer(listener, owned());
    }

    public void processHistoryResult(Activity activity, ActivityResult result, PurchaseListener listener) {
        answer(listener, owned());
    }

    public void processPurchaseResult(ActivityResult result, PurchaseListener listener) {
        answer(listener, "false");
    }

    /** Ends the billing connection: answers not yet delivered are dropped. */
    public void dispose() {
        handler.removeCallbacksAndMessages(null);
    }
}
