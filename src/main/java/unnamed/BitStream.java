/*
 * Cursor over a byte array that reads and writes bit fields most significant bit first. byteOffset
 * names the current byte and bitOffset, 0 to 7, the next bit inside it, counted from the top.
 * byteLimit bounds the valid bytes, and moving methods end with checkInvariants, which fails once
 * the cursor passes the limit or sits on the limit with a non-zero bitOffset. Aligned operations
 * require bitOffset 0. The no-argument constructor leaves an empty array with limit 0 until a
 * reset supplies data.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

import java.nio.charset.Charset;

// Reads and writes single bits over a byte array
public final class BitStream {
    public int byteOffset;
    public int bitOffset;
    public byte[] data;
    public int byteLimit;

    public BitStream() {
        this.data = Checks.EMPTY_BYTE_ARRAY;
    }

    public final void checkInvariants() {
        boolean valid = this.byteOffset >= 0
                && (this.byteOffset < this.byteLimit || this.byteOffset == this.byteLimit && this.bitOffset == 0);
        Assertions.checkState(valid);
    }

    /**
     * Example: limit 10, byteOffset 2, bitOffset 3 gives 8 bytes times 8 minus 3, so 61 bits.
     */
    public int getRemainingBits() {
        return (this.byteLimit - this.byteOffset) * 8 - this.bitOffset;
    }

    /**
     * Skips the rest of a partly read byte; an already aligned cursor stays where it is.
     */
    public void byteAlign() {
        if (this.bitOffset == 0) {
            return;
        }

        this.bitOffset = 0;
        ++this.byteOffset;
        this.checkInvariants();
    }

    public int getBytePosition() {
        Assertions.checkState(this.bitOffset == 0);
        return this.byteOffset;
    }

    public int getBitPosition() {
        return this.byteOffset * 8 + this.bitOffset;
    }

    /**
     * Writes the low numBits of data at the cursor and keeps the surrounding bits of the first and
     * last bytes: first the bits that fit in the current byte, then whole bytes, then the rest at
     * the top of the next byte.
     */
    public void putBits(int data, int numBits) {
        int bitValue = data;
        if (numBits < 32) {
            bitValue = data & (1 << numBits) - 1;
        }

        int firstByteBits = Math.min(8 - this.bitOffset, numBits);
        int bitOffset = this.bitOffset;
        int firstBytePadding = 8 - bitOffset - firstByteBits;
        int byteOffset = this.byteOffset;
        this.data[byteOffset] = (byte) ((0xFF00 >> bitOffset | (1 << firstBytePadding) - 1) & this.data[byteOffset]);
        int remainingBits = numBits - firstByteBits;
        this.data[byteOffset] = (byte) (this.data[byteOffset] | bitValue >>> remainingBits << firstBytePadding);
        int index = byteOffset + 1;
        while (remainingBits > 8) {
            this.data[index] = (byte) (bitValue >>> remainingBits - 8);
            remainingBits -= 8;
            index++;
        }

        int lastBytePadding = 8 - remainingBits;
        this.data[index] &= (1 << lastBytePadding) - 1;
        this.data[index] = (byte) ((bitValue & (1 << remainingBits) - 1) << lastBytePadding | this.data[index]);
        this.skipBits(numBits);
        this.checkInvariants();
    }

    public boolean readBit() {
        // 0x80 >> bitOffset selects bits from the top, so bitOffset 0 reads the highest bit.
        boolean bit = (this.data[this.byteOffset] & 0x80 >> this.bitOffset) != 0;
        this.skipBit();
        return bit;
    }

    public int readBits(int numBits) {
        if (numBits == 0) {
            return 0;
        }

        // Adding numBits first lets the loop gather whole bytes. Example: bitOffset 5 and numBits
        // 6 give 11; one pass leaves bitOffset 3 and takes the current byte shifted up by 3, the
        // top 3 bits of the next byte fill the bottom, and the mask keeps 6 bits.
        this.bitOffset += numBits;

        int value = 0;
        while (this.bitOffset > 8) {
            this.bitOffset -= 8;
            value |= (this.data[this.byteOffset++] & 0xFF) << this.bitOffset;
        }

        value = (-1 >>> (32 - numBits)) & (value | (this.data[this.byteOffset] & 0xFF) >> (8 - this.bitOffset));
        // A field that ends exactly on a byte boundary moves the cursor to the next byte, so
        // bitOffset stays below 8.
        if (this.bitOffset == 8) {
            this.bitOffset = 0;
            ++this.byteOffset;
        }

        this.checkInvariants();
        return value;
    }

    /**
     * length counts bits: length >> 3 whole bytes go to buffer from offset, then length & 7
     * leftover bits land in the high bits of buffer[end]; 12 gives one byte and 4 bits.
     */
    public void readBytes(byte[] buffer, int offset, int length) {
        int end = (length >> 3) + offset;

        for (int i = offset; i < end; ++i) {
            buffer[i] = (byte) (this.data[this.byteOffset++] << this.bitOffset);
            buffer[i] = (byte) ((0xFF & this.data[this.byteOffset]) >> (8 - this.bitOffset) | buffer[i]);
        }

        int bitsLeft = length & 7;
        if (bitsLeft == 0) {
            return;
        }

        buffer[end] &= 0xFF >> bitsLeft;
        int bitOffset = this.bitOffset;
        if (bitOffset + bitsLeft > 8) {
            buffer[end] = (byte) (buffer[end] | (this.data[this.byteOffset++] & 0xFF) << bitOffset);
            this.bitOffset = bitOffset - 8;
        }

        this.bitOffset += bitsLeft;
        buffer[end] = (byte) ((byte) ((0xFF & this.data[this.byteOffset]) >> (8 - this.bitOffset) << (8 - bitsLeft)) | buffer[end]);
        if (this.bitOffset == 8) {
            this.bitOffset = 0;
            ++this.byteOffset;
        }

        this.checkInvariants();
    }

    /**
     * Fields over 32 bits are read in two steps, the leading numBits - 32 bits first and then the
     * final 32, both handed to Checks.toLong.
     */
    public long readBitsLong(int numBits) {
        if (numBits <= 32) {
            return Checks.toUnsignedLong(this.readBits(numBits));
        }
        return Checks.toLong(this.readBits(numBits - 32), this.readBits(32));
    }

    public void readAlignedBytes(byte[] buffer, int offset, int length) {
        Assertions.checkState(this.bitOffset == 0);
        System.arraycopy(this.data, this.byteOffset, buffer, offset, length);
        this.byteOffset += length;
        this.checkInvariants();
    }

    public String readString(int length, Charset charset) {
        byte[] bytes = new byte[length];
        this.readAlignedBytes(bytes, 0, length);
        return new String(bytes, charset);
    }

    /**
     * The ParsableByteArray position is in bytes, so it is multiplied by 8 for setPosition.
     */
    public void resetFrom(ParsableByteArray data) {
        this.resetWithLimit(data.getData(), data.limit());
        this.setPosition(data.getPosition() * 8);
    }

    public void reset(byte[] buffer) {
        this.resetWithLimit(buffer, buffer.length);
    }

    public void resetWithLimit(byte[] buffer, int length) {
        this.data = buffer;
        this.byteOffset = 0;
        this.bitOffset = 0;
        this.byteLimit = length;
    }

    /**
     * position is in bits: 13 gives byteOffset 1 and bitOffset 5.
     */
    public void setPosition(int position) {
        this.byteOffset = position / 8;
        this.bitOffset = position - this.byteOffset * 8;
        this.checkInvariants();
    }

    public void skipBit() {
        if (++this.bitOffset == 8) {
            this.bitOffset = 0;
            this.byteOffset = this.byteOffset + 1;
        }

        this.checkInvariants();
    }

    /**
     * Example: bitOffset 6 and numBits 11 add one byte and 3 bits; bitOffset 9 carries into a
     * second byte and ends at 1.
     */
    public void skipBits(int numBits) {
        int bytes = numBits / 8;
        int bits = numBits - bytes * 8;
        this.byteOffset = this.byteOffset + bytes;
        this.bitOffset = this.bitOffset + bits;
        if (this.bitOffset > 7) {
            this.byteOffset = this.byteOffset + 1;
            this.bitOffset = this.bitOffset - 8;
        }

        this.checkInvariants();
    }

    public void skipBytes(int length) {
        Assertions.checkState(this.bitOffset == 0);
        this.byteOffset = this.byteOffset + length;
        this.checkInvariants();
    }

    public BitStream(byte[] data, int limit) {
        this.data = data;
        this.byteLimit = limit;
    }

    public BitStream(byte[] data) {
        this(data, data.length);
    }
}
