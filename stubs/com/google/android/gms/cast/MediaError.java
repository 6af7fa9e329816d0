// Stand-in for Google Cast's MediaError: an error reported by a receiver's media channel.
package com.google.android.gms.cast;

public class MediaError {
}
