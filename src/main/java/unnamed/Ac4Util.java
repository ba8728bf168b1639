/*
 * Reads the header of an audio sync frame to get its total size, bitstream version, sample rate
 * and sample count. It can also write a seven-byte sync header around a given size and build a
 * track format tagged "audio/ac4". getSampleCount peeks at the first 16 bytes of a buffer and
 * hands them to parseSyncFrame. parseSyncFrame uses readVariableBits for an escaped version field
 * and SAMPLE_COUNTS for the per-frame sample count. getFrameSize repeats the size arithmetic of
 * parseSyncFrame straight from raw bytes, and no method keeps state between calls.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class Ac4Util {

    /**
     * Indexed by the 4-bit frame-rate index read in parseSyncFrame; at 44100 Hz only the last
     * entry (index 13) is used, and at 48000 Hz some entries gain one extra sample on certain
     * frames.
     */
    public static final int[] SAMPLE_COUNTS = new int[]{
        2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};



    /**
     * Resets the array to seven bytes, writes a fixed four-byte prefix, then n as a 24-bit
     * big-endian value; bits of n above 24 are dropped, so n = 0x012345 gives bytes 0x01, 0x23,
     * 0x45.
     */
    public static void writeSyncHeader(final int n, final ParsableByteArray parsableByteArray) {
        parsableByteArray.reset(7);
        final byte[] data = parsableByteArray.getData();
        data[0] = -84;
        data[1] = 64;
        data[2] = -1;
        data[3] = -1;
        data[4] = (byte)(n >> 16 & 0xFF);
        data[5] = (byte)(n >> 8 & 0xFF);
        data[6] = (byte)(n & 0xFF);
    }

    /**
     * Skips one byte, then takes bit 5 of the next: 1 selects 48000 Hz, any other value 44100 Hz;
     * the builder gets trackId, "audio/ac4", the constant 2, that rate, drmInitData and language.
     */
    public static com.google.android.exoplayer2.m parseFormat(final ParsableByteArray parsableByteArray, final String trackId, final String language, final DrmInitData drmInitData) {
        parsableByteArray.skipBytes(1);
        final int sampleRate = (parsableByteArray.readUnsignedByte() & 0x20) >> 5 == 1 ? 48000 : 44100;
        return new com.google.android.exoplayer2.m.b().U(trackId).g0("audio/ac4").J(2).h0(sampleRate).O(drmInitData).X(language).G();
    }


    /**
     * Copies the 16 bytes at the buffer's position and then restores the position, so the caller's
     * read position is unchanged; with fewer than 16 bytes remaining, ByteBuffer.get throws
     * BufferUnderflowException.
     */
    public static int getSampleCount(ByteBuffer byteBuffer) {
        final byte[] b = new byte[16];
        final int position = byteBuffer.position();
        byteBuffer.get(b);
        ((Buffer) byteBuffer).position(position);
        return parseSyncFrame(new BitStream(b)).sampleCount;
    }


    public static SyncFrameInfo parseSyncFrame(final BitStream bitStream) {
        final int syncWord = bitStream.readBits(16);
        int payloadSize;
        int headerSize;
        // A 16-bit size of 65535 means the real size follows in 24 bits and the header grows from
        // 4 to 7 bytes; a 16-bit size of 500 gives sizeWithHeader 504.
        if ((payloadSize = bitStream.readBits(16)) == 65535) {
            payloadSize = bitStream.readBits(24);
            headerSize = 7;
        }
        else {
            headerSize = 4;
        }
        final int sizeWithHeader = payloadSize + headerSize;
        int frameSize;
        // Frames with sync word 44097 count two more bytes past the payload, so size 500 with a
        // 4-byte header yields frameSize 506.
        if (syncWord == 44097) {
            frameSize = sizeWithHeader + 2;
        }
        else {
            frameSize = sizeWithHeader;
        }
        int bitstreamVersion = bitStream.readBits(2);
        // A version field of 3 is extended: readVariableBits supplies more value to add, so
        // versions above 3 cost extra bits.
        if (bitstreamVersion == 3) {
            bitstreamVersion += readVariableBits(bitStream, 2);
        }
        final int sequenceCounter = bitStream.readBits(10);
        // When this flag bit is set and the next 3 bits are nonzero, 2 more bits are skipped, so
        // the sample-rate bit is read from the right position.
        if (bitStream.readBit() && bitStream.readBits(3) > 0) {
            bitStream.skipBits(2);
        }
        final int sampleRate = bitStream.readBit() ? 48000 : 44100;
        final int frameRateIndex = bitStream.readBits(4);
        int sampleCount;
        // At 44100 Hz only index 13 (2048 samples) yields a count; every other index falls through
        // to 0.
        if (sampleRate == 44100 && frameRateIndex == 13) {
            sampleCount = Ac4Util.SAMPLE_COUNTS[frameRateIndex];
        }
        else if (sampleRate == 48000 && frameRateIndex < Ac4Util.SAMPLE_COUNTS.length) {
            sampleCount = Ac4Util.SAMPLE_COUNTS[frameRateIndex];
            // At 48000 Hz the sequence counter modulo 5 adds one sample on some frames for indices
            // 3, 8 and 11; index 3 (1601) with counter 6 (6 % 5 = 1) gives 1602, while counter 5
            // gives 1601.
            switch (sequenceCounter % 5) {
                case 1:
                case 3:
                    if (frameRateIndex == 3 || frameRateIndex == 8) {
                        sampleCount++;
                    }
                    break;
                case 2:
                    if (frameRateIndex == 8 || frameRateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                case 4:
                    if (frameRateIndex == 3 || frameRateIndex == 8 || frameRateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                default:
                    break;
            }
        }
        else {
            // A count of 0 marks a rate and index pair outside the table rules; no exception is
            // raised.
            sampleCount = 0;
        }
        return new SyncFrameInfo(bitstreamVersion, 2, sampleRate, frameSize, sampleCount);
    }

    /**
     * Takes the big-endian size from bytes 2 and 3 (or 24 bits from bytes 4 to 6 when those are
     * all ones) and adds the header and sync-word extra as parseSyncFrame does; under 7 bytes
     * returns -1, even when the short 4-byte header would fit.
     */
    public static int getFrameSize(final byte[] data, final int syncWord) {
        final int length = data.length;
        int headerSize = 7;
        if (length < 7) {
            return -1;
        }
        int payloadSize = (data[2] & 0xFF) << 8 | data[3] & 0xFF;
        if (payloadSize == 65535) {
            payloadSize = (data[4] & 0xFF) << 16 | (data[5] & 0xFF) << 8 | data[6] & 0xFF;
        }
        else {
            headerSize = 4;
        }
        return payloadSize + (syncWord == 44097 ? headerSize + 2 : headerSize);
    }

    /**
     * Reads n-bit groups until a 0 continuation bit; each continuation adds one and shifts left by
     * n before the next group is added. With n = 2, group 1, continue, group 2, stop gives ((1 +
     * 1) << 2) + 2 = 10.
     */
    public static int readVariableBits(final BitStream bitStream, final int n) {
        int value = 0;
        while (true) {
            int next = value + bitStream.readBits(n);
            if (!bitStream.readBit()) {
                return next;
            }
            next++;
            value = next << n;
        }
    }



    /**
     * Result of parseSyncFrame, which always passes 2 for channelCount; frameSize includes the
     * header and any sync-word extra.
     */
    public static final class SyncFrameInfo {

        public final int bitstreamVersion;

        public final int channelCount;


        public final int sampleRate;

        public final int frameSize;

        /**
         * 0 when the rate and frame-rate index pair has no entry under the rules in
         * parseSyncFrame.
         */
        public final int sampleCount;

        public SyncFrameInfo(final int bitstreamVersion, final int channelCount, final int sampleRate, final int frameSize, final int sampleCount) {
            this.bitstreamVersion = bitstreamVersion;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.frameSize = frameSize;
            this.sampleCount = sampleCount;
        }
    }
}
