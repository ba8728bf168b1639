/*
 * Writes each payload as one sample of a single track whose format carries only a MIME type. init
 * must run before consume: it stores the timestamp tracker, creates the track from the extractor
 * output and publishes the initial format. On each consume, the tracker's end time becomes the
 * format's subsample offset, and the format is republished only when that offset changes. The
 * whole remaining buffer is then written as one sample stamped with the start time.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.Format;

public final class TrackSampleOutput implements SampleConsumer {
    public TimestampTracker timeline;
    public TrackOutput trackOutput;
    public Format format;

    public TrackSampleOutput(String mimeType) {
        this.format = (new Format.Builder()).setSampleMimeType(mimeType).build();
    }

    @Override
    public void consume(ParsableByteArray data) {
        assertInitialized();
        long startTimeUs = timeline.getStartTimeUs();
        long endTimeUs = timeline.getEndTimeUs();
        // Data that arrives while either time equals Long.MIN_VALUE + 1 is dropped without being
        // read.
        if (startTimeUs != -9223372036854775807L && endTimeUs != -9223372036854775807L) {
            if (endTimeUs != format.subsampleOffsetUs) {
                this.format = format.buildUpon().setSubsampleOffsetUs(endTimeUs).build();
                trackOutput.format(this.format);
            }

            int sampleSize = data.bytesLeft();
            trackOutput.sampleData(data, sampleSize);
            // Every sample gets the flags value 1; offset 0 means the sample ends at the last byte
            // just passed to sampleData.
            trackOutput.sampleMetadata(startTimeUs, 1, sampleSize, 0, null);
        }
    }

    @Override
    public void init(TimestampTracker timestamps,
                     ExtractorOutput extractorOutput,
                     PayloadReader.Config trackIdInfo) {
        this.timeline = timestamps;
        trackIdInfo.prepare();
        this.trackOutput = extractorOutput.track(trackIdInfo.getTrackId(), 5);
        this.trackOutput.format(this.format);
    }

    public final void assertInitialized() {
        StateChecks.checkNotNull(timeline);
        Checks.checkNotNull(trackOutput);
    }
}
