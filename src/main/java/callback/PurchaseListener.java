package callback;

/**
 * Receives a billing answer: purchased SKUs as a List, an Intent to launch, or a status string.
 */
public interface PurchaseListener {
    /**
     * One method carries three kinds of answer; implementations must check the type before
     * casting.
     */
    void onResult(Object result);
}
