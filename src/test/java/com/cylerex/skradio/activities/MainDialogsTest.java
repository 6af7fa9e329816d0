/*
 * Works through the main screen's dialogs and menu after a full launch for each test. A fresh
 * AppRunner starts SplashActivity, the main screen and the music service before each test and
 * tears them down afterwards. Purchases are made by marking a product as bought and opening the
 * products screen so that it restores the purchase; after that, gated features such as full alarms
 * and the green theme unlock. Intents are read from the application's started-activity queue, and
 * each read removes one, so unwanted intents are drained before the next check.
 */
package com.cylerex.skradio.activities;

import static com.cylerex.skradio.activities.AppRunner.dialog;
import static com.cylerex.skradio.activities.AppRunner.idle;
import static com.cylerex.skradio.activities.AppRunner.press;
import static com.cylerex.skradio.activities.AppRunner.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.cylerex.lvradio.R;
import com.cylerex.skradio.activities.alarm.AlarmSettingsActivity;
import com.cylerex.skradio.enums.InfoTypeEnum;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.cylerex.skradio.services.SessionServiceShadow;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import ads.ConsentHelper;
import billing.IapHelper;
import app.radio.ActivePlayer;
import app.radio.ConfigValue;
import app.radio.RadioSource;
import server.RadioStreamServer;

/** The main screen's dialogs, menu and purchase-gated parts, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionServiceShadow.class, SessionServiceShadow.PlainMediaController.class})
public class MainDialogsTest {

    private final AppRunner app = new AppRunner();
    private final Application context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void start() {
        // Static state left by an earlier test's application is cleared first, so the launch
        // builds a new app component and view model factory.
        AppRunner.reset();
        activity = app.start();
    }

    @After
    public void stop() {
        // Destroys the main activity and the service created on the first bind, then closes the
        // app component that reset drops before the next test.
        app.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        return shadowOf(context).getNextStartedActivity();
    }

    /** Marks a purchase in the billing stand-in and lets the products screen restore it, as a buyer would. */
    private void buy(String sku) {
        IapHelper.markPurchasedForTest(context, sku);
        // setup runs the products screen's full start, and idling lets its purchase restore
        // finish.
        Robolectric.buildActivity(ProductsActivity.class, new Intent(context, ProductsActivity.class)).setup();
        idle();
    }

    @Test
    public void quickAlarmAndClearAlarmsThenFullEditorWhenBought() {
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Without exact alarm access the system's page for it opens.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        activity.findViewById(R.id.alarm_button).performClick();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, nextStarted().getAction());
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        activity.findViewById(R.id.alarm_button).performClick();
        idle();
        // Once exact alarm access is granted, the click shows a time picker fragment, found here
        // by its tag. Choosing 7:30 and pressing its OK button sets one quick alarm.
        TimePickerDialog picker = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("RadioStartTimepicker");
        picker.setInitialSelection(7, 30);
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
        assertEquals(1, ActivePlayer.getActive().size());
        assertEquals(ActivePlayer.getAlarmTextAfterDays(), text(R.id.alarm_label));
        assertTrue(activity.findViewById(R.id.alarm_button).isActivated());

        activity.findViewById(R.id.alarm_button).performClick();
        // With an alarm set, the same button asks before clearing, and the positive button removes
        // every active alarm.
        press(dialog(), WhichButton.POSITIVE);
        assertTrue(ActivePlayer.getActive().isEmpty());
        assertEquals(activity.getString(R.string.no_time), text(R.id.alarm_label));
        assertFalse(activity.findViewById(R.id.alarm_button).isActivated());
        // Drops any intent queued by the clearing, so the next read returns the intent from the
        // label click.
        nextStarted();

        buy("full_alarms");
        activity.findViewById(R.id.alarm_label).performClick();
        // Once full_alarms is bought, tapping the label opens the full alarm editor.
        assertEquals(AlarmSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void sleepTimerSetAndCancelledThenRunsOutAndStopsPlayback() throws Exception {
        activity.findViewById(R.id.timer_button).performClick();
        MaterialDialog timer = dialog();
        ((MaterialEditText) timer.findViewById(R.id.met_shutdown_min)).setText("ten");
        // A minute count that is not a number sets no timer, so the label keeps the no-time text.
        press(timer, WhichButton.POSITIVE);
        assertEquals(activity.getString(R.string.no_time), text(R.id.timer_label));

        activity.findViewById(R.id.timer_label).performClick();
        timer = dialog();
        ((MaterialEditText) timer.findViewById(R.id.met_shutdown_min)).setText("15");
        press(timer, WhichButton.POSITIVE);
        // Either 14 or 15 minutes may show, because the countdown can tick past 15:00 before the
        // label is read.
        assertTrue(text(R.id.timer_label).matches("1[45]:\\d\\d"));
        assertTrue(app.vm().isTimerRunning());
        assertTrue(activity.findViewById(R.id.timer_button).isActivated());

        activity.findViewById(R.id.timer_button).performClick();
        press(dialog(), WhichButton.POSITIVE);
        assertEquals(activity.getString(R.string.no_time), text(R.id.timer_label));
        assertFalse(activity.findViewById(R.id.timer_button).isActivated());

        RadioStreamServer server = new RadioStreamServer("Song One");
        try {
            // The local stream server gives the player something real to play; the station is
            // added, made a favourite and selected before play is pressed.
            RadioSource station = app.vm().addStation("Test FM", server.start() + RadioStreamServer.STREAM_PATH);
            station.setFavourite(true);
            app.vm().setCurrentStation(station);
            idle();
            activity.findViewById(R.id.play_button).performClick();
            ImageView icon = activity.findViewById(R.id.play_icon);
            // Waits until the icon's tag holds the play-to-stop animation, which marks that
            // playback has started.
            runUntil(() -> Integer.valueOf(R.drawable.animation_play_to_stop).equals(icon.getTag()));
            activity.findViewById(R.id.timer_button).performClick();
            timer = dialog();
            ((MaterialEditText) timer.findViewById(R.id.met_shutdown_min)).setText("1");
            press(timer, WhichButton.POSITIVE);
            // The minute runs out, then the volume fades a step a second before the stop.
            ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
            // The stop-to-play tag marks that playback has stopped, and the timer label is back to
            // the no-time text.
            runUntil(() -> Integer.valueOf(R.drawable.animation_stop_to_play).equals(icon.getTag()));
            assertEquals(activity.getString(R.string.no_time), text(R.id.timer_label));
        } finally {
            // The server is stopped even when an assertion above fails.
            server.stop();
        }
    }

    @Test
    public void stationInfoDialogLinksCopiesSharesAndWarnsOfHoax() {
        RadioSource station = null;
        // Keeps the last station with a non-empty website, which the copy and website checks below
        // rely on.
        for (RadioSource radio : app.vm().getStations()) if (!radio.getWebsite().isEmpty()) station = radio;
        station.setInfoType(InfoTypeEnum.hoax);
        station.setInfoLink("https://hoax.example");
        app.vm().setCurrentStation(station);
        idle();
        // A hoax station shows a warning snackbar as soon as it becomes the current station.
        assertEquals(activity.getString(R.string.type_hoax_snackbar),
                text(com.google.android.material.R.id.snackbar_text));

        activity.findViewById(R.id.info_button).performClick();
        MaterialDialog info = dialog();
        assertEquals(activity.getString(R.string.type_hoax_message),
                ((TextView) info.findViewById(R.id.sb_infotype_message).findViewById(R.id.tv_title)).getText().toString());
        info.findViewById(R.id.sb_infotype_message).performClick();
        // Tapping the info-type row opens the station's info link.
        assertEquals("https://hoax.example", nextStarted().getDataString());

        // A long press on the website row copies the address to the clipboard and shows a toast.
        info.findViewById(R.id.sb_website).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(station.getWebsite(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.value_copied), ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.sb_share).performClick();
        // Sharing goes through a chooser, so the share text is held in the chooser's EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(station.getName()));

        info.findViewById(R.id.sb_website).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(station.getWebsite(), web.getStringExtra("extra_url"));
        // A plain click opens the website in WebViewActivity and closes the info dialog.
        assertFalse(info.isShowing());
    }

    @Test
    public void lockedThemeOpensProductsAndBoughtThemeRestartsWithIt() {
        shadowOf(activity).clickMenuItem(R.id.action_themes);
        MaterialDialog themes = dialog();
        TextView forest = themes.findViewById(R.id.tv_forest);
        // While locked, the forest entry shows text other than the plain theme name. Tapping it
        // closes the dialog and opens the products screen with green_theme as the first item.
        assertNotEquals(activity.getString(R.string.theme_forest), forest.getText().toString());
        forest.performClick();
        assertFalse(themes.isShowing());
        Intent products = nextStarted();
        assertEquals(ProductsActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("green_theme", products.getStringExtra(activity.getString(R.string.key_first_inapp_item)));

        buy("green_theme");
        shadowOf(activity).clickMenuItem(R.id.action_themes);
        themes = dialog();
        forest = themes.findViewById(R.id.tv_forest);
        assertEquals(activity.getString(R.string.theme_forest), forest.getText().toString());
        forest.performClick();
        assertFalse(themes.isShowing());
        // After the purchase, choosing the theme restarts the app from SplashActivity.
        Intent restart = nextStarted();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

        // A new main screen built after the choice resolves colorPrimary to the green theme's
        // colour, which shows that the choice was kept.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        TypedValue primary = new TypedValue();
        restarted.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(activity.getColor(R.color.GREEN_primary_regular_color), primary.data);
    }

    @Test
    public void consentAskedOnFirstRunAndChoiceKept() {
        // On a first run, the latest dialog is the consent prompt.
        MaterialDialog consent = dialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.b_action_personalized).performClick();
        assertFalse(consent.isShowing());
        assertTrue(new ConsentHelper().getConsent(activity));

        app.restart();
        // The restart shows no new dialog, so the latest dialog is still the one answered earlier.
        assertTrue(consent == dialog());
        // The new view model publishes the kept choice again.
        assertEquals(Boolean.TRUE, app.vm().getConsentLiveData().getValue());
    }

    @Test
    public void removeAdsOfferIsLeftUnpaid() {
        MaterialDialog consent = dialog();
        assertTrue(consent.findViewById(R.id.b_action_remove_ads).hasOnClickListeners());
        consent.findViewById(R.id.b_action_remove_ads).performClick();
        idle();
        // The remove-ads button does react, but with nothing bought the flag stays "0", ads stay
        // on and the prompt stays open.
        assertEquals("0", new ConfigValue("key_inapp_ads_removal").getValue());
        assertTrue(app.vm().displayAds());
        assertTrue(consent.isShowing());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        // At start, the like-us item is hidden in the options menu.
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.action_like_us).isVisible());
        shadowOf(activity).clickMenuItem(R.id.action_enhancements);
        assertEquals(ProductsActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_get_pro);
        assertEquals(activity.getString(R.string.store_pro_location), nextStarted().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_equalizer);
        // The equalizer item shows an error toast here instead of opening a screen.
        assertEquals(activity.getString(R.string.equalizer_error), ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
