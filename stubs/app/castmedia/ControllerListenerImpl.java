// Stand-in for the Google Cast device-controller listener that posts the Notify* tasks.
package app.castmedia;

final class ControllerListenerImpl {
}
