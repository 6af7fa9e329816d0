package model;

import enums.AudioFocusAction;

/**
 * Maps the audio focus actions to the rows of the settings dialog: pause, stop, nothing.
 */
public class AudioFocusMapper {

    private static final AudioFocusAction[] ACTIONS = {AudioFocusAction.Pause, AudioFocusAction.Stop, AudioFocusAction.Nothing};

    public static AudioFocusAction toAction(int index) {
        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return ACTIONS[index];
    }

    public static int toIndex(AudioFocusAction action) {
        for (int i = 0; i < ACTIONS.length; i++) {
            if (ACTIONS[i] == action) {
                return i;
            }
        }
        // An action that is not in the list, including null, maps to row 0, Pause.
        return 0;
    }
}
