/*
 * Holds four little-endian integers read from a fixed-layout chunk, and reports one flag bit and a
 * constant chunk type.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class ParsedHeader implements Chunk {
    public final int firstValue;
    public final int flags;
    public final int thirdValue;

    public final int fourthValue;

    public ParsedHeader(int firstValue, int flags, int thirdValue, int fourthValue) {
        this.firstValue = firstValue;
        this.flags = flags;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    /**
     * Consumes 40 bytes from the atom's current position in this order: read 4, skip 8, read 4,
     * read 4, skip 4, read 4, skip 12. The caller must make sure that many bytes remain.
     */
    public static ParsedHeader parse(ParsableByteArray atom) {
        int firstValue = atom.readLittleEndianInt();
        atom.skipBytes(8);
        int flags = atom.readLittleEndianInt();
        int thirdValue = atom.readLittleEndianInt();
        atom.skipBytes(4);
        int fourthValue = atom.readLittleEndianInt();
        atom.skipBytes(12);
        return new ParsedHeader(firstValue, flags, thirdValue, fourthValue);
    }

    public boolean isFlagSet() {
        // Tests bit 4 only, so flags of 0x11 give true and flags of 0x0F give false.
        return (this.flags & 16) == 16;
    }

    public int getType() {
        return 1751742049;
    }
}
