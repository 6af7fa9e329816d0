// Stand-in for the Google Cast client's helpers under a second name: the same as ParcelableProxy.
package app.castmedia;

final class CastHelpers extends ParcelableProxy {
}
