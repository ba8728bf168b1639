/*
 * Writes bytes, 16-bit integers and 32-bit integers to a wrapped stream, splitting each number
 * into bytes in the order held by the mutable byteOrder field. Every write goes straight to
 * target, so byteOrder can be changed between calls with setByteOrder, and only later writes are
 * affected.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

public class ByteOrderedOutputStream extends FilterOutputStream {
    public ByteOrder byteOrder;
    public final OutputStream target;

    public ByteOrderedOutputStream(OutputStream outputStream, ByteOrder byteOrder) {
        super(outputStream);
        this.target = outputStream;
        this.byteOrder = byteOrder;
    }

    /**
     * Forwards the whole array in one call instead of FilterOutputStream's default of writing it
     * one byte at a time.
     */
    @Override
    public void write(byte[] buffer) throws IOException {
        this.target.write(buffer);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        this.target.write(buffer, offset, length);
    }

    /**
     * Keeps only the low 16 bits, so 0x12345 becomes the short 0x2345.
     */
    public void writeShortValue(int value) throws IOException {
        writeShort((short) value);
    }

    public void setByteOrder(ByteOrder byteOrder) {
        this.byteOrder = byteOrder;
    }

    public void writeByte(int value) throws IOException {
        this.target.write(value);
    }

    public void writeInt(int value) throws IOException {
        ByteOrder byteOrder = this.byteOrder;
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            this.target.write(value & 255);
            this.target.write((value >>> 8) & 255);
            this.target.write((value >>> 16) & 255);
            this.target.write((value >>> 24) & 255);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            this.target.write((value >>> 24) & 255);
            this.target.write((value >>> 16) & 255);
            this.target.write((value >>> 8) & 255);
            this.target.write(value & 255);
        }
    }

    /**
     * Sign extension of s before the shift does not matter because each byte is masked to 8 bits;
     * 0x1234 in little-endian order writes 0x34 then 0x12.
     */
    public void writeShort(short s) throws IOException {
        ByteOrder byteOrder = this.byteOrder;
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            this.target.write(s & 255);
            this.target.write((s >>> 8) & 255);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            this.target.write((s >>> 8) & 255);
            this.target.write(s & 255);
        }
    }

    // writes only the low 32 bits
    public void writeLong(long value) throws IOException {
        writeInt((int) value);
    }
}
