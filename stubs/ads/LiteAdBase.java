// Stand-in for the Google Mobile Ads SDK's ad manager interface that LiteAdManager answers.
package ads;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class LiteAdBase {

	public abstract boolean loadAd(AdRequest request);

	public abstract Bundle getExtras();

	public abstract AdSize getAdSize();

	public abstract void setAdEventListener(AdEventListenerParcel parcel);

	public abstract void setAdListener(AdListenerParcel parcel);

	public abstract void setPublisherAdListener(PublisherAdListenerParcel parcel);

	public abstract void setRewardListener(RewardListenerParcel parcel);

	public abstract AdListenerStub getAdListenerStub();

	public abstract String getMediationAdapterClassName();

	public abstract void setConfiguration(AdConfiguration config, String adUnit);

	public abstract void loadRequest(AdRequest request, AdLoadParcel parcel);

	public abstract void resume();

	public abstract void setImmersive(boolean immersive);

	public abstract void stop();

	public abstract void recordImpression();

	public abstract void destroy();

	public abstract void pause();

	public abstract void setManualImpressionsEnabled(boolean manual);

	public abstract String getResponseId();

	public abstract VideoControllerStub getVideoController();

	public abstract void setInAppPurchaseListener(InAppPurchaseParcel parcel);

	public abstract void setAdRequestListener(AdRequestListener adRequestListener);

	public abstract void setContainer(IObjectWrapper container);

	public abstract AdapterInfoParcel getAdapterInfo();

	public abstract void setCustomData(String data);

	public abstract void setCallback(BannerCallback listener);

	public abstract BannerCallback getCallback();

	public abstract boolean isLoading();

	public abstract void setListenerProxy(ListenerProxy proxy);

	public abstract void setNativeAdCallback(NativeAdCallback callback);

	public abstract void setOnCustomRenderedAdListener(CustomRenderedAdListener listener);

	public abstract void setOnAdMetadataListener(AdMetadataListenerParcel parcel);

	public abstract void setAdTag(String tag);

	public abstract void setAdLoadListener(AdListenerStub stub);

	public abstract void setAdSize(AdSize adSize);

	public abstract String getAdUnitId();

	public abstract IObjectWrapper getWrappedView();

	public abstract boolean isReady();

	public abstract void setSettings(AdSettingsParcel parcel);

	public abstract void setAdOptions(AdOptionsParcel parcel);
}
