// Stand-in for the Google Mobile Ads SDK's ad metadata listener handle.
package ads;

public final class AdMetadataListenerParcel {
}
