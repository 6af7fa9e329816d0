/*
 * Robolectric tests that drive ProductsActivity, the in-app item screen, through its list, item
 * dialog, purchase and restore paths, offline view and back button. The open helper starts the
 * screen with an optional first-item extra and drains the main looper. The list and rows helpers
 * lay out the RecyclerView at a fixed size and read each bound row as "title: status". The pull
 * helper fires the refresh listener the way a swipe would. Stored unlocks are checked through
 * ConfigValue, where "0" means not unlocked and "1" means unlocked.
 */
package com.cylerex.skradio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.ui.HomeWidgetBigProvider;
import com.cylerex.skradio.ui.HomeWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.radio.ConfigValue;
import billing.IapHelper;

@RunWith(RobolectricTestRunner.class)
public class ProductsActivityTest {

    /**
     * Shared by every helper and test, so intents, string lookups and the broadcasts recorded by
     * its shadow all go through one Application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the screen with the intent MainActivity.openProductsActivity builds. */
    private ProductsActivity open(String firstItem) {
        Intent intent = new Intent(app, ProductsActivity.class);
        if (firstItem != null) intent.putExtra(app.getString(R.string.key_first_inapp_item), firstItem);
        ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class, intent).setup().get();
        // setup() only runs the lifecycle to resume, so work posted to the main looper meanwhile,
        // such as the first-item dialog or the billing results, runs here before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(ProductsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.product_list);
        // Exact specs force a layout, and RecyclerView only creates child views when it lays out;
        // 2000 px is tall enough for all six rows the tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** Each row as "title: status", top to bottom. */
    private static List<String> rows(ProductsActivity activity) {
        RecyclerView list = list(activity);
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so this reports the rows on screen rather than the
        // adapter's count.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_product_title)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tv_product_status)).getText());
        }
        return rows;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSixItemsNoneBought() {
        ProductsActivity activity = open(null);

        // With nothing bought, every item reads Available, and this order is the list's default
        // order.
        assertEquals(List.of("Remove ads: Available", "Green theme: Available", "Black theme: Available",
                "Full widget: Available", "Full alarms: Available", "Light theme: Available"), rows(activity));
        assertNull(ShadowDialog.getLatestDialog());
        // No dialog opens and nothing is unlocked when the screen is opened without an extra.
        assertEquals("0", new ConfigValue("key_inapp_ads_removal").getValue());
    }

    @Test
    public void firstItemExtraOpensItsDialogAndLeadsTheList() {
        ProductsActivity activity = open("full_alarms");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.get_full_alarms), text(dialog, R.id.tv_title));
        assertEquals(activity.getString(R.string.inapp_full_alarms_desc), text(dialog, R.id.tv_description));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_preview).getVisibility());
        // The item named by the extra is moved to the top of the list as well as opened in a
        // dialog.
        assertEquals("Full alarms: Available", rows(activity).get(0));

        dialog.findViewById(R.id.iv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void continuingAPurchaseEndsUnpaidAndUnlocksNothing() {
        ProductsActivity activity = open("ads_removal");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The preview image depends on the item: it is hidden for ads removal, while full alarms
        // shows one.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_preview).getVisibility());

        // With no payment made, continuing must close the dialog and change nothing.
        dialog.findViewById(R.id.b_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals("0", new ConfigValue("key_inapp_ads_removal").getValue());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_container).getVisibility());
        // No broadcast at all, so no widget update is sent for an item that was not paid for.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertFalse(rows(activity).toString().contains("Purchased"));
    }

    @Test
    public void restoringAppliesWhatTheBillingReportsBought() {
        // Marked before opening, so the screen's startup query finds these two items already
        // bought.
        IapHelper.markPurchasedForTest(app, "ads_removal");
        IapHelper.markPurchasedForTest(app, "full_widget");

        ProductsActivity activity = open(null);

        // Only the reported items are unlocked; green theme, which was not marked, stays "0".
        assertEquals("1", new ConfigValue("key_inapp_ads_removal").getValue());
        assertEquals("1", new ConfigValue("key_inapp_full_widget").getValue());
        assertEquals("0", new ConfigValue("key_inapp_green_theme").getValue());
        View ads = activity.findViewById(R.id.ad_container);
        // The ad container hides once ads removal is applied.
        assertEquals(View.GONE, ads.getVisibility());

        List<String> told = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Every broadcast must be a widget update that carries the purchased flag, and each
            // sender's target class is collected to check that both providers are told.
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, sent.getAction());
            assertTrue(sent.getBooleanExtra("widgetPurchased", false));
            told.add(sent.getComponent().getClassName());
        }
        assertTrue(told.contains(HomeWidgetBigProvider.class.getName()));
        assertTrue(told.contains(HomeWidgetProvider.class.getName()));

        List<String> rows = rows(activity);
        // Bought items go after the available ones: the four available rows fill indexes 0 to 3,
        // and the two purchased rows follow at 4 and 5.
        assertEquals("Remove ads: Purchased", rows.get(4));
        assertEquals("Full widget: Purchased", rows.get(5));
    }

    @Test
    public void offlineShowsTheOfflineViewAndPullToRefreshReloads() throws ReflectiveOperationException {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be brought back later in the test.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, ProductsActivity.class);
        // Only create() runs here, so the offline view is checked as onCreate leaves it, before
        // the rest of the lifecycle.
        ActivityController<ProductsActivity> controller = Robolectric.buildActivity(ProductsActivity.class, intent).create();
        ProductsActivity activity = controller.get();
        View offline = activity.findViewById(R.id.offline_view);
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.product_list).getVisibility());
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // Bought while offline, so a refresh that worked would show it; the pull below must not.
        IapHelper.markPurchasedForTest(app, "green_theme");
        pull(refresh);
        // Offline, the refresh ends at once and leaves every row Available.
        assertFalse(refresh.isRefreshing());
        assertFalse(rows(activity).toString().contains("Purchased"));

        shadowOf(cm).setActiveNetworkInfo(online);
        pull(refresh);
        // Back online, the pull empties the list at once, and the reload is posted to the main
        // looper.
        assertEquals(0, list(activity).getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(refresh.isRefreshing());
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals(6, list(activity).getAdapter().getItemCount());
        // After the looper drains, all six items are back, and green theme, now bought, is last at
        // index 5.
        assertEquals("Green theme: Purchased", rows(activity).get(5));
    }

    /** What a pull on the list does: the spinner shows and the layout calls its refresh listener. */
    private static void pull(SwipeRefreshLayout refresh) throws ReflectiveOperationException {
        // The listener is a private field of SwipeRefreshLayout, read through reflection so the
        // test can fire it without a drag gesture; renaming that field in the library would break
        // this.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first, so the tests can check that the screen turns it off when
        // it finishes.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /**
     * The back button finishes the activity instead of leaving it open.
     */
    @Test
    public void backClosesTheScreen() {
        ProductsActivity activity = open(null);
        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
