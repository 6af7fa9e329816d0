// Stand-in for Play services' GoogleApi (shrunk name kept): the entry point of one API; it reaches no Play services.
package com.google.android.gms.common.api;

import android.content.Context;

public class b_2<O> {

    protected b_2(Context context, com.google.android.gms.common.api.a_2<O> api, O options, a_2 settings) {
    }

    /** How the API's calls are run. */
    public static class a_2 {

        /** The default settings. */
        public static final a_2 c = new a_2();
    }
}
