// Stand-in for Google Cast's SessionProvider: a source of sessions besides the Cast one.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
