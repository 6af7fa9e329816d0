// Stand-in for the Google Mobile Ads SDK's publisher ad listener handle.
package ads;

public final class PublisherAdListenerParcel {
}
