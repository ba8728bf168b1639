/*
 * Wraps one container extractor and routes each track it finds to the currently bound
 * TrackOutputProvider. createExtractor picks a Matroska or fragmented MP4 extractor by MIME type.
 * init binds a provider and seeks, and the extractor then calls back into track, endTracks and
 * setSeekMap while it reads. Each track gets a DelayedTrackOutput that is created once per id and
 * re-bound on later init calls, so the extractor and its track outputs persist across chunks.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import android.util.SparseArray;

import java.io.IOException;
import java.util.List;

public final class ChunkedTrackRouter implements ExtractorOutput, ChunkExtractor {

  /**
   * Method reference, so callers can build instances through the Factory interface.
   */
  public static final Factory FACTORY = ChunkedTrackRouter::createExtractor;

  /**
   * One static position holder, shared by every instance, for the read in sniff.
   */
  public static final PositionHolder sharedBuffer = new PositionHolder();

  public final Extractor extractor;
  public final com.google.android.exoplayer2.Format primaryFormat;
  public final int primaryTrackType;
  public final SparseArray<DelayedTrackOutput> trackOutputs;

  public boolean initialized;
  public TrackOutputProvider outputListener;
  public long startTimeUs;
  public SeekPointsResult seekMap;
  public com.google.android.exoplayer2.Format[] tracks;

  public ChunkedTrackRouter(
          Extractor extractor, int primaryTrackType, com.google.android.exoplayer2.Format primaryFormat) {
    this.extractor = extractor;
    this.primaryTrackType = primaryTrackType;
    this.primaryFormat = primaryFormat;
    this.trackOutputs = new SparseArray<>();
  }

  public static ChunkExtractor createExtractor(
          int primaryTrackType,
          com.google.android.exoplayer2.Format primaryTrackFormat,
          boolean enableEventMessageTrack,
          List<com.google.android.exoplayer2.Format> closedCaptionFormats,
          TrackOutput timestampPassthroughTrackOutput,
          PlayerId drmInitData) {

    String mimeType = primaryTrackFormat.k;
    // No extractor for this container type.
    if (MimeTypes.isText(mimeType)) {
      return null;
    }

    Extractor extractor;
    if (MimeTypes.isMatroska(mimeType)) {
      extractor = new MatroskaExtractor(1);
    } else {
      // Flag 4 is passed only when an event message track is requested; otherwise no flags are
      // set.
      int fragmentExtractorFlags = enableEventMessageTrack ? 4 : 0;
      extractor =
              new FragmentedMp4Extractor(
                      fragmentExtractorFlags,
                      null,
                      null,
                      closedCaptionFormats,
                      timestampPassthroughTrackOutput);
    }

    return new ChunkedTrackRouter(extractor, primaryTrackType, primaryTrackFormat);
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    // Returns true only for a read result of 0; a result of 1 fails the state check, and any other
    // value returns false.
    int result = extractor.read(input, sharedBuffer);
    Assertions.checkState(result != 1);
    return result == 0;
  }

  @Override
  public void init(
          TrackOutputProvider trackOutputProvider, long startTimeUs, long endTimeUs) {
    outputListener = trackOutputProvider;
    // The field stores endTimeUs, and track() passes it to bindTo as the sample cut-off for new
    // outputs.
    this.startTimeUs = endTimeUs;

    if (!initialized) {
      extractor.init(this);
      // -9223372036854775807 (Long.MIN_VALUE + 1) marks an unset time, so the first init seeks
      // only when a start time is given.
      if (startTimeUs != -9223372036854775807L) {
        extractor.seek(0, startTimeUs);
      }
      initialized = true;
    } else {
      // On later inits the extractor is always reset, to 0 when no start time is set. Every
      // existing output is then re-bound to the new provider.
      extractor.seek(0, startTimeUs == -9223372036854775807L ? 0 : startTimeUs);
      for (int i = 0; i < trackOutputs.size(); i++) {
        trackOutputs.valueAt(i).bindTo(trackOutputProvider, endTimeUs);
      }
    }
  }

  @Override
  public TrackOutput track(int id, int type) {
    DelayedTrackOutput trackOutput = trackOutputs.get(id);
    if (trackOutput == null) {
      // New track ids are allowed only before endTracks has published the track array.
      Assertions.checkState(tracks == null);
      trackOutput =
              new DelayedTrackOutput(
                      id, type, type == primaryTrackType ? primaryFormat : null);
      trackOutput.bindTo(outputListener, startTimeUs);
      trackOutputs.put(id, trackOutput);
    }
    return trackOutput;
  }

  @Override
  public com.google.android.exoplayer2.Format[] getTracks() {
    return tracks;
  }

  @Override
  public ChunkIndex getChunkIndex() {
    return seekMap instanceof ChunkIndex ? (ChunkIndex) seekMap : null;
  }

  // ExtractorOutput implementation.

  @Override
  public void endTracks() {
    com.google.android.exoplayer2.Format[] tracks = new com.google.android.exoplayer2.Format[trackOutputs.size()];
    for (int i = 0; i < trackOutputs.size(); i++) {
      // Every track must have received a format by now, or checkNotNull fails. The array follows
      // the SparseArray's ascending id order.
      tracks[i] = Assertions.checkNotNull(trackOutputs.valueAt(i).format);
    }
    this.tracks = tracks;
  }

  @Override
  public void setSeekMap(SeekPointsResult seekMap) {
    this.seekMap = seekMap;
  }

  @Override
  public void release() {
    extractor.release();
  }

  /**
   * A {@link TrackOutput} that forwards to the track output of the bound provider, or discards
   * output while no provider is bound.
   */
  public static final class DelayedTrackOutput implements TrackOutput {

    public final int trackId;
    public final int trackType;
    public final DiscardingTrackOutput sampleQueue;

    public final com.google.android.exoplayer2.Format overrideFormat;

    public com.google.android.exoplayer2.Format format;
    public TrackOutput delegate;

    /**
     * Samples at or after this time go to sampleQueue; Long.MIN_VALUE + 1 disables the cut-off.
     */
    public long sampleOffsetUs;

    public DelayedTrackOutput(
            int trackId, int trackType, com.google.android.exoplayer2.Format overrideFormat) {
      this.trackId = trackId;
      this.trackType = trackType;
      this.overrideFormat = overrideFormat;
      sampleQueue = new DiscardingTrackOutput();
    }

    @Override
    public int readSampleData(
            DataSource2 input, int length, boolean allowEndOfInput, int sampleDataPart)
            throws IOException {
      TrackOutput delegate = Util.castNonNull(this.delegate);
      return delegate.sampleData(input, length, allowEndOfInput);
    }

    @Override
    public void writeSampleData(ParsableByteArray data, int length, int sampleDataPart) {
      TrackOutput delegate = Util.castNonNull(this.delegate);
      delegate.sampleData(data, length);
    }

    @Override
    public void format(com.google.android.exoplayer2.Format format) {
      // The format is kept so a later bindTo can replay it to a new sink.
      this.format =
              overrideFormat != null ? format.withManifestFormatInfo(overrideFormat) : format;
      Util.castNonNull(delegate).format(this.format);
    }

    @Override
    public void sampleMetadata(
            long timeUs,
            int flags,
            int size,
            int offset,
            TrackOutput.CryptoData cryptoData) {
      // Example: with a cut-off of 5000000 us, the sample at 5000000 us switches the delegate to
      // sampleQueue. Every following sample goes there too, whatever its time, until bindTo sets a
      // new delegate.
      if (sampleOffsetUs != -9223372036854775807L && timeUs >= sampleOffsetUs) {
        delegate = sampleQueue;
      }

      TrackOutput delegate = Util.castNonNull(this.delegate);
      delegate.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }

    public void bindTo(
            TrackOutputProvider trackOutputProvider, long endTimeUs) {
      // A null provider discards all output and leaves the cut-off unchanged.
      if (trackOutputProvider == null) {
        delegate = sampleQueue;
        return;
      }
      // Route output to the track output supplied by the provider.
      sampleOffsetUs = endTimeUs;
      delegate = trackOutputProvider.track(trackId, trackType);
      // Replays the last format so the new sink has it before any further samples.
      if (format != null) {
        delegate.format(format);
      }
    }
  }
}
