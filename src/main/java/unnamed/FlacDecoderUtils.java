/*
 * Parses the header side of a FLAC stream from an ExtractorInput: it checks the four-byte stream
 * marker, walks metadata blocks one per readMetadataBlock call, and checks the sync code of the
 * first frame. Stream info, seek table, Vorbis comment and picture blocks are folded into the
 * FlacStreamInfo kept in a FlacMetadataHolder, each through a copy method that replaces the held
 * value. Peek methods leave the read position unchanged by resetting the peek position, while read
 * methods consume bytes. peekMetadata peeks ID3 data through Id3Peeker and then skips exactly the
 * peeked bytes.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.flac.PictureFrame;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public abstract class FlacDecoderUtils {

    /**
     * Mutable slot carried across readMetadataBlock calls; it must hold stream info, from a type 0
     * block, before any other block type arrives.
     */
    public static final class FlacMetadataHolder {
        public FlacStreamInfo flacMetadata;

        public FlacMetadataHolder(FlacStreamInfo flacMetadata) {
            this.flacMetadata = flacMetadata;
        }
    }

    public static boolean peekFlacMarker(ExtractorInput input) throws IOException {
        ParsableByteArray scratch = new ParsableByteArray(4);
        input.peekFully(scratch.getData(), 0, 4);
        // 0x664C6143, the ASCII bytes of "fLaC"
        return scratch.readUnsignedInt() == 1716281667;
    }

    public static int peekFrameSyncCode(ExtractorInput input) throws IOException {
        input.resetPeekPosition();
        ParsableByteArray scratch = new ParsableByteArray(2);
        input.peekFully(scratch.getData(), 0, 2);
        int frameStartMarker = scratch.readUnsignedShort();
        // The top 14 bits of the first two bytes must equal 16382. The low two bits stay in the
        // returned value.
        int syncCode = frameStartMarker >> 2;
        if (syncCode != 16382) {
            // The peek position is reset on both the failing and the passing path, so this check
            // never consumes input.
            input.resetPeekPosition();
            throw ParserException.a("First frame does not start with sync code.", null);
        }
        input.resetPeekPosition();
        return frameStartMarker;
    }

    public static Metadata peekMetadata(ExtractorInput input, boolean isFirstMetadata) throws IOException {
        input.resetPeekPosition();
        long startPosition = input.getPeekPosition();
        Metadata metadata = readMetadata(input, isFirstMetadata);
        // Counts the bytes the ID3 search peeked; skipping them consumes exactly what was
        // examined, even when null is returned.
        int bytesSearched = (int) (input.getPeekPosition() - startPosition);
        input.skipFully(bytesSearched);
        return metadata;
    }

    public static boolean readMetadataBlock(ExtractorInput input, FlacMetadataHolder holder) throws IOException {
        input.resetPeekPosition();
        BitStream scratch = new BitStream(new byte[4]);
        // Peeks only the 4-byte block header; the reader chosen below reads those bytes again
        // together with the payload.
        input.peekFully(scratch.data, 0, 4);
        boolean lastMetadataBlock = scratch.readBit();
        int type = scratch.readBits(7);
        // Adds the 4 header bytes so length spans the whole block; for example, a 34-byte payload
        // gives 38.
        int length = scratch.readBits(24) + 4;
        if (type == 0) {
            holder.flacMetadata = readStreamInfo(input);
        } else {
            FlacStreamInfo flacMetadata = holder.flacMetadata;
            // A non-stream-info block that arrives before stream info is rejected here.
            if (flacMetadata == null) {
                throw new IllegalArgumentException();
            }
            if (type == 3) {
                FlacStreamInfo.SeekTable seekTable = readSeekTable(input, length);
                holder.flacMetadata = flacMetadata.copyWithSeekTable(seekTable);
            } else if (type == 4) {
                List<String> vorbisComments = readVorbisComments(input, length);
                holder.flacMetadata = flacMetadata.copyWithVorbisComments(vorbisComments);
            } else if (type == 6) {
                ParsableByteArray scratch2 = new ParsableByteArray(length);
                input.readFully(scratch2.getData(), 0, length);
                // Skips the block header so the picture parser starts at the payload.
                scratch2.skipBytes(4);
                holder.flacMetadata = flacMetadata.copyWithPictureFrames(CommentsParser.of(PictureFrame.a(scratch2)));
            } else {
                // Unhandled block types are skipped whole, header included.
                input.skipFully(length);
            }
        }
        // Callers keep calling until this last-block flag comes back true.
        return lastMetadataBlock;
    }

    public static FlacStreamInfo.SeekTable readSeekTable(ExtractorInput input, int length) throws IOException {
        ParsableByteArray scratch = new ParsableByteArray(length);
        input.readFully(scratch.getData(), 0, length);
        return parseSeekTable(scratch);
    }

    public static FlacStreamInfo readStreamInfo(ExtractorInput input) throws IOException {
        // 38 bytes are the 4-byte header plus 34 bytes of stream info; the offset 4 passed to the
        // constructor steps past the header.
        byte[] headerBytes = new byte[38];
        input.readFully(headerBytes, 0, headerBytes.length);
        return new FlacStreamInfo(headerBytes, 4);
    }

    public static void readFlacMarker(ExtractorInput input) throws IOException {
        ParsableByteArray scratch = new ParsableByteArray(4);
        input.readFully(scratch.getData(), 0, 4);
        if (scratch.readUnsignedInt() != 1716281667) {
            throw ParserException.a("Failed to read FLAC stream marker.", null);
        }
    }

    public static FlacStreamInfo.SeekTable parseSeekTable(ParsableByteArray scratch) {
        // Skips the block-type byte. The 24-bit length follows it, so the end position is just
        // after the header plus length.
        scratch.skipBytes(1);
        int length = scratch.readUnsignedInt24();
        long seekTableEndPosition = (long) scratch.getPosition() + length;
        // Each point takes 18 bytes: an 8-byte sample number, an 8-byte offset and 2 skipped
        // bytes. A length of 54 therefore gives 3 points.
        int seekPointCount = length / 18;
        long[] pointSampleNumbers = new long[seekPointCount];
        long[] pointOffsets = new long[seekPointCount];
        for (int i = 0; i < seekPointCount; i++) {
            long sampleNumber = scratch.readLong();
            // Stops at the first sample number of -1, trimming both arrays to the i points already
            // read.
            if (sampleNumber == -1) {
                long[] pointSampleNumbers2 = Arrays.copyOf(pointSampleNumbers, i);
                long[] pointOffsets2 = Arrays.copyOf(pointOffsets, i);
                pointSampleNumbers = pointSampleNumbers2;
                pointOffsets = pointOffsets2;
                break;
            }
            pointSampleNumbers[i] = sampleNumber;
            pointOffsets[i] = scratch.readLong();
            scratch.skipBytes(2);
        }
        // Skips whatever is left of the block, e.g. after an early stop or when length is not a
        // multiple of 18.
        scratch.skipBytes((int) (seekTableEndPosition - scratch.getPosition()));
        return new FlacStreamInfo.SeekTable(pointSampleNumbers, pointOffsets);
    }

    public static List<String> readVorbisComments(ExtractorInput input, int length) throws IOException {
        ParsableByteArray scratch = new ParsableByteArray(length);
        input.readFully(scratch.getData(), 0, length);
        // Skips the block header before the comment data.
        scratch.skipBytes(4);
        return Arrays.asList(VorbisUtil.readCommentHeader(scratch, false, false).comments);
    }

    public static Metadata readMetadata(ExtractorInput input, boolean isMetadataId3FrameHeaderEnabled) throws IOException {
        // A true flag passes a null predicate, and false passes Id3FrameDecoder.NO_FRAMES.
        Id3FrameDecoder.FramePredicate id3Header = isMetadataId3FrameHeaderEnabled ? null : Id3FrameDecoder.NO_FRAMES;
        Metadata metadata = new Id3Peeker().peekId3Data(input, id3Header);
        // Returns null both when the peeker finds nothing and when the metadata's e() call yields
        // 0.
        if (metadata == null || metadata.e() == 0) {
            return null;
        }
        return metadata;
    }
}
