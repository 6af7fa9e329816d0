package app.castmedia;

import android.os.Bundle;

import tasks.ResultSink;

/**
 * Binder callback that hands the received bundle straight to the result sink; the client argument
 * is not stored.
 */
final class BundleForwarderA extends BundleCallbackStub {

    final ResultSink listener;


    BundleForwarderA(CastApiClient client, ResultSink listener) {
        super();

        this.listener = listener;
    }

    @Override
    public final void onBundle(Bundle bundle) {
        listener.setResult(bundle);
    }

}
