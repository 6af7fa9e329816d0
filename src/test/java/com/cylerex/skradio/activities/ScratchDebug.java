package com.cylerex.skradio.activities;

import android.view.View;
import android.view.ViewGroup;
import com.cylerex.lvradio.R;
import com.cylerex.skradio.services.SessionServiceShadow;
import com.cylerex.skradio.ui.MySlidingPaneLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionServiceShadow.class, SessionServiceShadow.PlainMediaController.class})
public class ScratchDebug {
    @Test
    public void run() {
        AppRunner.reset();
        MainActivity a = new AppRunner().start();
        MySlidingPaneLayout p = a.findViewById(R.id.sliding_panel);
        System.out.println("open=" + p.isOpen() + " slideable=" + p.isSlideable() + " w=" + p.getWidth());
        a.findViewById(R.id.t_main_toolbar).performClick();
        AppRunner.idle();
        System.out.println("after toolbar open=" + p.isOpen());
        for (int i = 0; i < p.getChildCount(); i++) {
            View c = p.getChildAt(i);
            System.out.println("child " + i + " " + c.getClass().getSimpleName() + " l=" + c.getLeft() + " w=" + c.getWidth() + " h=" + c.getHeight() + " vis=" + c.getVisibility());
        }
    }
}
