// Stand-in for the Google Mobile Ads SDK's in-app purchase listener handle.
package ads;

public final class InAppPurchaseParcel {
}
