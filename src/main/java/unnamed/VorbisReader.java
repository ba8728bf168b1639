/*
 * Reads a Vorbis stream packet by packet, first collecting three header packets and then sizing
 * each audio packet. readHeaders feeds header packets to readSetupState, which keeps the
 * identification header and the second header across calls and yields a VorbisSetup on the third;
 * readHeaders builds the output Format from that setup. preparePayload decodes each audio packet's
 * block size from its first byte and derives a sample count from the current and previous block
 * sizes. It then appends that count to the packet as four little-endian bytes. reset and
 * resetState clear the block-size carry-over, and a full resetState also drops the headers.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * {@link PacketReader} implementation for Vorbis packets.
 */
public final class VorbisReader extends PacketReader {
    public VorbisSetup setupState;
    public VorbisHeaders.IdentificationHeader identificationHeader;
    public VorbisHeaders.Header setupHeader;
    public int prevBlockSize;
    public boolean hasPrevBlock;

    /**
     * Returns false instead of throwing when the packet is not an identification header.
     */
    public static boolean peekPacketIsIdHeader(ByteWindow packet) {
        try {
            return VorbisHeaders.verifyVorbisHeader(1, packet, true);
        } catch (ParserException e) {
            return false;
        }
    }

    @Override
    public void reset(long payloadStartPosition) {
        super.reset(payloadStartPosition);
        // A nonzero start position means decoding begins mid-stream. The first packet is then
        // treated as having a predecessor, whose size is blockSize0 once the identification header
        // is known.
        hasPrevBlock = payloadStartPosition != 0;
        prevBlockSize = identificationHeader != null ? identificationHeader.blockSize0 : 0;
    }

    @Override
    public long preparePayload(ByteWindow audioBuffer) {
        byte[] data = audioBuffer.getData();
        // Packets whose first byte has its low bit set are skipped with -1 rather than counted.
        if ((data[0] & 1) == 1) {
            return -1;
        }
        int packetBlockSize = decodeBlockSize(audioBuffer.getData()[0], (VorbisSetup) AssertUtils.checkNotNull(setupState));
        // Each packet yields a quarter of both sizes combined: a previous size of 256 and a
        // current size of 2048 give (256 + 2048) / 4 = 576 samples. The first packet with no
        // predecessor gives 0.
        long samplesInPage = hasPrevBlock ? (prevBlockSize + packetBlockSize) / 4 : 0;
        writeGranule(audioBuffer, samplesInPage);
        hasPrevBlock = true;
        prevBlockSize = packetBlockSize;
        return samplesInPage;
    }

    @Override
    public boolean readHeaders(ByteWindow packet, long position, PacketReader.Output setupData) throws ParserException {
        // Headers are already complete, so a format must exist, and false signals that no more
        // header packets are expected.
        if (setupState != null) {
            AssertUtils.checkStateNotNull(setupData.format);
            return false;
        }

        setupState = readSetupState(packet);
        if (setupState == null) {
            // True with no format yet asks for the next header packet.
            return true;
        }

        VorbisHeaders.IdentificationHeader identificationHeader = setupState.identification;
        // The identification header bytes and the full third header bytes become the format's
        // initialization data, in that order.
        ArrayList<byte[]> metadata = new ArrayList<>();
        metadata.add(identificationHeader.data);
        metadata.add(setupState.setupBytes);
        Metadata mimeTypeMetadata = VorbisHeaders.parseMetadata(CommentsParser.toList(setupState.commentHeader.comments));

        setupData.format = new Format.Builder()
                .g0("audio/vorbis")
                .I(identificationHeader.bitrateNominal)
                .b0(identificationHeader.bitrateMaximum)
                .J(identificationHeader.channels)
                .h0(identificationHeader.sampleRate)
                .V(metadata)
                .Z(mimeTypeMetadata)
                .G();

        return true;
    }

    @Override
    public void resetState(boolean resetFirstPacket) {
        super.resetState(resetFirstPacket);
        if (resetFirstPacket) {
            setupState = null;
            identificationHeader = null;
            setupHeader = null;
        }
        prevBlockSize = 0;
        hasPrevBlock = false;
    }

    public VorbisSetup readSetupState(ByteWindow headerBuffer) throws ParserException {
        if (identificationHeader == null) {
            identificationHeader = VorbisHeaders.readIdentificationHeader(headerBuffer);
            return null;
        }
        if (setupHeader == null) {
            setupHeader = VorbisHeaders.readHeader(headerBuffer);
            return null;
        }

        // The whole packet up to its limit is kept as the raw setup bytes.
        byte[] setupHeaderData = new byte[headerBuffer.limit()];
        System.arraycopy(headerBuffer.getData(), 0, setupHeaderData, 0, headerBuffer.limit());

        VorbisHeaders.Mode[] modes =
                VorbisHeaders.readVorbisModes(headerBuffer, identificationHeader.channels);
        // ilog of the highest mode index is stored as modeCount; for example, 4 modes give
        // ilog(3).
        int iLogModes = VorbisHeaders.ilog(modes.length - 1);
        return new VorbisSetup(identificationHeader, setupHeader, setupHeaderData, modes, iLogModes);
    }

    public static int decodeBlockSize(byte firstByte, VorbisSetup vorbisSetup) {
        // The mode number starts one bit above the lowest bit of the first byte and is modeCount
        // bits wide. The chosen mode's block flag then picks blockSize1 over blockSize0.
        int modeNumber = readBits(firstByte, vorbisSetup.modeCount, 1);
        return !vorbisSetup.modes[modeNumber].blockFlag
                ? vorbisSetup.identification.blockSize0
                : vorbisSetup.identification.blockSize1;
    }

    /**
     * Reads up to 8 bits.
     *
     * @param src The byte to read bits from.
     * @param length The number of bits to read.
     * @param leftOffset The left offset in bits.
     * @return The read bits.
     */
    public static int readBits(byte src, int length, int leftOffset) {
        // Shifts right by leftOffset and keeps the low length bits. For src 0b00000110, length 2
        // and leftOffset 1, the mask is 255 >>> 6 = 3 and the result is 3.
        return (src >> leftOffset) & (255 >>> (8 - length));
    }

    public static void writeGranule(ByteWindow audioBuffer, long granule) {
        // When the backing array lacks room for four more bytes, it is replaced by a copy four
        // bytes longer than the limit; otherwise the limit simply grows into spare capacity.
        if (audioBuffer.capacity() < audioBuffer.limit() + 4) {
            audioBuffer.reset(Arrays.copyOf(audioBuffer.getData(), audioBuffer.limit() + 4));
        } else {
            audioBuffer.setLimit(audioBuffer.limit() + 4);
        }
        byte[] data = audioBuffer.getData();
        // Low byte first, so a granule of 576 is written as 0x40, 0x02, 0x00, 0x00.
        data[audioBuffer.limit() - 4] = (byte) (granule & 0xFF);
        data[audioBuffer.limit() - 3] = (byte) ((granule >>> 8) & 0xFF);
        data[audioBuffer.limit() - 2] = (byte) ((granule >>> 16) & 0xFF);
        data[audioBuffer.limit() - 1] = (byte) ((granule >>> 24) & 0xFF);
    }

    public static final class VorbisSetup {

        public final byte[] setupBytes;
        /**
         * Holds the value readSetupState passes in, ilog of the highest mode index, not the number
         * of modes.
         */
        public final int modeCount;
        public final VorbisHeaders.IdentificationHeader identification;
        public final VorbisHeaders.Header commentHeader;
        public final VorbisHeaders.Mode[] modes;

        public VorbisSetup(
                VorbisHeaders.IdentificationHeader identification,
                VorbisHeaders.Header commentHeader,
                byte[] setupHeaderBytes,
                VorbisHeaders.Mode[] modes,
                int modeCount) {
            this.identification = identification;
            this.commentHeader = commentHeader;
            this.setupBytes = setupHeaderBytes;
            this.modes = modes;
            this.modeCount = modeCount;
        }
    }
}
