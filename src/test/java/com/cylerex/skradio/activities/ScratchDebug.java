package com.cylerex.skradio.activities;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import com.cylerex.lvradio.R;
import com.cylerex.skradio.services.SessionServiceShadow;
import com.google.android.material.slider.Slider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import app.radio.RadioSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionServiceShadow.class, SessionServiceShadow.PlainMediaController.class})
public class ScratchDebug {
    @Test
    public void run() {
        AppRunner.reset();
        AppRunner app = new AppRunner();
        MainActivity a = app.start();
        AudioManager system = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        Slider slider = a.findViewById(R.id.volume_slider);
        System.out.println("max=" + system.getStreamMaxVolume(3) + " vol=" + system.getStreamVolume(3) + " vm=" + app.vm().getVolumeLevel().getValue() + " slider=" + slider.getValue());
        slider.setValue(40);
        System.out.println("after vol=" + system.getStreamVolume(3) + " vm=" + app.vm().getVolumeLevel().getValue() + " slider=" + slider.getValue());
        MediaControllerCompat c = new MediaControllerCompat(a, app.service.get().getSessionToken());
        a.findViewById(R.id.like_button).performClick();
        app.vm().setCurrentStation(app.vm().getStations().get(10));
        AppRunner.idle();
        dump(c);
        a.findViewById(R.id.iv_arrow_left).performClick();
        AppRunner.idle();
        dump(c);
    }
    static void dump(MediaControllerCompat c) {
        System.out.println("meta=" + (c.getMetadata() == null ? null : c.getMetadata().getDescription().getMediaId()) + " state=" + c.getPlaybackState());
        for (MediaSessionCompat.QueueItem q : c.getQueue()) System.out.println(" q " + q.getDescription().getMediaId() + " " + q.getDescription().getTitle());
    }
}
