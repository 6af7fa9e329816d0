// Stand-in for the Google Mobile Ads SDK's custom-rendered ad listener.
package ads;

public interface CustomRenderedAdListener {
}
