/*
 * Runs the app under Robolectric with the session service shadows, opens a favourite station's
 * website from its info dialog on the main screen, and checks the web page viewer that this
 * starts. One test covers the page: the address it loads, links that stay inside the viewer, and
 * history walked by the back key and the menu. The other covers the mini player: play and pause,
 * next and previous between favourites, and a toast when there is no network. Each test calls
 * AppRunner.reset and then runner.start before it runs and runner.stop after it. openWebsite needs
 * the main activity that start returns, because it clicks in that screen and builds the viewer
 * from the intent the click started.
 */
package com.cylerex.skradio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.MyApplication;
import com.cylerex.skradio.services.SessionServiceShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.radio.RadioSource;
import server.RadioStreamServer;

/** The web page viewer as the station info dialog of the running app opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionServiceShadow.class, SessionServiceShadow.PlainMediaController.class})
public class WebViewActivityTest {

    // Both addresses share one https origin; LINK is the address the simulated link click asks
    // for.
    private static final String HOME = "https://radio.example.com/";
    private static final String LINK = "https://radio.example.com/schedule";

    private final AppRunner runner = new AppRunner();
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private WebViewActivity activity;

    @Before
    public void start() {
        // Reset comes before start, so the main activity of each test is built only after the
        // reset.
        AppRunner.reset();
        main = runner.start();
    }

    @After
    public void stop() {
        runner.stop();
    }

    /** Makes the station a favourite with the test's home page and opens that page from its info dialog. */
    private void openWebsite(RadioSource station) {
        station.setWebsite(HOME);
        // The station is made a favourite as well; the second test makes one more station a
        // favourite and expects next and previous to move between the two.
        station.setFavourite(true);
        // The edited station goes through the app component's update before it becomes the current
        // station.
        MyApplication.getAppComponent().update(station);
        runner.vm().setCurrentStation(station);
        // Lets posted main-thread work run so the info button acts on the new current station.
        AppRunner.idle();
        main.findViewById(R.id.info_button).performClick();
        AppRunner.dialog().findViewById(R.id.sb_website).performClick();
        // The intent the website button started is replayed into a real activity build, so the
        // viewer gets the extras the app put there; setup takes it through create, start and
        // resume.
        activity = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppRunner.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsTheAddressKeepsLinksInsideAndWalksItsHistory() {
        RadioSource station = runner.vm().getStations().get(0);
        openWebsite(station);
        WebView web = activity.findViewById(R.id.wv_site);
        ShadowWebView page = shadowOf(web);
        assertEquals(HOME, page.getLastLoadedUrl());
        assertEquals(HOME, text(R.id.tv_site_url));
        assertEquals(station.getName(), text(R.id.tv_radio_name));
        // A secure page loads no plain-HTTP scripts or frames.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // ShadowWebView keeps no history of its own, so each visited page is pushed by hand to
        // make back and forward possible.
        page.pushEntryToHistory(HOME);
        page.performSuccessfulPageLoadClientCallbacks();
        // True means the viewer handles the link itself instead of passing it on, so it should
        // then load LINK and show it in the address bar.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, LINK));
        AppRunner.idle();
        assertEquals(LINK, page.getLastLoadedUrl());
        assertEquals(LINK, text(R.id.tv_site_url));
        // History now holds HOME and LINK, so one step back lands on HOME.
        page.pushEntryToHistory(LINK);

        // With an earlier page in history, back walks the history and the activity stays open.
        activity.onBackPressed();
        assertEquals(HOME, text(R.id.tv_site_url));
        assertFalse(activity.isFinishing());

        // The three menu items are forward, back and reload, each clicked below.
        assertEquals(3, shadowOf(activity).getOptionsMenu().size());
        shadowOf(activity).clickMenuItem(R.id.action_forward);
        assertEquals(LINK, text(R.id.tv_site_url));
        shadowOf(activity).clickMenuItem(R.id.action_back);
        assertEquals(HOME, text(R.id.tv_site_url));
        shadowOf(activity).clickMenuItem(R.id.action_reload);
        assertEquals(1, page.getReloadInvocations());

        // History is back at its first page, so this back press closes the viewer.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void miniPlayerDrivesMusicService() throws Exception {
        // A local stream server whose stream carries the title "Song One".
        RadioStreamServer server = new RadioStreamServer("Song One");
        String base = server.start();
        try {
            // A second favourite gives next and previous a station to move to.
            RadioSource other = runner.vm().getStations().get(0);
            other.setFavourite(true);
            MyApplication.getAppComponent().update(other);
            openWebsite(runner.vm().addStation("Test FM", base + RadioStreamServer.STREAM_PATH));
            assertEquals("Test FM", text(R.id.tv_radio_name));
            // Nothing plays yet, so the first icon offers to play.
            assertEquals(R.drawable.ic_play_arrow, activity.findViewById(R.id.iv_playstop).getTag());

            activity.findViewById(R.id.iv_playstop).performClick();
            // Waits until the button's description reads pause, which shows that playback has
            // started.
            AppRunner.runUntil(() -> activity.getString(R.string.label_pause).contentEquals(activity.findViewById(R.id.iv_playstop).getContentDescription()));
            activity.findViewById(R.id.iv_playstop).performClick();
            AppRunner.runUntil(() -> activity.getString(R.string.label_play).contentEquals(activity.findViewById(R.id.iv_playstop).getContentDescription()));

            activity.findViewById(R.id.iv_next).performClick();
            AppRunner.runUntil(() -> !"Test FM".equals(text(R.id.tv_radio_name)));
            assertEquals(other.getName(), text(R.id.tv_radio_name));
            activity.findViewById(R.id.iv_previous).performClick();
            AppRunner.runUntil(() -> "Test FM".equals(text(R.id.tv_radio_name)));

            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network makes the device look offline, so the next play press should
            // only show the no-connection toast.
            shadowOf(cm).setActiveNetworkInfo(null);
            activity.findViewById(R.id.iv_playstop).performClick();
            assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop();
        }
    }
}
