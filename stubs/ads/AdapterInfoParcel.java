// Stand-in for the Google Mobile Ads SDK's mediation adapter info.
package ads;

public final class AdapterInfoParcel {
}
