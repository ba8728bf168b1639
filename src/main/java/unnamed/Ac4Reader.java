/*
 * Splits an AC-4 elementary stream into frames and writes each frame to a track output as one
 * sample. consume runs a three-step machine held in state: 0 scans for the two-byte sync word, 1
 * collects a 16-byte header and parses it, and 2 copies the rest of the frame before returning to
 * 0. bytesRead counts the current frame's bytes across states and calls, so input may be split
 * anywhere. createTracks must run before consume, and onPacketStart supplies the time each
 * finished frame is stamped with.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.Format;

public final class Ac4Reader implements ElementaryStreamReader {
    public int bytesRead;
    public boolean accessUnitFlag;
    public final BitStream headerBits = new BitStream(new byte[16]);
    /**
     * Wraps headerBits' data array, so bytes copied in through headerBuffer are the bytes
     * parseHeader reads through headerBits.
     */
    public final ParsableByteArray headerBuffer = new ParsableByteArray(headerBits.data);
    public String trackId;
    public int frameSize;
    public TrackOutput trackOutput;
    public long sampleDurationUs;
    public int state = 0;
    public Format format;
    public boolean syncFound;
    /**
     * This sentinel means no time is known; frames finished while it holds get sample data but no
     * sample metadata.
     */
    public long timeUs = -9223372036854775807L;
    public final String language;

    public Ac4Reader() {
        this(null);
    }

    public Ac4Reader(String str) {
        this.language = str;
    }

    /**
     * Looks for 172 followed by 64 or 65, consuming bytes as it goes. syncFound persists across
     * calls, so a sync word split between two buffers is still found; after any other second byte,
     * syncFound stays set only if that byte is itself 172.
     */
    private boolean findSyncWord(ParsableByteArray parsableByteArray) {
        while (parsableByteArray.bytesLeft() > 0) {
            if (!this.syncFound) {
                syncFound = (parsableByteArray.readUnsignedByte() == 172);
            } else {
                int read = parsableByteArray.readUnsignedByte();
                syncFound = read == 172;
                if (read == 64 || read == 65) {
                    accessUnitFlag = read == 65;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void seek() {}

    @Override
    public void consume(ParsableByteArray parsableByteArray) {
        Assertions.checkNotNull(this.trackOutput);
        while (parsableByteArray.bytesLeft() > 0) {
            switch (state) {
                case 0:
                    if (findSyncWord(parsableByteArray)) {
                        state = 1;
                        // findSyncWord consumed both sync bytes, so they are rebuilt at the head
                        // of the header; -84 is 172 as a signed byte, and bytesRead of 2 leaves 14
                        // bytes for state 1.
                        this.headerBuffer.getData()[0] = -84;
                        this.headerBuffer.getData()[1] = (byte) (this.accessUnitFlag ? 65 : 64);
                        this.bytesRead = 2;
                        break;
                    } else {
                        break;
                    }
                case 1:
                    if (readHeaderBytes(parsableByteArray, this.headerBuffer.getData(), 16)) {
                        parseHeader();
                        // Rewinds so all 16 header bytes go out first; bytesRead stays 16, so
                        // state 2 counts frameSize from the frame's first byte.
                        headerBuffer.setPosition(0);
                        trackOutput.sampleData(this.headerBuffer, 16);
                        state = 2;
                        break;
                    } else {
                        break;
                    }
                case 2:
                    // Never copies past the frame end, so the next frame's bytes go back through
                    // state 0. Example: frameSize 500, bytesRead 16 and 300 bytes left copies 300
                    // now and 184 later.
                    int min = Math.min(parsableByteArray.bytesLeft(), this.frameSize - this.bytesRead);
                    this.trackOutput.sampleData(parsableByteArray, min);
                    this.bytesRead += min;
                    int read = this.bytesRead;
                    int size = this.frameSize;
                    if (read == size) {
                        if (this.timeUs != -9223372036854775807L) {
                            this.trackOutput.sampleMetadata(this.timeUs, 1, size, 0, null);
                            // Later frames in the same packet get successive times until
                            // onPacketStart sets a new one.
                            this.timeUs += this.sampleDurationUs;
                        }
                        // bytesRead is not cleared here; state 0 sets it to 2 on the next sync
                        // word.
                        this.state = 0;
                        break;
                    } else {
                        break;
                    }
                default:
                    break;
            }
        }
    }

    @Override
    public void onPacketStart(long pesTimeUs, int flags) {
        if (pesTimeUs != -9223372036854775807L) {
            this.timeUs = pesTimeUs;
        }
    }

    /**
     * Drops any partial frame and the time; format, frame size and track output are kept.
     */
    @Override
    public void reset() {
        this.state = 0;
        this.bytesRead = 0;
        this.syncFound = false;
        this.accessUnitFlag = false;
        this.timeUs = -9223372036854775807L;
    }

    /**
     * Returns true only once targetLength bytes are in; a short buffer leaves the count for the
     * next call.
     */
    private boolean readHeaderBytes(ParsableByteArray parsableByteArray, byte[] bArr, int targetLength) {
        int min = Math.min(parsableByteArray.bytesLeft(), targetLength - this.bytesRead);
        parsableByteArray.readBytes(bArr, this.bytesRead, min);
        this.bytesRead += min;
        return this.bytesRead == targetLength;
    }

    private void parseHeader() {
        this.headerBits.setPosition(0);
        Ac4Util.SyncFrameInfo syncFrameInfoParseSyncFrame = Ac4Util.parseSyncFrame(this.headerBits);
        // A format is built and sent only when none exists or the parsed values differ, so
        // repeated identical headers announce nothing.
        if (format == null || syncFrameInfoParseSyncFrame.channelCount != format.y || syncFrameInfoParseSyncFrame.sampleRate != format.E || !"audio/ac4".equals(format.l)) {
            Format.Builder builder = new Format.Builder()
                    .U(this.trackId)
                    .g0("audio/ac4")
                    .J(syncFrameInfoParseSyncFrame.channelCount)
                    .h0(syncFrameInfoParseSyncFrame.sampleRate)
                    .X(this.language);
            format = builder.G();
            this.trackOutput.format(this.format);
        }
        this.frameSize = syncFrameInfoParseSyncFrame.frameSize;
        // Integer division: 2048 samples with format.E of 48000 gives 42666 microseconds.
        this.sampleDurationUs = (syncFrameInfoParseSyncFrame.sampleCount * 1000000L) / this.format.E;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, PayloadReader.TrackIdGenerator idGenerator) {
        // The new id must be generated before the format id and track id are read.
        idGenerator.generateNewId();
        this.trackId = idGenerator.getFormatId();
        this.trackOutput = extractorOutput.track(idGenerator.getTrackId(), 1);
    }
}
