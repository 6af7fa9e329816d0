/*
 * Base for a channel bound to one namespace. Outgoing text messages and request ids go through an
 * attachable MessageSink. While no sink is attached, those calls log an error and do nothing.
 * Passing null to setSink triggers onSinkDetached.
 */
package app.castmedia;

import android.text.TextUtils;

public class MediaControlChannelBase {

    protected final CastLogger logger;
    private final String namespace;

    private MessageSink sink;

    protected MediaControlChannelBase(String namespace, String tag, String tagPrefix) {

        ParcelableProxy.validateNamespace(namespace);
        this.namespace = namespace;
        logger = new CastLogger("MediaControlChannel");
        if (!TextUtils.isEmpty(null)) {
            logger.setTagPrefix(null);
        }
    }

    protected final long nextRequestId() {

        // Read into a local so the null check and the call use the same sink even if setSink runs
        // on another thread in between.
        MessageSink sink = this.sink;

        if (sink == null) {
            logger.error("Attempt to generate requestId without a sink");
            // 0 is returned as the request id when no sink is attached.
            return 0;
        }
        return sink.generateRequestId();
    }

    protected final void sendTextMessage(String message, long requestId, String transportId) {

        MessageSink sink = this.sink;
        if (sink == null) {
            logger.error("Attempt to send text message without a sink");
            return;
        }
        // The transportId argument is not forwarded; the sink receives the namespace, the
        // message, the requestId and null.
        sink.sendMessage(namespace, message, requestId, null);
    }

    public void onSinkDetached() {

        throw null;
    }

    public final String getNamespace() {

        return namespace;
    }

    public final void setSink(MessageSink sink) {

        // The field is cleared before onSinkDetached runs, so that method already sees no sink.
        this.sink = sink;
        if (sink == null) {
            onSinkDetached();
        }
    }


}
