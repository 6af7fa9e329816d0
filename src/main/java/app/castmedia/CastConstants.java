package app.castmedia;

import com.google.android.gms.common.api.a_2;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

/**
 * Shared charset, namespace and client keys; each key is a distinct instance, so lookups stay
 * separate.
 */
public final class CastConstants {

    public static final Charset UTF8_CHARSET;
    public static final String MULTIZONE_NAMESPACE;
    public static final a_2.g_2<CastDeviceClient> CLIENT_KEY
            = new a_2.g_2<>();

    public static final a_2.g_2<ApplicationClient> APPLICATION_CLIENT_KEY
            = new a_2.g_2<>();

    public static final a_2.g_2<Object> CHANNEL_CLIENT_KEY
            = new a_2.g_2<>();
    public static final a_2.g_2<Object> DEVICE_CLIENT_KEY
            = new a_2.g_2<>();
    public static final a_2.g_2 SESSION_CLIENT_KEY
            = new a_2.g_2<>();
    public static final a_2.g_2 LISTENER_CLIENT_KEY
            = new a_2.g_2<>();
    static {

        Charset charset;
        try {
            // The forName exceptions are caught, so a missing charset leaves UTF8_CHARSET null
            // instead of failing class loading.
            charset = Charset.forName("UTF-8");
        } catch (IllegalCharsetNameException | UnsupportedCharsetException ignored) {
            charset = null;
        }

        UTF8_CHARSET = charset;
        // The namespace goes through the same formatter used for other namespaces.
        MULTIZONE_NAMESPACE = ParcelableProxy.formatNamespace(
                "com.google.cast.multizone"
        );

    }

}
