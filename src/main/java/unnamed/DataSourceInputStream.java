/*
 * Adapts a DataSource to an InputStream for one DataSpec. The source is opened at most once,
 * either by open or lazily by the first read, bytesRead totals the bytes returned so far, and
 * close releases the source once; reading after close fails the state check.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource$HttpDataSourceException;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;

import java.io.IOException;
import java.io.InputStream;

public final class DataSourceInputStream extends InputStream {
  public final DataSource dataSource;
  public final DataSpec dataSpec;
  /**
   * Scratch array reused by every single-byte read.
   */
  public final byte[] singleByteBuffer;
  public long bytesRead;
  public boolean opened = false;
  public boolean closed = false;

  public DataSourceInputStream(DataSource dataSource, DataSpec dataSpec) {
    this.dataSource = dataSource;
    this.dataSpec = dataSpec;
    singleByteBuffer = new byte[1];
  }

  public void close() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, CacheDataSink.CacheDataSinkException {
    // The closed flag makes repeated close calls a no-op.
    if (!closed) {
      dataSource.close();
      closed = true;
    }
  }

  public final void openSource() throws IOException {
    if (!opened) {
      dataSource.open(dataSpec);
      opened = true;
    }
  }

  public void open() throws IOException {
    openSource();
  }

  public int read() throws IOException {
    // Masking with 0xFF maps a byte of -1 to 255, so only end of input yields -1.
    return read(singleByteBuffer) != -1 ? (singleByteBuffer[0] & 0xFF) : -1;
  }

  public int read(byte[] buffer) throws IOException {
    return read(buffer, 0, buffer.length);
  }

  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    Assertions.checkState(!closed);
    openSource();
    int bytesRead = dataSource.read(buffer, offset, readLength);
    // End of input is returned without touching the running total.
    if (bytesRead == -1) return -1;
    this.bytesRead += bytesRead;
    return bytesRead;
  }
}
