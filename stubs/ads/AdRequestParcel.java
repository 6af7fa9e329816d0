// Stand-in for the Google Mobile Ads SDK's native ad request result.
package ads;

public final class AdRequestParcel {
}
