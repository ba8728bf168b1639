/*
 * Creates or resumes a resumable upload and returns a TusUploadSession bound to this client, the
 * upload, its server URL and a starting offset. upload looks up a URL stored under the upload's
 * fingerprint and tries resumeUpload, which sends a HEAD request and reads the server's offset. If
 * there is no usable URL, or the resume gets 404 or 410, it calls createUpload, which POSTs an
 * empty body to the creation URL and stores the returned Location. Every request is built by
 * newRequestBuilder. Without a URL store nothing is remembered, so every upload call creates a new
 * upload.
 */
package unnamed;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dralarix.android.util.upload.tus.TusProtocolException;

import java.net.URL;
import java.util.Map;
import java.util.Set;

public final class ApiClient {
    public final TusHttpClient httpClient;
    /**
     * Extra headers added to every request; keys and values are cast to String when a request is
     * built.
     */
    public final Map headers;
    public final HttpUrl creationUrl;
    /**
     * Optional map from upload fingerprint to upload URL; null turns off both resuming and
     * remembering.
     */
    public final UrlMap urlStore;
    /**
     * When true, forgetUpload deletes the stored URL for an upload; when false it does nothing.
     */
    public final boolean removeUrlOnFinish;
    public static final ApiClient.Companion Companion = new ApiClient.Companion((DefaultConstructorMarker)null);

    /**
     * Resumes when a stored URL exists and parses, otherwise creates. A resume that fails with 404
     * or 410 falls through to createUpload; any other failure, including other status codes,
     * propagates unchanged.
     */
    public final TusUploadSession upload(TusUpload upload) {
        try {
            Intrinsics.checkNotNullParameter(upload, "upload");
            UrlMap urlStore = this.urlStore;
            URL storedUrl;
            String urlString;
            HttpUrl uploadUrl;
            // A missing store, a missing entry or an unparsable stored URL all leave uploadUrl
            // null, which sends the call straight to createUpload.
            if (urlStore != null && (storedUrl = urlStore.get(upload.getFingerprint())) != null
                    && (urlString = storedUrl.toString()) != null) {
                uploadUrl = HttpUrl.Companion.parseOrNull(urlString);
            } else {
                uploadUrl = null;
            }

            if (uploadUrl != null) {
                try {
                    if (false) {
                        throw (TusProtocolException) null;
                    }
                    return this.resumeUpload(upload, uploadUrl);
                } catch (TusProtocolException e) {
                    // 404 / 410: the stored upload no longer exists, so a new one is created
                    if (e.getStatusCode() != 404 && e.getStatusCode() != 410) {
                        throw e;
                    }
                }
            }

            return this.createUpload(upload);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Does nothing unless removeUrlOnFinish is set and a store exists; then the fingerprint's
     * entry is removed, so the next upload of the same content creates a new upload.
     */
    public final void forgetUpload(TusUpload upload) {
        Intrinsics.checkNotNullParameter(upload, "upload");
        if (this.removeUrlOnFinish) {
            UrlMap urlStore = this.urlStore;
            if (urlStore != null) {
                urlStore.remove(upload.getFingerprint());
            }
        }

    }

    public final TusHttpClient getHttpClient() {
        return this.httpClient;
    }

    public ApiClient(String creationUrl, Map headers, UrlMap urlStore, boolean removeUrlOnFinish, TusHttpClient client) {
        Intrinsics.checkNotNullParameter(creationUrl, "creationUrl");
        Intrinsics.checkNotNullParameter(headers, "headers");
        Intrinsics.checkNotNullParameter(client, "client");
        this.headers = headers;
        this.urlStore = urlStore;
        this.removeUrlOnFinish = removeUrlOnFinish;
        this.httpClient = client;
        HttpUrl parsedUrl = HttpUrl.Companion.parseOrNull(creationUrl);
        if (parsedUrl == null) {
            throw new IllegalArgumentException("Invalid tus creation URL: " + creationUrl);
        } else {
            this.creationUrl = parsedUrl;
        }
    }

    /**
     * Default-argument constructor: each set bit of defaultsMask swaps one argument for its
     * default: 2 gives empty headers, 4 no store, 8 false, 16 the shared client. A mask of 6 keeps
     * the given flag and client but uses no headers and no store.
     */
    public ApiClient(String creationUrl, Map headers, UrlMap urlStore, boolean removeUrlOnFinish, TusHttpClient client,
            int defaultsMask, DefaultConstructorMarker marker) {
        this(creationUrl, (defaultsMask & 2) != 0 ? MapFactory.emptyMap() : headers,
                (defaultsMask & 4) != 0 ? null : urlStore,
                (defaultsMask & 8) != 0 ? false : removeUrlOnFinish,
                (defaultsMask & 16) != 0 ? TusClientProvider.Companion.getClient() : client);
    }

    /**
     * POSTs an empty body to the creation URL with Upload-Length set to the upload size, adding
     * Upload-Metadata only when the encoded metadata is non-empty; the new session starts at
     * offset 0.
     */
    public final TusUploadSession createUpload(TusUpload upload) {
        try {
            Intrinsics.checkNotNullParameter(upload, "upload");
            Request.Builder builder = this.newRequestBuilder(this.creationUrl);
            String metadata = upload.getEncodedMetadata();
            Intrinsics.checkNotNull(metadata);
            if (metadata.length() > 0) {
                builder.header("Upload-Metadata", metadata);
            }

            Request request = builder.header("Upload-Length", String.valueOf(upload.getSize()))
                    .post(RequestBody.Companion.create$default(RequestBody.Companion, new byte[0], null, 0, 0, 6, null))
                    .build();
            HttpResponse response = this.httpClient.newCall(request).execute();
            TusUploadSession session;
            try {
                if (!response.isSuccessful()) {
                    throw new TusProtocolException("unexpected status code (" + response.code() + ") while creating upload",
                            response.code());
                }

                // The Location header is required; null or empty means the server gave no upload
                // URL.
                String location = HttpResponse.header$default(response, "Location", null, 2, null);
                if (location == null || location.length() == 0) {
                    throw new TusProtocolException("missing upload URL in response for creating upload", response.code());
                }

                // Resolving against the request URL accepts a relative Location as well as an
                // absolute one; a value that cannot be resolved is a protocol error.
                HttpUrl uploadUrl = response.request().url().resolve(location);
                if (uploadUrl == null) {
                    throw new TusProtocolException("invalid upload URL in response: " + location, response.code());
                }

                // The URL is saved only after it resolved, so a later upload call with the same
                // fingerprint can resume instead of creating again.
                if (this.urlStore != null) {
                    this.urlStore.set(upload.getFingerprint(), uploadUrl.toUrl());
                }

                session = new TusUploadSession(this, upload, uploadUrl, 0L);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // closeFinally closes the response and attaches any close failure to e as
                    // suppressed, so the original error is the one that propagates.
                    CloseableKt.closeFinally(response, e);
                }
            }

            CloseableKt.closeFinally(response, null);
            return session;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Asks the server for the current offset of an existing upload with a HEAD request; a
     * non-success status throws TusProtocolException carrying that status, which upload checks for
     * 404 and 410.
     */
    public final TusUploadSession resumeUpload(TusUpload upload, HttpUrl uploadUrl) {
        try {
            Intrinsics.checkNotNullParameter(upload, "upload");
            Intrinsics.checkNotNullParameter(uploadUrl, "uploadUrl");
            Request request = this.newRequestBuilder(uploadUrl).head().build();
            HttpResponse response = this.httpClient.newCall(request).execute();
            TusUploadSession session;
            try {
                if (!response.isSuccessful()) {
                    throw new TusProtocolException("unexpected status code (" + response.code() + ") while resuming upload",
                            response.code());
                }

                String offsetHeader = HttpResponse.header$default(response, "Upload-Offset", null, 2, null);
                Long offset;
                // A missing or non-numeric Upload-Offset header is a protocol error.
                if (offsetHeader == null || (offset = StringNumbersKt.toLongOrNull(offsetHeader)) == null) {
                    throw new TusProtocolException("missing or invalid upload offset in response for resuming upload",
                            response.code());
                }

                long offsetValue = offset;
                // The offset must lie between 0 and the upload size inclusive; for a 1000-byte
                // upload, 1000 means every byte arrived and 1200 throws.
                if (offsetValue < 0L || offsetValue > upload.getSize()) {
                    throw new TusProtocolException("server reports offset " + offsetValue + " for an upload of "
                            + upload.getSize() + " bytes", response.code());
                }

                session = new TusUploadSession(this, upload, uploadUrl, offsetValue);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(response, e);
                }
            }

            CloseableKt.closeFinally(response, null);
            return session;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Starts every request: sets the target URL and the Tus-Resumable version header, then each
     * configured header in the map's iteration order.
     */
    public final Request.Builder newRequestBuilder(HttpUrl url) {
        Intrinsics.checkNotNullParameter(url, "url");
        Request.Builder builder = (new Request.Builder()).url(url).header("Tus-Resumable", "1.0.0");
        for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
            builder.header((String) entry.getKey(), (String) entry.getValue());
        }

        return builder;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
