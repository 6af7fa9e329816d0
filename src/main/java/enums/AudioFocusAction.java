package enums;

/**
 * What the player does when another app takes the audio focus; stored as a number.
 */
public enum AudioFocusAction {
    Pause(0),
    Stop(1),
    Nothing(2);

    private final int value;

    AudioFocusAction(int value) {
        this.value = value;
    }

    /**
     * The action stored as the value; Pause for an unknown value.
     */
    public static AudioFocusAction fromValue(int value) {
        for (AudioFocusAction action : values()) {
            if (action.value == value) {
                return action;
            }
        }
        return Pause;
    }

    /**
     * A null action throws NullPointerException.
     */
    public static int toValue(AudioFocusAction action) {
        return action.value;
    }
}
