package com.cylerex.skradio.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;

import androidx.media.MediaBrowserServiceCompat;

import com.cylerex.lvradio.R;
import com.cylerex.skradio.MyApplication;
import com.cylerex.skradio.services.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.cylerex.skradio.viewModel.PlayerViewModel;

import androidx.lifecycle.ViewModelProvider;

import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a launcher does: SplashActivity with MAIN/LAUNCHER, then the MainActivity it
 * opens, whose media browser binds the real MusicService.
 */
public final class AppRunner {

    /**
     * Static so the static idle() can step the pane's slide; stop() clears it so no later test
     * steps a destroyed screen.
     */
    private static MainActivity shown;

    public ActivityController<SplashActivity> splash;
    public ActivityController<MainActivity> main;
    public ServiceController<MusicService> service;

    /** Runs the main looper, letting background threads work, until the condition holds. */
    public static void runUntil(BooleanSupplier condition) {
        // At most 3000 rounds of 10 ms looper time and a 3 ms sleep: 30 s of looper time, at least
        // 9 s of real time.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep();
        }
        // Checked once more so a condition met in the last round still passes.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    // Background threads (station store, player) work in real time.
    private static void sleep() {
        try {
            Thread.sleep(3);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fresh store for this test's application; the class statics outlive each test. */
    public static void reset() {
        // Cleared so the next start builds the component for this test's application.
        ReflectionHelpers.setStaticField(MyApplication.class, "appComponent", null);
        // lifecycle 2.3 keeps the first test's Application in this factory for all view models.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // These static flags survive between tests in the same process and would change how the
        // next start behaves.
        PlayerViewModel.timerActive = false;
        MusicService.wasStopped = false;
        MusicService.autoPlaying = false;
    }

    /** Runs the main looper for half a second; the sliding pane's slide settles meanwhile. */
    public static void idle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Robolectric draws no frames, so the pane's slide is stepped here as drawing would.
            if (shown != null) shown.findViewById(R.id.sliding_panel).computeScroll();
            sleep();
        }
    }

    public PlayerViewModel vm() {
        // The provider hands back the view model the activity already holds, so the test sees the
        // screen's own instance.
        return new ViewModelProvider(main.get()).get(PlayerViewModel.class);
    }

    public static MaterialDialog dialog() {
        // The cast fails if the latest dialog is not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    public static void press(MaterialDialog dialog, WhichButton which) {
        DialogActionExtKt.getActionButton(dialog, which).performClick();
        // Lets the button's effects reach the screen before the caller checks them.
        idle();
    }

    /** A new start of the main screen, as after the task was closed. */
    public MainActivity restart() {
        // The old screen is destroyed before the new one is built, so only one main screen is live
        // at a time.
        main.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shown = main.get();
        idle();
        return shown;
    }

    public void stop() {
        shown = null;
        if (main != null) main.pause().stop().destroy();
        if (service != null) service.destroy();
        // The component is closed only after the activity and the service are destroyed.
        MyApplication.getAppComponent().close();
    }

    public MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, SplashActivity.class));
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // The splash screen finishes after starting the main screen; that started intent is then
        // used to build it.
        runUntil(() -> splash.get().isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();

        // The media browser's bind creates the service, as Android does on the first bind.
        ComponentName name = new ComponentName(app, MusicService.class);
        // The service is built on the first request only; later binds reuse the same controller.
        shadowOf(app).setComponentNameAndServiceForBindService(name, new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                if (service == null) service = Robolectric.buildService(MusicService.class).create();
                return service.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name))
                        .queryLocalInterface(descriptor);
            }
        });
        // Built from the splash screen's own intent, so the main screen gets the same action and
        // extras.
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shown = main.get();
        // The session's first playback state sets the play icon once the browser is connected.
        runUntil(() -> main.get().findViewById(R.id.play_icon).getTag() != null);
        return main.get();
    }
}
