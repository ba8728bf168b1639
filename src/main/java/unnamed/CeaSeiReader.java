/*
 * Walks the SEI messages in a byte window and hands qualifying caption payloads to every caption
 * track. consumeSeiMessages reads each message's type and size with readSeiPayloadSize, checks a
 * fixed header of country, provider, user identifier and data type codes, and passes matching
 * payloads to handleCaptionPayload, which copies the same sample bytes into each track.
 */
package unnamed;

public abstract class CeaSeiReader {
    public static void consumeSeiMessages(long timeUs, ByteWindow byteWindow, CaptionTrack[] captionTracks) {
        while (true) {
            if (byteWindow.bytesLeft() <= 1) {
                return;
            }
            int payloadType = readSeiPayloadSize(byteWindow);
            int payloadSize = readSeiPayloadSize(byteWindow);
            // The next position is fixed before the payload is parsed, so reads inside the branch
            // cannot misalign the loop.
            int nextPosition = byteWindow.getPosition() + payloadSize;
            // A truncated size (-1) or one running past the window ends the loop by jumping to the
            // limit.
            if (payloadSize == -1 || payloadSize > byteWindow.bytesLeft()) {
                AppLog.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPosition = byteWindow.limit();
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = byteWindow.readUnsignedByte();
                int providerCode = byteWindow.readUnsignedShort();
                int userIdentifier = providerCode == 49 ? byteWindow.readInt() : 0;
                int userDataTypeCode = byteWindow.readUnsignedByte();
                if (providerCode == 47) {
                    byteWindow.skipBytes(1);
                }
                boolean isCaptionPayload = countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3;
                if (providerCode == 49) {
                    isCaptionPayload &= userIdentifier == 1195456820;
                }
                if (isCaptionPayload) {
                    handleCaptionPayload(timeUs, byteWindow, captionTracks);
                }
            }
            byteWindow.setPosition(nextPosition);
        }
    }

    public static void handleCaptionPayload(long timeUs, ByteWindow byteWindow, CaptionTrack[] captionTracks) {
        int header = byteWindow.readUnsignedByte();
        if ((header & 64) != 0) {
            byteWindow.skipBytes(1);
            // The low five header bits count three-byte groups: header 69 (bit 64 set) gives (69 &
            // 31) * 3 = 15 bytes.
            int sampleLength = (header & 31) * 3;
            int sampleStart = byteWindow.getPosition();
            for (CaptionTrack captionTrack : captionTracks) {
                // Rewound for each track so every track reads the sample from the same start.
                byteWindow.setPosition(sampleStart);
                captionTrack.writeSampleData(byteWindow, sampleLength);
                if (timeUs != -9223372036854775807L) {
                    captionTrack.commitSample(timeUs, 1, sampleLength, 0, null);
                }
            }
        }
    }

    public static int readSeiPayloadSize(ByteWindow byteWindow) {
        int value;
        // Values are coded as a run of 255 bytes plus a final byte below 255, all summed: bytes
        // 255, 10 give 265.
        int i = 0;
        do {
            if (byteWindow.bytesLeft() == 0) {
                return -1;
            }
            value = byteWindow.readUnsignedByte();
            i += value;
        } while (value == 255);
        return i;
    }
}
