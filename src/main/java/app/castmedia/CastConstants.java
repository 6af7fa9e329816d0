/*
 * Shared constants for the cast code: a UTF-8 Charset, the multizone namespace string, and six
 * Api.ClientKey instances used to look up connected clients. The static block runs once, when the
 * class is first initialized, and fills the two non-key fields.
 */
package app.castmedia;

import com.google.android.gms.common.api.Api;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

public final class CastConstants {

    public static final Charset UTF8_CHARSET;
    public static final String MULTIZONE_NAMESPACE;
    public static final Api.ClientKey<CastDeviceClient> CLIENT_KEY
            = new Api.ClientKey<>();

    public static final Api.ClientKey<ApplicationClient> APPLICATION_CLIENT_KEY
            = new Api.ClientKey<>();

    public static final Api.ClientKey<Api.Client> CHANNEL_CLIENT_KEY
            = new Api.ClientKey<>();
    public static final Api.ClientKey<Api.Client> DEVICE_CLIENT_KEY
            = new Api.ClientKey<>();
    public static final Api.ClientKey SESSION_CLIENT_KEY
            = new Api.ClientKey<>();
    public static final Api.ClientKey LISTENER_CLIENT_KEY
            = new Api.ClientKey<>();
    static {

        Charset charset;
        // Charset.forName throws for an unknown or illegal name; catching both leaves UTF8_CHARSET
        // null instead of failing class initialization.
        try {
            charset = Charset.forName("UTF-8");
        } catch (IllegalCharsetNameException | UnsupportedCharsetException ignored) {
            charset = null;
        }

        UTF8_CHARSET = charset;
        // Formatted once here, so every user reads the same already-formatted namespace.
        MULTIZONE_NAMESPACE = ParcelableProxy.formatNamespace(
                "com.google.cast.multizone"
        );

    }

}
