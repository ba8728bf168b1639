/*
 * Creates one caption track per supplied closed-caption Format and feeds SEI payloads into those
 * tracks. createTracks must run first, because consumeFrame passes the outputs array to
 * CeaSeiReader.handleCaptionPayload, and its slots stay null until createTracks fills them.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.List;

/**
 * Manages a set of closed caption track outputs and writes individual samples to them.
 */
public final class CaptionTrackOutputs {
    public final List formats;
    public final CaptionTrack[] outputs;

    public CaptionTrackOutputs(List closedCaptionFormats) {
        formats = closedCaptionFormats;
        outputs = new CaptionTrack[closedCaptionFormats.size()];
    }

    /**
     * Each format gets a freshly generated track id. A MIME type other than CEA-608 or CEA-708
     * fails the argument check and leaves the later slots unfilled.
     */
    public void createTracks(ExtractorOutput extractorOutput, TransportPayloadReader.TrackIdInfo trackIdGenerator) {
        for (int i = 0; i < outputs.length; i++) {
            trackIdGenerator.generateNewId();
            CaptionTrack output = extractorOutput.track(trackIdGenerator.getTrackId(), 3);
            Format format = (Format) formats.get(i);
            String sampleMimeType = format.l;
            AssertUtils.checkArgument("application/cea-608".equals(sampleMimeType) || "application/cea-708".equals(sampleMimeType),
                    "Invalid closed caption MIME type provided: " + sampleMimeType);
            output.format(new Format.Builder()
                    .U(trackIdGenerator.getFormatId())
                    .g0(sampleMimeType)
                    .i0(format.d)
                    .X(format.c)
                    .H(format.I)
                    .V(format.n)
                    .G());
            outputs[i] = output;
        }
    }

    public void consumeFrame(long presentationTimeUs, ByteWindow seiBuffer) {
        // Nine bytes cover the two 4-byte ints and the one byte read below; shorter buffers are
        // ignored.
        if (seiBuffer.bytesLeft() < 9) {
            return;
        }
        int country = seiBuffer.readInt();
        int providerCode = seiBuffer.readInt();
        int userIdentifier = seiBuffer.readUnsignedByte();
        // 434 is the user data start code and 1195456820 spells "GA94"
        if (country != 434 || providerCode != 1195456820 || userIdentifier != 3) {
            return;
        }
        // Only payloads that match all three values reach the reader, with the buffer positioned
        // just past those nine bytes.
        CeaSeiReader.handleCaptionPayload(presentationTimeUs, seiBuffer, outputs);
    }
}
