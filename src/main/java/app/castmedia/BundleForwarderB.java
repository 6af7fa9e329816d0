/*
 * Bundle callback that completes a TaskCompletionSource with the Bundle it receives; the client
 * argument is not kept.
 */
package app.castmedia;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

final class BundleForwarderB extends BundleCallbackStub {

    final TaskCompletionSource<Bundle> listener;


    BundleForwarderB(CastApiClient client, TaskCompletionSource<Bundle> listener) {
        super();

        this.listener = listener;
    }

    @Override
    public final void onBundle(Bundle bundle) {
        // TaskCompletionSource.setResult throws once the task is already complete, so each
        // instance can deliver only one Bundle.
        listener.setResult(bundle);
    }

}
