package com.dralarix.android.networks;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points all of the app's HTTP traffic at another server: when the system
 * property dralarix.server holds a base URL (e.g. http://127.0.0.1:8080), every request keeps its
 * path and query and goes to that scheme, host and port instead. Unset, nothing changes.
 * Installed where each client is built.
 */
public final class ServerOverride implements Interceptor {

    public static final ServerOverride INSTANCE = new ServerOverride();

    public static HttpUrl base() {
        String server = System.getProperty("dralarix.server");
        return server == null || server.isEmpty() ? null : HttpUrl.parse(server);
    }

    public static HttpUrl rewrite(HttpUrl url) {
        HttpUrl base = base();
        return base == null ? url : url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /**
     * For code that opens URLs itself (HttpURLConnection, tus): the same rewrite on a string;
     * ws and wss become http and https.
     */
    public static String rewrite(String url) {
        if (url == null || base() == null) return url;
        HttpUrl parsed = HttpUrl.parse(url.replaceFirst("^ws(s?)://", "http$1://"));
        return parsed == null ? url : rewrite(parsed).toString();
    }

    public static OkHttpClient.Builder install(OkHttpClient.Builder builder) {
        return builder.addInterceptor(INSTANCE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(rewrite(request.url())).build());
    }
}
