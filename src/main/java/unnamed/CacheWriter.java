package unnamed;

import com.google.android.exoplayer2.upstream.b;
import com.google.android.exoplayer2.upstream.cache.Cache;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class CacheWriter {

  /** Receives progress updates during cache operations. */
  public interface ProgressListener {
    void onProgress(long requestLength, long bytesCached, long newBytesCached);
  }

  public final Cache cache;
  public final byte[] buffer;
  public final com.google.android.exoplayer2.upstream.cache.a dataSource;
  public final String cacheKey;
  public final b dataSpec;
  public final ProgressListener listener;

  public long nextPosition;
  public long endPosition;
  public long bytesCached;

  public volatile boolean isCanceled;

  /**
   * @param dataSource A {@link com.google.android.exoplayer2.upstream.cache.a} that writes to the target cache.
   * @param dataSpec Defines the data to be cached.
   * @param temporaryBuffer A temporary buffer to be used during caching. If null an internal buffer
   *     is allocated.
   * @param listener An optional progress listener.
   */
  public CacheWriter(
      com.google.android.exoplayer2.upstream.cache.a dataSource,
      b dataSpec,
      byte[] temporaryBuffer,
      ProgressListener listener) {
    this.dataSource = dataSource;
    this.cache = dataSource.v();
    this.dataSpec = dataSpec;
    // Default buffer of 131072 bytes (128 KiB), reused for every read.
    this.buffer = temporaryBuffer != null ? temporaryBuffer : new byte[131072];
    this.listener = listener;
    cacheKey = dataSource.w().a(dataSpec);
    // Caching begins at the request's start position.
    nextPosition = dataSpec.g;
  }

  /**
   * Caches the data defined by {@link #dataSpec}, skipping already cached data. Caching stops early
   * if the end of the input is reached.
   *
   * <p>If a listener was passed to the constructor, then progress notifications are sent to it via
   * the calling thread during the call to this method.
   *
   * @throws IOException If an error occurs reading from the input or writing to the cache.
   * @throws InterruptedIOException If the operation has been canceled.
   */
  public void cache() throws IOException {
    checkCanceled();

    // Initialize the cache operation.
    long position = dataSpec.g;
    long requestLength = dataSpec.h;
    // Counts bytes already in the cache for the range, so progress includes them from the start.
    bytesCached = cache.d(cacheKey, position, requestLength);
    // A length of -1 means unbounded. The end then comes from the stored content length, or stays
    // -1 if that is unknown.
    if (dataSpec.h != -1L) {
      endPosition = position + dataSpec.h;
    } else {
      long length = ContentMetadataUtil.getContentLength(cache.b(cacheKey));
      endPosition = length == -1L ? -1L : length;
    }

    if (listener != null) {
      listener.onProgress(getRemainingLength(), bytesCached, 0);
    }

    // While the end is unknown, the loop ends only once cacheChunk reaches end of input and sets
    // endPosition.
    while (endPosition == -1L || nextPosition < endPosition) {
      checkCanceled();

      // A positive result is a cached block of that length. A negative result is a hole of minus
      // that length.
      long blockLength =
          cache.g(
              cacheKey,
              nextPosition,
              endPosition == -1L ? Long.MAX_VALUE : endPosition - nextPosition);
      if (blockLength > 0) {
        // There's a cache block starting at nextPosition. Skip, not download, the block.
        nextPosition += blockLength;
      } else {
        // There's a hole in the cache at nextPosition. Download the block and write it to the cache.
        blockLength =
            cacheChunk(nextPosition, -blockLength == Long.MAX_VALUE ? -1L : -blockLength);
        nextPosition += blockLength;
      }
    }
  }

  /**
   * Returns the length of the cache operation, or -1 if the length of the
   * content being cached is not yet known.
   */
  public final long getRemainingLength() {
    // Measured from the request start, not from nextPosition. For example, start 100 and end 600
    // give 500.
    return endPosition == -1L ? -1L : (endPosition - dataSpec.g);
  }

  public final void addCachedBytes(long bytes) {
    bytesCached += bytes;
    if (listener != null) {
      listener.onProgress(getRemainingLength(), bytesCached, bytes);
    }
  }

  public final void setEndPosition(long end) {
    // An unchanged end sends no progress notification.
    if (endPosition == end) {
      return;
    }

    this.endPosition = end;
    if (listener != null) {
      listener.onProgress(getRemainingLength(), bytesCached, 0);
    }
  }

  /**
   * Downloads up to {@code length} bytes starting from {@code position}, writing them into the
   * cache.
   *
   * @param position The starting position of the data.
   * @param length The length of the data to be downloaded, or -1 for the whole
   *     content length.
   * @return The number of bytes that were successfully downloaded and cached.
   */
  public final long cacheChunk(long position, long length) throws IOException {
    // True when this chunk reaches the known end or is unbounded. Only then may it correct
    // endPosition.
    boolean endOfInput = position + length == endPosition || length == -1L;
    boolean reopenUnbounded = false;
    long resolvedLength = -1L;
    if (length != -1L) {
      b subDataSpec = dataSpec.a().h(position).g(length).a();
      try {
        resolvedLength = dataSource.b(subDataSpec);
      } catch (IOException e) {
        // If the bounded open fails, it is retried below as an unbounded open from the same
        // position.
        reopenUnbounded = true;
        Closer.closeQuietly(dataSource);
      }
    } else {
      reopenUnbounded = true;
    }

    if (reopenUnbounded) {
      checkCanceled();

      b subDataSpec = dataSpec.a().h(position).g(-1L).a();
      try {
        // Open the rest of the content without a length limit.
        resolvedLength = dataSource.b(subDataSpec);
      } catch (IOException e) {
        Closer.closeQuietly(dataSource);
        throw e;
      }
    }

    int totalBytesRead = 0;
    try {
      // A known resolved length fixes the end before reading starts.
      if (endOfInput && resolvedLength != -1L) {
        setEndPosition(position + resolvedLength);
      }
      while (true) {
        checkCanceled();
        int bytesRead = dataSource.d(buffer, 0, buffer.length);
        if (bytesRead == -1) {
          // At end of input, the end is set from the bytes actually read.
          if (endOfInput) {
            setEndPosition(position + totalBytesRead);
          }
          break;
        }
        addCachedBytes(bytesRead);
        totalBytesRead += bytesRead;
      }
    } catch (IOException e) {
      // Closes without masking the original exception, which is rethrown.
      Closer.closeQuietly(dataSource);
      throw e;
    }
    // Normal close. Exceptions thrown here do propagate.
    dataSource.close();
    return totalBytesRead;
  }

  /**
   * isCanceled is volatile, so another thread may set it. It is checked before each open and each
   * read.
   */
  public final void checkCanceled() throws InterruptedIOException {
    if (isCanceled) {
      throw new InterruptedIOException();
    }
  }

}
