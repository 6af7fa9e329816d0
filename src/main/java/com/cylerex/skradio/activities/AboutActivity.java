/*
 * Screen that shows the app version and offers share, store, Facebook and mail actions. onCreate
 * applies the theme, inflates the binding, reveals the Facebook button only when its link string
 * is non-empty, and then wires each button to a handler. Each handler starts an outside intent,
 * and all but the mail handler also log an analytics event. A touch that no view consumes closes
 * the screen.
 */
package com.cylerex.skradio.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cylerex.lvradio.R;

import databinding.AboutBinding;

import app.radio.util.NetworkUtils;
import app.radio.util.ThemeManager;
import app.radio.util.ViewUtils;

import analytics.Analytics;
import analytics.AnalyticsBuilder;

/**
 * Shows the app version and links for sharing, rating, the Facebook page and mail.
 */
public class AboutActivity extends AppCompatActivity {

    private AboutBinding binding;
    private Analytics analytics;

    /**
     * Created on first use and then reused for every later event on this screen.
     */
    private Analytics getAnalytics() {
        if (analytics == null) {
            analytics = new AnalyticsBuilder().create(this);
        }
        return analytics;
    }

    private void bindClickListeners() {
        binding.shareButton.setOnClickListener(this::onClickShareApp);
        binding.facebookButton.setOnClickListener(this::onClickGoToFacebook);
        binding.storeButton.setOnClickListener(this::onClickGoToStore);
        binding.mailButton.setOnClickListener(this::onClickSendGenericMail);
    }

    public void onClickGoToFacebook(View ignored) {
        getAnalytics().logEvent(this, "go_to_fb_page");

        // The page opens in whatever app handles ACTION_VIEW for that URI; the button is only
        // shown when the link string is non-empty.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fb_link))));
    }

    public void onClickGoToStore(View ignored) {
        getAnalytics().logEvent(this, "go_to_store");

        // The store address comes from NetworkUtils, and the same address is appended to the share
        // text below.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(NetworkUtils.getStoreUrl(this))));
    }

    public void onClickSendGenericMail(View ignored) {
        NetworkUtils.sendEmail(this,
                getString(R.string.app_name) + " (7.11.2)",
                getString(R.string.email_message),
                getString(R.string.send_via_email));
    }

    public void onClickShareApp(View ignored) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The shared body is the share text, a blank line, and then the store URL.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + "\n\n"
                + NetworkUtils.getStoreUrl(this));
        // A chooser lets the user pick a target app each time; the event is logged only after the
        // chooser has been started.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));

        getAnalytics().logEvent(this, "shared_app");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this);

        binding = AboutBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        binding.versionText.setText("7.11.2");

        // The layout sets the button's default visibility, and this code only ever switches it to
        // VISIBLE, never hides it.
        if (!TextUtils.isEmpty(getString(R.string.fb_link))) {
            binding.facebookButton.setVisibility(View.VISIBLE);
        }

        ViewUtils.setupStatusBar(getWindow(), getApplicationContext());

        // Listeners are bound last, after the binding has been inflated and set as content.
        bindClickListeners();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Close the screen on any touch that no view consumed
        finish();

        return super.onTouchEvent(event);
    }
}
