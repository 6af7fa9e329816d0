// Stand-in for the Google Cast client of a receiver application, whose key CastConstants holds (a Play-services
// client, built only by Play services' Cast module, which is not here).
package app.castmedia;

import com.google.android.gms.common.api.Api;

public abstract class ApplicationClient implements Api.Client {
}
