/*
 * Launches the whole app through AppRunner, then records what a user would see. It walks the
 * window's view tree and prints every visible, non-empty text, renders the main window into a
 * bitmap, overlays the latest dialog if it is still showing, and writes the result as a PNG.
 * Native graphics mode is set so that drawing produces real pixels. The session shadows named in
 * the config are installed here as in the other main-screen tests.
 */
package com.cylerex.skradio.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cylerex.skradio.services.SessionServiceShadow;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command, not a test: runs the app in Robolectric from its launcher screen until the
 * main screen shows with the media browser connected, prints the visible texts and saves a PNG.
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionServiceShadow.class, SessionServiceShadow.PlainMediaController.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        MainActivity activity = new AppRunner().start();
        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Screen:");
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            System.out.println("Dialog:");
            printTexts(top);
            canvas.drawARGB(128, 0, 0, 0);
            // Shifts the canvas so the dialog is centred on the screen: a 1080 by 1920 screen and
            // a 900 by 600 dialog put the dialog's corner at (90, 660).
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The buildDir system property chooses the output folder, and target is used when that
        // property is unset.
        File png = new File(System.getProperty("buildDir", "target"), "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is hidden or clipped fully off screen is skipped together with all of its
        // children, because the return comes before the recursion.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
