// Stand-in for Google Cast's CastOptions: the receiver application the app casts to.
package com.google.android.gms.cast.framework;

/**
 * Unlike Cast's CastOptions, it has no getReceiverApplicationId getter.
 */
public class CastOptions {

    private final String receiverApplicationId;

    CastOptions(String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }

    public static class Builder {

        private String receiverApplicationId;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(receiverApplicationId);
        }
    }
}
