package scratch;

import android.media.audiofx.Equalizer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.cylerex.skradio.activities.EqualizerActivityTest.DeviceEqualizer.class)
public class EqScratchTest {
    @Test
    public void t() throws Exception {
        Equalizer e = new Equalizer(0, 7);
        System.out.println("bands " + e.getNumberOfBands() + " presets " + e.getNumberOfPresets());
        short[] r = e.getBandLevelRange();
        System.out.println("range " + r[0] + " " + r[1]);
        System.out.println("cf " + e.getCenterFreq((short) 1) + " name " + e.getPresetName((short) 1));
        e.setEnabled(true);
        e.setBandLevel((short) 1, (short) 150);
        System.out.println("lvl " + e.getBandLevel((short) 1));
        e.usePreset((short) 1);
    }
}
