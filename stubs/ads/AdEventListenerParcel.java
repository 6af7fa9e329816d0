// Stand-in for the Google Mobile Ads SDK's app event listener handle.
package ads;

public final class AdEventListenerParcel {
}
