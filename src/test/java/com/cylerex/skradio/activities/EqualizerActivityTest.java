/*
 * Runs the equalizer screen against a shadowed audio effect that reports a fixed device: five
 * bands, a ±15 dB level range and two named presets. Each test opens the screen with an audio
 * session id extra and works its switch, band seek bars and preset grid. It then checks both the
 * views and the values kept by PrefsStore, and reopening the screen shows that those values are
 * read back. AppRunner.reset runs first so that the view models and stores belong to this test's
 * application.
 */
package com.cylerex.skradio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.lvradio.R;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import app.radio.util.PrefsStore;
import com.cylerex.skradio.viewModel.EqualizerViewModel;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerActivityTest.DeviceEqualizer.class)
public class EqualizerActivityTest {

    /** An audio effect engine with five bands from 60 Hz up, a level range of ±15 dB and two presets. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        private static ByteBuffer buffer(int size) {
            return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
        }

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            // Duplicates the request so that reading it moves nothing in the caller's buffer.
            // Native order is set because the first int is the parameter id and the int at offset
            // 4 is the band or preset index.
            ByteBuffer p = param.duplicate().order(ByteOrder.nativeOrder());
            switch (p.getInt(0)) {
                case 1: // level range
                    return Optional.of(buffer(4).putShort(0, (short) -1500).putShort(2, (short) 1500));
                case 3: // centre frequency of a band, in milliHertz
                    // Each band is four times the one below it. Band 0 is 60000 mHz (60 Hz) and
                    // band 1 is 240 Hz. Band 3 is 60000 << 6 = 3,840,000 mHz (3840 Hz), and band 4
                    // is 15,360 Hz, which the screen shows as 15.3 kHz.
                    return Optional.of(buffer(4).putInt(0, 60000 << (2 * p.getInt(4))));
                case 7: // number of presets
                    return Optional.of(buffer(2).putShort(0, (short) 2));
                case 8: // preset name
                    // Index 0 is named Rock and every other index Jazz, so with two presets,
                    // position 1 shows Jazz.
                    return Optional.of(ByteBuffer.wrap(p.getInt(4) == 0 ? "Rock".getBytes() : "Jazz".getBytes()));
                default:
                    // Any other parameter falls back to ShadowEqualizer's own defaults.
                    return super.getDefaultParameter(param);
            }
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private EqualizerActivity activity;
    private SwitchButton equalizerSwitch;
    private ListView bands;
    private RecyclerView presets;

    @Before
    public void forgetEarlierApplication() {
        AppRunner.reset();
    }

    /** Opens the screen as MainActivity's menu does, with the player's audio session. */
    private void open() {
        Intent intent = new Intent(app, EqualizerActivity.class).putExtra("extra_audio_session_id", 7);
        activity = Robolectric.buildActivity(EqualizerActivity.class, intent).setup().get();
        // Idling the main looper runs the work posted during setup before the views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        equalizerSwitch = activity.findViewById(R.id.equalizer_switch);
        bands = activity.findViewById(R.id.preset_list);
        presets = activity.findViewById(R.id.preset_grid);
    }

    private TextView preset(int position) {
        return (TextView) presets.findViewHolderForAdapterPosition(position).itemView;
    }

    private void raiseBand(int position) {
        SeekBar level = bands.getChildAt(position).findViewById(R.id.sb_band_level);
        // One D-pad right press moves the seek bar by its key step. Idling then lets the change
        // reach the view model and the stored level.
        level.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheEffectsBandsAndPresets() {
        open();

        assertFalse(activity.isFinishing());
        assertEquals(5, bands.getAdapter().getCount());
        TextView lowest = bands.getChildAt(0).findViewById(R.id.tv_band_frequency);
        assertEquals("60 Hz", lowest.getText().toString());
        TextView second = bands.getChildAt(1).findViewById(R.id.tv_band_frequency);
        assertEquals("240 Hz", second.getText().toString());
        TextView fourth = bands.getChildAt(3).findViewById(R.id.tv_band_frequency);
        assertEquals("3.8 kHz", fourth.getText().toString());
        TextView highest = bands.getChildAt(4).findViewById(R.id.tv_band_frequency);
        assertEquals("15.3 kHz", highest.getText().toString());
        assertEquals(2, presets.getAdapter().getItemCount());
        assertEquals("Jazz", preset(1).getText().toString());
    }

    @Test
    public void closingTheScreenReleasesItsEffect() {
        Intent intent = new Intent(app, EqualizerActivity.class).putExtra("extra_audio_session_id", 7);
        ActivityController<EqualizerActivity> screen = Robolectric.buildActivity(EqualizerActivity.class, intent).setup();
        // The model comes from the screen's own provider, so it is the instance the screen used.
        // Holding on to it lets its effect be queried after the screen is gone.
        EqualizerViewModel model = new ViewModelProvider(screen.get()).get(EqualizerViewModel.class);
        screen.get().finish();
        screen.pause().stop().destroy();
        // A released effect refuses every call.
        assertThrows(IllegalStateException.class, model::isEnabled);
    }

    @Test
    public void onOffSwitchIsKept() {
        open();
        assertFalse(equalizerSwitch.isChecked());

        equalizerSwitch.performClick();

        assertTrue(PrefsStore.isEqualizerEnabled(app));
        assertEquals(activity.getString(R.string.equalizer_on), ShadowToast.getTextOfLatestToast());
        // A freshly opened screen reads the switch state back from storage, not from the earlier
        // views.
        open();
        assertTrue(equalizerSwitch.isChecked());
    }

    @Test
    public void bandLevelSetByHandIsKeptAndTurnsTheEqualizerOn() {
        open();

        raiseBand(1);

        assertEquals(150, PrefsStore.getBandLevel(app, (short) 1));
        assertTrue(equalizerSwitch.isChecked());
        assertTrue(PrefsStore.isEqualizerEnabled(app));
        open();
        SeekBar level = bands.getChildAt(1).findViewById(R.id.sb_band_level);
        // Progress is the level shifted up by the bottom of the range: a stored level of 150 with
        // a range starting at -1500 gives 1650.
        assertEquals(1650, level.getProgress());
    }

    @Test
    public void presetIsSelectedAndABandMovedByHandClearsIt() {
        open();

        preset(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, PrefsStore.getEqualizerPreset(app));
        assertTrue(preset(1).isSelected());
        assertTrue(equalizerSwitch.isChecked());

        raiseBand(0);

        // Moving any band by hand stores -1 as the preset, so no preset stays selected.
        assertEquals(-1, PrefsStore.getEqualizerPreset(app));
        assertFalse(preset(1).isSelected());
    }
}
