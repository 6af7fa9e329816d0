// Stand-in for the Google Cast client's builder of CastClient for the "CastApi.API" descriptor.
package app.castmedia;

import com.google.android.gms.common.api.a_2;

final class CastClientBuilder extends a_2.a_3<CastClient, a_2.d_2.c_2> {
}
