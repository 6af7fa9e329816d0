// Stand-in for the Google Mobile Ads SDK's correlation listener.
package ads;

public interface ListenerProxy {
}
