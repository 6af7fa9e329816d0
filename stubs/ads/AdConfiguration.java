// Stand-in for the Google Mobile Ads SDK's ad configuration.
package ads;

public final class AdConfiguration {
}
