/*
 * Starts a throwaway activity in a new, cleared task that is excluded from recents and opens
 * without animation. On creation the activity ends and removes its own task, so nothing stays on
 * screen or in recents.
 */
package com.cylerex.skradio.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Finishes itself immediately and removes its task.
 */
public class BlankActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, BlankActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the task; moving it back and finishing follow as further steps so that no screen
        // remains.
        finishAndRemoveTask();
        moveTaskToBack(true);
        finish();
    }
}
