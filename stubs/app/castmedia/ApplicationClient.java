// Stand-in for the Google Cast client of a receiver application, whose key CastConstants holds.
package app.castmedia;

public final class ApplicationClient {
}
