/*
 * Checks that BlankActivity.start launches that activity with FLAG_ACTIVITY_CLEAR_TASK, and that
 * an activity created from that same intent finishes itself and moves its task to the back.
 */
package com.cylerex.skradio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BlankActivityTest {

    @Test
    public void startOpensBlankActivityWhichFinishesAndRemovesItsTask() {
        Application app = RuntimeEnvironment.getApplication();
        BlankActivity.start(app);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(BlankActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Only create() is run, so both the finish and the move to the back must happen during
        // onCreate.
        ActivityController<BlankActivity> controller = Robolectric.buildActivity(BlankActivity.class, started).create();
        assertTrue(controller.get().isFinishing());
        assertTrue(Shadows.shadowOf(controller.get()).isTaskMovedToBack());
    }
}
