// Stand-in for Google Cast's CastButtonFactory: with no Cast device found, the cast menu item stays hidden.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        // A missing item gives null here; the Cast SDK throws IllegalArgumentException instead.
        if (item != null) {
            item.setVisible(false);
        }
        return item;
    }
}
