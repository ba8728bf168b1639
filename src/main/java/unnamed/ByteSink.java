/*
 * Declares a chaining byte writer: every write method returns a ByteSink so calls can be strung
 * together. Because it extends both Sink and WritableByteChannel, one object can serve this
 * library's sink code and standard NIO channel code.
 */
package unnamed;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public interface ByteSink extends Sink, WritableByteChannel {

  /** Returns this sink's internal buffer. */
  Buffer buffer();

  ByteSink write(ByteString byteString);

  ByteSink write(byte[] source);

  ByteSink write(byte[] source, int offset, int byteCount);

  long writeAllFrom(ByteSource source);

  ByteSink writeUtf8(String string);

  ByteSink writeUtf8Range(String string, int beginIndex, int endIndex);

  ByteSink writeByte(int b);

  ByteSink writeShort(int s);

  ByteSink writeInt(int i);

  ByteSink writeDecimalLong(long v);

  ByteSink writeHexadecimalLong(long v);

  ByteSink emitCompleteSegments();

  ByteSink emit();

  @Override
  void flush();

  OutputStream outputStream();
}
