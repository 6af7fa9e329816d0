// Stand-in for the Google Mobile Ads SDK's ad listener binder, told when an ad fails to load.
package ads;

public interface BannerCallback {

	void onAdFailedToLoad(int errorCode);
}
