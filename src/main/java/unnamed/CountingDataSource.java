/*
 * Wraps another ExoPlayer DataSource and forwards every call to it. While doing so it adds up the
 * bytes that reads return and remembers the URI and response headers from the latest open. Callers
 * open, read and close through this wrapper. Afterwards, getBytesRead, getOpenedUri and
 * getLastResponseHeaders report what happened.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource$HttpDataSourceException;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class CountingDataSource implements DataSource {
    /**
     * Running total since construction or the last resetBytesRead; open and close leave it alone,
     * so reading 100 bytes after one open and 50 after the next gives 150.
     */
    public long bytesRead;
    public Uri openedUri;
    public Map responseHeaders;
    public final DataSource upstream;

    public CountingDataSource(DataSource dataSource) {
        this.upstream = (DataSource)Assertions.checkNotNull(dataSource);
        this.openedUri = Uri.EMPTY;
        this.responseHeaders = Collections.emptyMap();
    }

    @Override
    public void close() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, CacheDataSink.CacheDataSinkException {
        this.upstream.close();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = this.upstream.read(buffer, offset, readLength);
        // -1 is ExoPlayer's end-of-input result, so it is returned to the caller but never added
        // to the total.
        if (read != -1) {
            this.bytesRead += (long)read;
        }

        return read;
    }

    @Override
    public void addTransferListener(DataTransferListener transferListener) {
        Assertions.checkNotNull(transferListener);
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // These are recorded before the upstream open, so if that open throws, getOpenedUri names
        // the attempted URI and no headers from an earlier open remain.
        this.openedUri = dataSpec.uri;
        this.responseHeaders = Collections.emptyMap();
        long length = this.upstream.open(dataSpec);
        // On success both are replaced with what upstream now reports; the headers are a snapshot
        // taken here, whereas getResponseHeaders asks upstream each time.
        this.openedUri = (Uri)Assertions.checkNotNull(this.getUri());
        this.responseHeaders = this.getResponseHeaders();
        return length;
    }

    public long getBytesRead() {
        return this.bytesRead;
    }

    public Uri getOpenedUri() {
        return this.openedUri;
    }

    public Map getLastResponseHeaders() {
        return this.responseHeaders;
    }

    public void resetBytesRead() {
        this.bytesRead = 0L;
    }

    @Override
    public Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public Uri getUri() {
        return this.upstream.getUri();
    }
}
