package unnamed;

import java.io.IOException;

/**
 * Receives notification on the result of an asynchronous HTTP request.
 */
public interface CallCallback {
    /**
     * Invoked when the request could not be executed.
     */
    void onFailure(HttpCall call, IOException e);

    /**
     * Invoked when the HTTP response was retrieved.
     *
     * @throws IOException if there is a problem reading the response.
     */
    void onResponse(HttpCall call, HttpResponse response) throws IOException;
}
