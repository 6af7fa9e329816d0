// Stands in for ExoPlayer's OkHttp extension (not served): its factory hands on to DefaultHttpDataSource.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class OkHttpDataSource {

    private OkHttpDataSource() {
    }

    /**
     * Builds DefaultHttpDataSources with the user agent given here and, when the call factory is
     * an OkHttpClient, its connect and read timeouts.
     */
    public static final class Factory implements HttpDataSource.Factory {

        private final DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();

        public Factory(Call.Factory callFactory) {
            // Unlike ExoPlayer, requests never use this call factory; other client settings are
            // ignored.
            if (callFactory instanceof OkHttpClient) {
                OkHttpClient client = (OkHttpClient) callFactory;
                factory.setConnectTimeoutMs(client.connectTimeoutMillis()).setReadTimeoutMs(client.readTimeoutMillis());
            }
        }

        public Factory setUserAgent(String userAgent) {
            factory.setUserAgent(userAgent);
            return this;
        }

        @Override
        public Factory setDefaultRequestProperties(Map<String, String> properties) {
            factory.setDefaultRequestProperties(properties);
            return this;
        }

        @Override
        public HttpDataSource createDataSource() {
            return factory.createDataSource();
        }
    }
}
