// Stand-in for the Google Mobile Ads SDK's ad listener handle.
package ads;

public final class AdListenerParcel {
}
