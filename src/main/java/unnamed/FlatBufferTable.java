package unnamed;

import java.nio.ByteBuffer;

/**
 * Base class for table accessors over a {@link ByteBuffer}.
 */
public abstract class FlatBufferTable {

  // position of the table data in the byteBuffer
  public int position;

  public ByteBuffer byteBuffer;
  public int vtableOffset;
  public int vtableLength;

  public Utf8Codec utf8;

  public FlatBufferTable() {
    utf8 = Utf8Codec.getDefault();
  }

  public int offset(int offset) {
    // fields outside the vtable are absent and read as 0
    return offset < vtableLength ? byteBuffer.getShort(vtableOffset + offset) : 0;
  }

  // next 4 bytes is a pointer to the offset of field data
  public int indirect(int value) {
    // A relative reference: position 100 holding 40 points to 140.
    return value + byteBuffer.getInt(value);
  }

  public void init(int _position, ByteBuffer _byteBuffer) {
    byteBuffer = _byteBuffer;
    if (_byteBuffer != null) {
      position = _position;
      // The table starts with a signed offset back to its vtable: position 200 holding 16 puts the
      // vtable at 184. A null buffer zeroes everything, so offset then reports every field as
      // absent.
      vtableOffset = _position - _byteBuffer.getInt(_position);
      vtableLength = byteBuffer.getShort(vtableOffset);
    } else {
      position = 0;
      vtableOffset = 0;
      vtableLength = 0;
    }
  }

  public int vector(int offset) {
    offset += position;
    // offset is relative to the table, and the + 4 skips the vector's length prefix. For example,
    // position 200, offset 8 and a stored 32 give 244.
    return offset + byteBuffer.getInt(offset) + 4;
  }

  public int vectorLength(int offset) {
    // Follows the same reference as vector, but returns the int length stored at the start of the
    // vector.
    int newOffset = offset + position;
    newOffset += byteBuffer.getInt(newOffset);
    return byteBuffer.getInt(newOffset);
  }
}
