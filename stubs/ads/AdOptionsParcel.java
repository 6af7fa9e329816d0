// Stand-in for the Google Mobile Ads SDK's video options.
package ads;

public final class AdOptionsParcel {
}
