// Stand-in for the Google Mobile Ads SDK's rewarded-video listener handle.
package ads;

public final class RewardListenerParcel {
}
