package util;

/**
 * App-wide constants.
 */
public class Constants {

    /**
     * The rate-me prompt shows again once a week has passed since it was last shown.
     */
    public static final long RATE_ME_INTERVAL_MS = 7L * 24 * 60 * 60 * 1000;
}
