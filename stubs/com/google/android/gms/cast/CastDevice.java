// Stand-in for Google Cast's CastDevice: a receiver device, none of which is ever found here.
package com.google.android.gms.cast;

public final class CastDevice {
}
