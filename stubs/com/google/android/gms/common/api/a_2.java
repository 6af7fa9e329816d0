// Stand-in for Play services' Api (shrunk name kept): an API's name, client builder and client key.
package com.google.android.gms.common.api;

public final class a_2<O> {

    public <C> a_2(String name, a_3<C, O> clientBuilder, g_2<C> clientKey) {
    }

    /** The API's options. */
    public interface d_2 {

        /** The options of an API that takes none. */
        c_2 a = new c_2();

        final class c_2 implements d_2 {
            private c_2() {
            }
        }
    }

    /** Builds the API's client. */
    public abstract static class a_3<T, O> {
    }

    /** Identifies the API's client; each instance is a key of its own. */
    public static final class g_2<C> {
    }
}
