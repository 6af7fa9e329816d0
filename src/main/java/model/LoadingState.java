package model;

/**
 * The splash screen's loading steps.
 */
public enum LoadingState {
    /**
     * Renaming a constant changes the text that name() and toString() return.
     */
    isLoading,
    isUpdating,
    isError,
    isLoaded
}
