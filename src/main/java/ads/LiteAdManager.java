/*
 * Implements the full ad manager contract as an object that never loads or shows anything. loadAd
 * logs an error, posts a PlayServicesMissingRunnable to MainThread.handler and returns false.
 * Every other getter returns null, false or an empty Bundle, and every setter except setCallback
 * discards its argument. The only state is listener, set by setCallback; the runnable is given
 * this manager, so it can reach that field. getCallback does not expose it.
 */
package ads;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class LiteAdManager extends LiteAdBase {
	/**
	 * Package-private so code holding this manager, such as the posted runnable, can read it; null
	 * until setCallback is called.
	 */
	BannerCallback listener;

	@Override
	public final boolean loadAd(AdRequest request) {
		AdLog.error("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
		PlayServicesMissingRunnable runnable = new PlayServicesMissingRunnable(this);
		// Posting queues the runnable on the handler rather than running it here, so it executes
		// after loadAd has already returned false.
		MainThread.handler.post(runnable);

		// False reports that no load started; isLoading and isReady also stay false for the whole
		// life of this object.
		return false;
	}

	@Override
	public final Bundle getExtras() {
		// A new empty Bundle on each call, so callers get a non-null value and changes to it do
		// not carry over to later calls.
		return new Bundle();
	}

	@Override
	public final AdSize getAdSize() {
		// Callers must handle null here, because setAdSize keeps nothing.
		return null;
	}

	@Override
	public final void setAdEventListener(AdEventListenerParcel parcel) {
	}

	@Override
	public final void setAdListener(AdListenerParcel parcel) {
	}

	@Override
	public final void setPublisherAdListener(PublisherAdListenerParcel parcel) {
	}

	@Override
	public final void setRewardListener(RewardListenerParcel parcel) {
	}

	@Override
	public final AdListenerStub getAdListenerStub() {
		return null;
	}

	@Override
	public final String getMediationAdapterClassName() {
		return null;
	}

	@Override
	public final void setConfiguration(AdConfiguration config, String adUnit) {
	}

	@Override
	public final void loadRequest(AdRequest request, AdLoadParcel parcel) {
	}

	@Override
	public final void resume() {
	}

	@Override
	public final void setImmersive(boolean immersive) {
	}

	@Override
	public final void stop() {
	}

	@Override
	public final void recordImpression() {
	}

	@Override
	public final void destroy() {
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void setManualImpressionsEnabled(boolean manual) {
	}

	@Override
	public final String getResponseId() {
		return null;
	}

	@Override
	public final VideoControllerStub getVideoController() {
		return null;
	}

	@Override
	public final void setInAppPurchaseListener(InAppPurchaseParcel parcel) {
	}

	@Override
	public final void setAdRequestListener(AdRequestListener adRequestListener) {
	}

	@Override
	public final void setContainer(IObjectWrapper container) {
	}

	@Override
	public final AdapterInfoParcel getAdapterInfo() {
		return null;
	}

	@Override
	public final void setCustomData(String data) {
	}

	@Override
	public final void setCallback(BannerCallback listener) {
		// The only setter that keeps its argument; a later call replaces the earlier listener, and
		// passing null clears it.
		this.listener = listener;
	}

	@Override
	public final BannerCallback getCallback() {
		// Returns null even after setCallback, so the stored listener cannot be read back through
		// this method.
		return null;
	}

	@Override
	public final boolean isLoading() {
		return false;
	}

	@Override
	public final void setListenerProxy(ListenerProxy proxy) {
	}

	@Override
	public final void setNativeAdCallback(NativeAdCallback callback) {
	}

	@Override
	public final void setOnCustomRenderedAdListener(CustomRenderedAdListener listener) {
	}

	@Override
	public final void setOnAdMetadataListener(AdMetadataListenerParcel parcel) {
	}

	@Override
	public final void setAdTag(String tag) {
	}

	@Override
	public final void setAdLoadListener(AdListenerStub stub) {
	}

	@Override
	public final void setAdSize(AdSize adSize) {
	}

	@Override
	public final String getAdUnitId() {
		// Null because setConfiguration drops the ad unit it is given.
		return null;
	}

	@Override
	public final IObjectWrapper getWrappedView() {
		return null;
	}

	@Override
	public final boolean isReady() {
		return false;
	}

	@Override
	public final void setSettings(AdSettingsParcel parcel) {
	}

	@Override
	public final void setAdOptions(AdOptionsParcel parcel) {
	}
}
