package unnamed;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the headers every API request carries: JSON is accepted, in the device's language.
 */
public final class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("Accept-Language", Locale.getDefault().getLanguage())
                .build());
    }
}
