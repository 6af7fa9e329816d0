/*
 * Shows a radio station's web page in a WebView, with previous, play/pause and next controls for
 * the music service. A MediaBrowserBase connects to MusicService between onStart and onStop, and
 * its callback updates the station title and play icon and keeps isPlaying current for the
 * play/pause button. Each page start writes the URL to MessageViewModel, whose LiveData feeds the
 * URL label, so the label follows navigation and survives recreation. WebView history is saved to
 * and restored from the instance-state bundle.
 */
package com.cylerex.skradio.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.binding.ActivityWebviewBinding;
import app.radio.util.NetworkUtils;
import app.radio.util.ThemeManager;
import app.radio.util.ViewUtils;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.services.MusicService;
import com.cylerex.skradio.viewModel.MessageViewModel;

import toast.ToastUtils;

import ads.AdsFactory;

import media.MediaBrowserBase;

public class WebViewActivity extends AppCompatActivity {

    private ActivityWebviewBinding binding;
    /**
     * Set only by MediaCallback.onPlaybackStateChanged; it decides whether the button pauses or
     * plays.
     */
    private boolean isPlaying;
    private MediaBrowserBase musicController;
    private MessageViewModel webViewModel;
    /**
     * Kept for the activity's lifetime; onCreate uses it once to load ads.
     */
    private final AdsFactory adsFactory = new AdsFactory();
    /**
     * The last toast shown, kept so showToast can cancel it before showing the next one.
     */
    private Toast toast;

    /**
     * Must run after setContentView because it looks up the toolbar in the content view. The close
     * handler goes on the toolbar's child at index 1, so this depends on the toolbar's child order
     * after setLogo.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.t_main_toolbar);
        toolbar.setLogo(R.drawable.ic_clear_white);
        toolbar.getChildAt(1).setOnClickListener(v -> this.onBackClicked(v));
        toolbar.setFocusable(true);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ViewUtils.setupStatusBar(getWindow(), getApplicationContext());
    }

    private MessageViewModel getWebViewModel() {
        //viewModel initialized here
        if (webViewModel == null) {
            webViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        }
        return webViewModel;
    }

    /**
     * Sets the icon only on the first call. Once the tag is set, later calls change nothing, and
     * onPlaybackStateChanged sets the drawable itself.
     */
    private void updatePlayIcon(boolean isPlaying) {
        if (binding.ivPlaystop.getTag() == null) {
            binding.ivPlaystop.setImageResource(isPlaying? R.drawable.ic_pause : R.drawable.ic_play_arrow);
            binding.ivPlaystop.setTag(isPlaying? R.drawable.ic_pause : R.drawable.ic_play_arrow);
        }
    }

    private void setupListeners() {
        binding.ivPrevious.setOnClickListener(v -> this.onPreviousClicked(v));
        binding.ivPlaystop.setOnClickListener(v -> this.onPlayPauseClicked(v));
        binding.ivNext.setOnClickListener(v -> this.onNextClicked(v));
    }

    private void onBackClicked(View ignore) {
        this.finish();
    }

    /**
     * Any IllegalStateException from the controller is swallowed, so the tap simply has no effect.
     */
    private void onPreviousClicked(View ignore) {
        try {
            musicController.getTransportControls().skipToPrevious();
        } catch (IllegalStateException ignored) {

        }
    }

    /**
     * Offline taps show a toast and leave playback untouched; when online, isPlaying decides
     * between pause and play.
     */
    private void onPlayPauseClicked(View ignore) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            try {
                if (isPlaying) {
                    musicController.getTransportControls().pause();
                }
                else {
                    musicController.getTransportControls().play();
                }
            } catch (IllegalStateException ignored) {

            }
        }
        else {
            showToast(getString(R.string.no_connection));
        }
    }

    /**
     * Same exception handling as onPreviousClicked.
     */
    private void onNextClicked(View ignore) {
        try {
            musicController.getTransportControls().skipToNext();
        } catch (IllegalStateException ignored) {

        }
    }

    private void setSiteUrl(String url) {
        TextView siteUrl = findViewById(R.id.tv_site_url);
        siteUrl.setText(url);
    }

    public void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = ToastUtils.makeToast(this, msg);
        toast.show();
    }

    @Override
    public void onBackPressed() {
        // Back steps through WebView history first and refreshes the URL label from the WebView;
        // the activity closes only when no history is left.
        if(binding.wvSite.canGoBack()) {
            binding.wvSite.goBack();
            TextView siteUrl = findViewById(R.id.tv_site_url);
            siteUrl.setText(binding.wvSite.getUrl());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this);
        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The callback is set before onStart connects, so the first state updates reach it.
        musicController = new MediaBrowserBase(this, MusicService.class);
        musicController.setPlaybackCallback(new MediaCallback());

        setupToolbar();
        setupListeners();

        // The label text comes from the view model, so after recreation it shows the last page URL
        // without a reload.
        getWebViewModel().getMessageLiveData().observe(this, s -> this.setSiteUrl(s));

        binding.wvSite.setWebViewClient(new WebClient());
        binding.wvSite.getSettings().setDomStorageEnabled(true);
        binding.wvSite.getSettings().setAppCacheEnabled(true);
        binding.wvSite.getSettings().setLoadsImagesAutomatically(true);
        // HTTPS pages are not allowed to load HTTP subresources.
        binding.wvSite.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        binding.wvSite.getSettings().setJavaScriptEnabled(true);
        binding.wvSite.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Only a fresh start reads the intent and loads the URL; on recreation,
        // onRestoreInstanceState restores the WebView's own state instead.
        if (savedInstanceState == null) {
            String radioName = getIntent().getStringExtra("extra_radio_name");

            // The name from the intent is used only while the title is still empty, for example
            // when the media callback has not filled it yet.
            if (TextUtils.isEmpty(binding.tvRadioName.getText()) && !TextUtils.isEmpty(radioName)) {
                binding.tvRadioName.setText( radioName );
            }

            final String url = getIntent().getStringExtra("extra_url");
            getWebViewModel().setMessage(url);
            binding.wvSite.loadUrl(url);
        }

        // A new ads helper is created from adsFactory and loads into llAdLayout only when
        // displayAds is true.
        if (getWebViewModel().displayAds()) {
            adsFactory.create(this).loadAds(this, binding.llAdLayout);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_webview, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Back and forward return true even when there is no history to move through; reload
        // always reloads the current page.
        if (id == R.id.action_back) {
            if (binding.wvSite.canGoBack()) {
                binding.wvSite.goBack();
                TextView siteUrl = findViewById(R.id.tv_site_url);
                siteUrl.setText(binding.wvSite.getUrl());
            }
            return true;
        }
        else if (id == R.id.action_forward) {
            if (binding.wvSite.canGoForward()) {
                binding.wvSite.goForward();
                TextView siteUrl = findViewById(R.id.tv_site_url);
                siteUrl.setText(binding.wvSite.getUrl());
            }
            return true;
        }
        else if (id == R.id.action_reload) {
            binding.wvSite.reload();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Pairs with saveState in onSaveInstanceState so the WebView's history survives
        // recreation.
        binding.wvSite.restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.wvSite.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connect and disconnect are paired with onStart and onStop, so media callbacks arrive
        // only while the activity is started.
        musicController.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        musicController.disconnect();
    }

    /**
     * Updates the title from METADATA_KEY_TITLE and the play button from the playback state.
     */
    private class MediaCallback extends MediaControllerCompat.Callback {

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            //update text information
            if (metadata != null && binding != null) {
                binding.tvRadioName.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            }
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // isPlaying is true only for STATE_PLAYING; a null state counts as not playing.
            isPlaying = (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING);
            updatePlayIcon(isPlaying);

            //update button drawables
            if (state == null || state.getState() != PlaybackStateCompat.STATE_NONE) {
                if (isPlaying) {
                    binding.ivPlaystop.setImageResource(R.drawable.ic_pause);
                    binding.ivPlaystop.setContentDescription(getString(R.string.label_pause));
                } else {
                    binding.ivPlaystop.setImageResource(R.drawable.ic_play_arrow);
                    binding.ivPlaystop.setContentDescription(getString(R.string.label_play));
                }
            }
        }
    }

    /**
     * Keeps navigation inside this WebView and reports each page start to the view model.
     */
    private class WebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            getWebViewModel().setMessage(url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this WebView, and returning true marks the load as handled here,
            // so no external app is opened.
            view.loadUrl(url);
            return true;
        }
    }
}
