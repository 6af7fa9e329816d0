/*
 * Forwards each widget broadcast and update to a HomeWidget created lazily on first use. The
 * widget gets this class name, false, the regular home layout and whether the stored
 * key_inapp_full_widget setting equals 1.
 */
package com.cylerex.skradio.ui;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.cylerex.lvradio.R;

import app.model.HomeWidget;
import app.radio.ConfigValue;

public class HomeWidgetProvider extends AppWidgetProvider {
    private HomeWidget widget;

    private void ensureWidget(){
        if(widget == null) {
            // The setting must parse as an integer, or Integer.parseInt throws
            // NumberFormatException. "1" gives true and any other number gives false.
            widget = new HomeWidget(HomeWidgetProvider.class.getName(), false,R.layout.widget_home, Integer.parseInt(new ConfigValue("key_inapp_full_widget").getValue()) == 1);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ensureWidget();
        widget.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ensureWidget();
        widget.onUpdate(context, appWidgetManager, appWidgetIds);
    }

}
