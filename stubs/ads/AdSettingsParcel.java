// Stand-in for the Google Mobile Ads SDK's ad settings.
package ads;

public final class AdSettingsParcel {
}
