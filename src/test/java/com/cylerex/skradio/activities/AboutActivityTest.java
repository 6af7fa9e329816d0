/*
 * Opens the about screen directly with Robolectric and checks its buttons one after another: the
 * version label, the share chooser, the store link, the mail chooser and the Facebook link, and
 * finally that a touch closes the screen. Each click is read back from the application shadow's
 * queue of started activities. getNextStartedActivity takes one intent off that queue per call, so
 * each check reads the intent of the click just before it.
 */
package com.cylerex.skradio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cylerex.lvradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.radio.util.NetworkUtils;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsVersionAndOpensShareStoreMailAndFacebook() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup().get();
        String storeUrl = NetworkUtils.getStoreUrl(activity);

        assertEquals("7.11.2", ((TextView) activity.findViewById(R.id.version_text)).getText().toString());

        activity.findViewById(R.id.share_button).performClick();
        // Sharing goes through a chooser, so the ACTION_SEND intent is held in the chooser's
        // EXTRA_INTENT rather than being the started intent itself.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(storeUrl));

        activity.findViewById(R.id.store_button).performClick();
        assertEquals(storeUrl, shadowOf(app).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.mail_button).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject joins the app name and the same version shown in the label, with the version
        // in parentheses.
        assertEquals(activity.getString(R.string.app_name) + " (7.11.2)", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // The link is set in the strings, so the button shows; the layout keeps it hidden otherwise.
        View facebook = activity.findViewById(R.id.facebook_button);
        assertEquals(View.VISIBLE, facebook.getVisibility());
        facebook.performClick();
        assertEquals(activity.getString(R.string.fb_link), shadowOf(app).getNextStartedActivity().getDataString());

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10), passed straight to onTouchEvent, is enough to finish
        // the screen.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(activity.isFinishing());
    }
}
