// Stand-in for the Google Mobile Ads SDK's notice that Play services is missing: the ad fails to load.
package ads;

final class PlayServicesMissingRunnable implements Runnable {

	/** The Ads SDK's error code of an internal error. */
	private static final int ERROR_CODE_INTERNAL_ERROR = 0;

	private final LiteAdManager manager;

	PlayServicesMissingRunnable(LiteAdManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (manager.listener != null) {
			manager.listener.onAdFailedToLoad(ERROR_CODE_INTERNAL_ERROR);
		}
	}
}
