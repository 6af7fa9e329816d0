// Stand-in for the Google Mobile Ads SDK's ad load callback handle.
package ads;

public final class AdLoadParcel {
}
