/*
 * Pairs a JSON payload with a MediaError as two mutable public fields.
 */
package app.castmedia;

import com.google.android.gms.cast.MediaError;

import org.json.JSONObject;

public final class MediaCommandResult {
    public JSONObject json;
    public MediaError error;
}
