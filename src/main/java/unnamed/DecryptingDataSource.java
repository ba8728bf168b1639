/*
 * Wraps an upstream DataSource and decrypts its bytes with AES in CBC mode under the given key and
 * IV. open builds a fresh cipher, chains upstream through DataSourceInputStream into a
 * CipherInputStream, and opens upstream straight away; read pulls plaintext from that stream, and
 * close drops it and closes upstream. Metadata calls pass through to upstream.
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
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DecryptingDataSource implements DataSource {
  public final DataSource upstream;
  public final byte[] secretKey;
  public final byte[] iv;
  /**
   * Non-null only between open and close; read depends on it.
   */
  public CipherInputStream cipherInputStream;

  public DecryptingDataSource(DataSource upstream, byte[] secretKey, byte[] iv) {
    this.upstream = upstream;
    this.secretKey = secretKey;
    this.iv = iv;
  }

  public final long open(DataSpec dataSpec) throws IOException {
    Cipher cipher;
    try {
      cipher = createCipher();
    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
      throw new RuntimeException(e);
    }


    SecretKeySpec secretKeySpec = new SecretKeySpec(this.secretKey, "AES");
    IvParameterSpec ivParameterSpec = new IvParameterSpec(this.iv);
    try {
      // mode 2 is Cipher.DECRYPT_MODE
      cipher.init(2, secretKeySpec, ivParameterSpec);
    } catch (InvalidKeyException | java.security.InvalidAlgorithmParameterException e) {
      throw new RuntimeException(e);
    }
    // Each open gets a new cipher and stream, so reopening restarts decryption from the IV.
    DataSourceInputStream inputStream = new DataSourceInputStream(this.upstream, dataSpec);
    this.cipherInputStream = new CipherInputStream(inputStream, cipher);
    // Opening eagerly makes upstream failures surface from open instead of from the first read.
    inputStream.open();
    // -1 reports an unknown length; the plaintext size differs from the upstream size because of
    // padding.
    return -1L;
  }

  public void close() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, CacheDataSink.CacheDataSinkException {
    // Only an opened source closes upstream, so a second close does nothing.
    if (this.cipherInputStream != null) {
      this.cipherInputStream = null;
      this.upstream.close();
    }
  }

  public final int read(byte[] buffer, int offset, int readLength) throws IOException {
    // Fails when read is called before open or after close.
    Object checkNotNull = Assertions.checkNotNull(this.cipherInputStream);
    int bytesRead = ((CipherInputStream) checkNotNull).read(buffer, offset, readLength);
    // CipherInputStream's end-of-stream result is normalized to -1.
    return (bytesRead < 0) ? -1 : bytesRead;
  }

  public final void addTransferListener(TransferListener transferListener) {
    Assertions.checkNotNull(transferListener);
    this.upstream.addTransferListener(transferListener);
  }

  /**
   * Subclasses can override this to supply a different cipher instance; open still initializes it
   * with an AES key spec and the IV.
   */
  public Cipher createCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
    return Cipher.getInstance("AES/CBC/PKCS7Padding");
  }


  public final Map getResponseHeaders() {
    return this.upstream.getResponseHeaders();
  }


  public final Uri getUri() {
    return this.upstream.getUri();
  }
}
