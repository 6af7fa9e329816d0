// Stand-in for the Google Mobile Ads SDK's ad size.
package ads;

public final class AdSize {
}
