// Stand-in for the Google Cast device connection that a message channel sends through.
package app.castmedia;

public interface MessageSink {

    long generateRequestId();

    void sendMessage(String namespace, String message, long requestId, String transportId);
}
