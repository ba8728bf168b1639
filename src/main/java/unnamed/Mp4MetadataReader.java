package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class Mp4MetadataReader {

    public static Mp4Metadata readMetadata(ByteBuffer input) throws IOException {
        Mp4Metadata metadata;
        // Working on a duplicate leaves the caller's buffer position untouched, though the content
        // is shared.
        ByteBuffer buffer = input.duplicate();
        ((Buffer) buffer).position((int) readMetadataLocation(new ByteBufferDataReader(buffer)).getPosition2());
        metadata = Mp4Metadata.fromBuffer(buffer);
        return metadata;
    }

    /**
     * Reads a 12-byte header, then 16-byte directory entries, then a table of 12-byte atom
     * records, and returns the absolute start and size of the first tagged atom; any miss throws
     * IOException.
     */
    public static MetadataLocation readMetadataLocation(DataReader reader) throws IOException {
        long ilstPosition = -1;
        long offset;
        long size;
        reader.skip(4);
        int entryCount = reader.readUnsignedShort();
        // More than 100 directory entries is rejected as unreadable.
        if (entryCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        reader.skip(6);
        for (int location = 0; location < entryCount; location++) {
            int name = reader.readInt();
            reader.skip(4);
            offset = reader.readUnsignedInt();
            reader.skip(4);
            // 0x6D657461 is the tag "meta"
            if (1835365473 == name) {
                ilstPosition = offset;
                break;
            }
        }
        if (ilstPosition != -1) {
            // Moves forward to the absolute offset found: with the buffer starting at 0, a match
            // in the first entry with offset 200 leaves the reader at 28 (12 header bytes plus 16
            // entry bytes), so it skips 172.
            reader.skip((int) (ilstPosition - reader.getPosition()));
            reader.skip(12);
            long atomCount = reader.readUnsignedInt();
            for (int location = 0; location < atomCount; location ++) {
                int name = reader.readInt();
                offset = reader.readUnsignedInt();
                size = reader.readUnsignedInt();
                // Tags "Emji" and "emji"
                if (1164798569 == name || 1701669481 == name) {
                    // Atom offsets count from the table start, so offset 40 in a table at 200
                    // gives position 240.
                    return new MetadataLocation(offset + ilstPosition, size);
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    /**
     * Masks off the sign extension, so -1 becomes 4294967295.
     */
    public static long toUnsignedInt(int value) {
        return ((long) value) & 4294967295L;
    }

    /**
     * -1 read as a short becomes 65535.
     */
    public static int toUnsignedShort(short value) {
        return value & '\uffff';
    }

    public static class MetadataLocation {
        public final long position;
        public final long size;

        public MetadataLocation(long position, long size) {
            this.position = position;
            this.size = size;
        }

        public long getPosition2() {
            return this.position;
        }
    }

    public static class ByteBufferDataReader implements DataReader {
        public final ByteBuffer buffer;

        public ByteBufferDataReader(ByteBuffer buffer) {
            this.buffer = buffer;
            // Sets big-endian order on the given buffer itself, and every read below relies on it.
            buffer.order(ByteOrder.BIG_ENDIAN);
        }

        @Override
        public int readUnsignedShort() {
            return toUnsignedShort(this.buffer.getShort());
        }

        @Override
        public void skip(int bytes) {
            ((Buffer) this.buffer).position(this.buffer.position() + bytes);
        }

        @Override
        public int readInt() {
            return this.buffer.getInt();
        }

        @Override
        public long readUnsignedInt() {
            return toUnsignedInt(this.buffer.getInt());
        }

        @Override
        public long getPosition() {
            return (long) this.buffer.position();
        }
    }

    public interface DataReader {
        int readUnsignedShort();

        void skip(int bytes);

        int readInt();

        long readUnsignedInt();

        long getPosition();
    }
}
