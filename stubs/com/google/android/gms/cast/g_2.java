// Stand-in for a shrunk Google Cast media type (a media queue item) that keeps its shrunk name.
package com.google.android.gms.cast;

public class g_2 {
}
