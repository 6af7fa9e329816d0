package com.cylerex.skradio.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Icon of the alarm and timer buttons; its drawable shows whether an alarm or timer is set through
 * the activated state.
 */
public class StateIconView extends AppCompatImageView {

    public StateIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconEnabled(boolean enabled) {
        // The icon's drawable must have activated-state items for this to change what it shows.
        setActivated(enabled);
    }
}
