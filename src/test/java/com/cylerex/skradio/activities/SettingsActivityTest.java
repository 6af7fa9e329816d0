/*
 * Robolectric tests for SettingsActivity: each row's switch or dialog, what it stores, and what
 * the screen hands back to its caller. The tests that open the screen directly go through open,
 * which waits 200 ms on the main looper. The quality test instead starts MainActivity through
 * AppRunner and launches settings from its menu, so the result can be passed back into the running
 * playback service. Helpers pick an item in the latest list dialog, close the screen and read its
 * result, and unwrap the intent inside a chooser.
 */
package com.cylerex.skradio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import com.cylerex.lvradio.R;
import com.cylerex.skradio.services.SessionServiceShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ads.ConsentHelper;
import app.model.SettingsAdapter;
import app.radio.ConfigValue;
import app.radio.RadioSource;
import app.radio.util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SettingsActivity activity;

    @Before
    public void forgetEarlierApplication() {
        // Runs before each test, including those that never start the app through AppRunner.
        AppRunner.reset();
    }

    /** Opens the screen as MainActivity's settings launcher does and lets the rows take their stored values. */
    private void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
        // idleFor moves the clock forward 200 ms rather than only running due tasks, so work
        // posted with a delay inside that window also runs before the test reads the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MaterialDialog chooseInLatestList(int index) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Checks the item at the given zero-based index and then presses the positive button,
        // which is what stores the choice.
        DialogSingleChoiceExtKt.checkItem(dialog, index);
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        return dialog;
    }

    /**
     * The back icon closes the screen and always sets RESULT_OK; the result intent carries the
     * changed values to the caller.
     */
    private Intent closeAndGetResult() {
        click(R.id.iv_back);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private Intent nextStartedInner() {
        // Mail and some links are wrapped in a system chooser, so the intent the app actually
        // built is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    @Config(shadows = {SessionServiceShadow.class, SessionServiceShadow.PlainMediaController.class})
    public void qualitySwitchIsStoredReturnedAndSwitchesTheServiceQuality() {
        AppRunner runner = new AppRunner();
        MainActivity main = runner.start();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // The intent MainActivity started is reused here, so receiveResult below matches
        // MainActivity's own request.
        Intent settings = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // High quality is on when the test starts, so a single click turns it off.
        assertTrue(PrefsStore.isHqEnabled(app));

        click(R.id.sb_quality);

        assertFalse(PrefsStore.isHqEnabled(app));
        TextView caption = activity.findViewById(R.id.sb_quality).findViewById(R.id.tv_caption);
        // With high quality off, the row's caption offers switching back to high.
        assertEquals(activity.getString(R.string.change_quality_to_high), caption.getText().toString());
        Intent result = closeAndGetResult();
        // The result reports the new quality setting to the caller as false.
        assertFalse(result.getBooleanExtra("extras_quality", true));

        MediaControllerCompat session = new MediaControllerCompat(app, runner.service.get().getSessionToken());
        // The first queued item's media id is the station id, which rebuilds the RadioSource to
        // compare its two stream URLs.
        RadioSource station = new RadioSource(Integer.parseInt(session.getQueue().get(0).getDescription().getMediaId()));
        // Until the result reaches MainActivity, the service still queues the high-quality URL.
        assertEquals(station.getHighQualityUrl(), session.getQueue().get(0).getDescription().getMediaUri().toString());
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, result);
        AppRunner.idle();
        // Once the result is delivered and the looper drains, the same queue item points at the
        // low-quality URL and the view model agrees.
        assertEquals(station.getLowQualityUrl(), session.getQueue().get(0).getDescription().getMediaUri().toString());
        assertFalse(runner.vm().getHighQuality());
        runner.stop();
    }

    @Test
    public void playbackSwitchesAreStored() {
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sb_media_notification).getVisibility());

        // Each click flips a stored flag: autoplay and Wi-Fi-only end at "1", and the media
        // notification ends at "0", so it started on.
        click(R.id.sb_autoplay);
        click(R.id.sb_wifi_only);
        click(R.id.sb_media_notification);

        assertEquals("1", new ConfigValue("key_is_autoplay_enabled").getValue());
        assertEquals("1", new ConfigValue("key_is_wifi_only_enabled").getValue());
        assertEquals("0", new ConfigValue("key_is_media_notification_enabled").getValue());
    }

    @Test
    public void audioFocusChoiceIsStored() {
        open();
        click(R.id.sb_audio_focus_setting);

        MaterialDialog dialog = chooseInLatestList(1);

        // The audio focus list has three choices, and the index picked is stored as given, here 1
        // as "1".
        assertEquals(3, DialogListExtKt.getRecyclerView(dialog).getAdapter().getItemCount());
        assertEquals("1", new ConfigValue("key_audio_focus_action").getValue());
    }

    @Test
    public void bufferSizeChoiceIsStoredAndReturned() {
        open();
        click(R.id.sb_buffer_size);

        MaterialDialog dialog = chooseInLatestList(5);

        // The buffer size list has ten entries; picking index 5 stores "10000", and the same value
        // goes back in the result as an int extra.
        assertEquals(10, DialogListExtKt.getRecyclerView(dialog).getAdapter().getItemCount());
        assertEquals("10000", new ConfigValue("key_buffer_size").getValue());
        assertEquals(10000, closeAndGetResult().getIntExtra("extras_buffer_size", 0));
    }

    @Test
    public void disclaimerIsShown() {
        open();
        click(R.id.sb_disclaimer);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // md_text_message is the message view of the MaterialDialog, where the disclaimer text is
        // shown.
        TextView message = dialog.findViewById(R.id.md_text_message);
        assertEquals(activity.getString(R.string.disclaimer), message.getText().toString());
    }

    @Test
    public void marketingOfferLeadsToMail() {
        open();
        click(R.id.sb_marketing);

        // The positive button of the marketing dialog starts the mail intent.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();

        Intent mail = nextStartedInner();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject joins the app name and the marketing subject with " - ".
        assertEquals(activity.getString(R.string.app_name) + " - " + activity.getString(R.string.marketing_subject),
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void privacyPolicyOpensItsLinkAndEmptyBetaLinkHidesItsRow() {
        open();
        // The beta testing row starts hidden with the app's resources as they are.
        assertEquals(View.GONE, activity.findViewById(R.id.sb_beta_testing).getVisibility());

        click(R.id.sb_privacy_policy);

        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The privacy policy opens a VIEW intent on its link directly, not through a chooser.
        assertEquals(activity.getString(R.string.privacy_policy_link), view.getDataString());
    }

    @Test
    public void reportIssueDialogOffersPlaybackHelpOrMail() {
        open();
        click(R.id.sb_report_issue);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View choose = dialog.findViewById(R.id.ll_choose_issue);
        View playback = dialog.findViewById(R.id.cl_playback_issue);

        // The playback branch swaps the choice view for the playback help view inside the same
        // dialog.
        dialog.findViewById(R.id.b_playback_issue).performClick();
        assertEquals(View.GONE, choose.getVisibility());
        assertEquals(View.VISIBLE, playback.getVisibility());
        dialog.findViewById(R.id.tv_playback_link).performClick();
        assertEquals(activity.getString(R.string.playback_solution_link), shadowOf(app).getNextStartedActivity().getDataString());

        // The dialog's back icon returns to the choice view without closing the dialog.
        dialog.findViewById(R.id.iv_back).performClick();
        assertEquals(View.VISIBLE, choose.getVisibility());
        dialog.findViewById(R.id.b_other_issue).performClick();
        // The other-issue path opens mail through a chooser, with the app name and the bracketed
        // suffix shown here as its subject.
        assertEquals(activity.getString(R.string.app_name) + " (7.11.2)", nextStartedInner().getStringExtra(Intent.EXTRA_SUBJECT));

        dialog.findViewById(R.id.b_understood).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void consentRowsShowOnlyWithStoredConsentAndKeepTheSwitch() {
        open();
        // Without stored consent the personalized ads row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.sb_personalized_ads).getVisibility());

        new ConsentHelper().setConsent(app, true);
        // The screen is opened again, because the row's visibility is decided when the screen
        // opens.
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sb_personalized_ads).getVisibility());
        click(R.id.sb_personalized_ads);
        // Clicking the row turns off the stored consent.
        assertFalse(new ConsentHelper().getConsent(app));

        click(R.id.sb_ad_providers);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The ad providers dialog shows its list as a custom RecyclerView backed by
        // SettingsAdapter.
        RecyclerView providers = (RecyclerView) DialogCustomViewExtKt.getCustomView((MaterialDialog) dialog);
        assertTrue(providers.getAdapter() instanceof SettingsAdapter);
    }
}
