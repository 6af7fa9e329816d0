// Stand-in for the Google Mobile Ads SDK's ad-load listener binder.
package ads;

public interface AdListenerStub {
}
