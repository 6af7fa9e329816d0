// Stand-in for the Google Mobile Ads SDK's ad request listener.
package ads;

public interface AdRequestListener {
}
