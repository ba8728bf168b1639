package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.mp4.MotionPhotoMetadata;

import java.io.IOException;

/** Extracts data from a Motion Photo JPEG. */
public final class MotionPhotoJpegExtractor implements Extractor {

  // Extractor states.
  private static final int STATE_READING_FILE_MARKER = 0;
  private static final int STATE_READING_SEGMENT_LENGTH = 1;
  private static final int STATE_READING_SEGMENT = 2;
  private static final int STATE_READING_MOTION_PHOTO_VIDEO = 4;
  private static final int STATE_READING_MP4 = 5;
  private static final int STATE_PASSTHROUGH = 6;

  // Read results.
  private static final int RESULT_CONTINUE = 0;
  private static final int RESULT_SEEK = 1;
  private static final int RESULT_END_OF_INPUT = -1;

  // JPEG markers.
  private static final int MARKER_SOI = 0xFFD8;
  private static final int MARKER_SOS = 0xFFDA;
  private static final int MARKER_APP0 = 0xFFE0;
  private static final int MARKER_APP1 = 0xFFE1;

  // "Exif" identifier of an APP1 segment.
  private static final long EXIF_HEADER = 0x45786966L;

  // XMP constants.
  private static final String XMP_HEADER = "http://ns.adobe.com/xap/1.0/";

  public final ParsableByteArray scratch;

  public ExtractorOutput output;
  public int state;
  public int marker;
  public int segmentLength;
  public MotionPhotoMetadata motionPhotoMetadata;

  public ExtractorInput input;
  public OffsetExtractorInput wrappedInput;
  public Mp4Extractor mp4Extractor;
  public long motionPhotoOffset;

  /** Creates a new extractor for Motion Photo JPEGs. */
  public MotionPhotoJpegExtractor() {
    // Six bytes hold the four-byte Exif identifier plus the two bytes after it in sniff. All other
    // reads use two.
    scratch = new ParsableByteArray(6);
    // -1 means no video offset is known yet. At SOS this sends readMarker to passthrough instead
    // of the video.
    motionPhotoOffset = -1L;
  }

  /**
   * Parses Motion Photo metadata given an XMP string.
   *
   * @param xmpString The XMP string.
   * @param videoLength The video length.
   * @return The Motion Photo metadata, or null if the length is unset or the XMP string cannot be
   *     parsed.
   */
  public static MotionPhotoMetadata parseMotionPhotoMetadata(String xmpString, long videoLength)
      throws IOException {
    // An input length of -1 is unknown, so no metadata is parsed and the file is treated as a
    // plain JPEG.
    if (videoLength == -1L) {
      return null;
    }

    XmpMotionPhotoParser xmpMotionPhotoParser = XmpParser.create(xmpString);
    return xmpMotionPhotoParser == null
        ? null
        : xmpMotionPhotoParser.parse(videoLength);
  }

  // Extractor implementation.

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    // Sniffing only peeks, so the read position is unchanged for read().
    if (readUnsignedShort(input) != MARKER_SOI) {
      return false;
    }
    marker = readUnsignedShort(input);
    // An optional APP0 segment may precede the APP1 segment.
    if (marker == MARKER_APP0) {
      skip(input);
      marker = readUnsignedShort(input);
    }
    if (marker != MARKER_APP1) {
      return false;
    }
    // Steps over the APP1 length field, then expects "Exif" followed by two zero bytes.
    input.advancePeekPosition(2);
    scratch.reset(6);
    input.peekFully(scratch.getData(), 0, 6);
    return scratch.readUnsignedInt() == EXIF_HEADER && scratch.readUnsignedShort() == 0;
  }

  @Override
  public void init(ExtractorOutput output) {
    this.output = output;
  }

  /**
   * Each call performs one state step and returns. RESULT_CONTINUE asks the caller to call again.
   */
  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    switch (state) {
      case STATE_READING_FILE_MARKER:
        readMarker(input);
        return RESULT_CONTINUE;
      case STATE_READING_SEGMENT_LENGTH:
        readSegmentLength(input);
        return RESULT_CONTINUE;
      case STATE_READING_SEGMENT:
        readSegment(input);
        return RESULT_CONTINUE;
      case STATE_READING_MOTION_PHOTO_VIDEO:
        long position = input.getPosition();
        // The video must be sniffed from exactly motionPhotoOffset, so any other position first
        // requests a seek there.
        if (position != motionPhotoOffset) {
          seekPosition.position = motionPhotoOffset;
          return RESULT_SEEK;
        }
        readMotionPhotoVideo(input);
        return RESULT_CONTINUE;
      case STATE_READING_MP4:
        // A different input instance needs a new wrapper, otherwise positions would no longer be
        // offset against the new input.
        if (wrappedInput == null || input != this.input) {
          this.input = input;
          wrappedInput = new OffsetExtractorInput(input, motionPhotoOffset);
        }
        int result = Assertions.checkNotNull(mp4Extractor).read(wrappedInput, seekPosition);
        // The MP4 extractor works in positions relative to the video start. Its seek target is
        // shifted back to file positions, e.g. offset 2,000,000 and target 500 gives 2,000,500.
        if (result == RESULT_SEEK) {
          seekPosition.position += motionPhotoOffset;
        }
        return result;
      case STATE_PASSTHROUGH:
        return RESULT_END_OF_INPUT;
      default:
        throw new IllegalStateException();
    }
  }

  @Override
  public void seek(long position, long timeUs) {
    // Position 0 restarts parsing at the JPEG start and drops the MP4 extractor. Any other
    // position is passed on only while in the MP4 state.
    if (position == 0) {
      state = STATE_READING_FILE_MARKER;
      mp4Extractor = null;
    } else if (state == STATE_READING_MP4) {
      Assertions.checkNotNull(mp4Extractor).seek(position, timeUs);
    }
  }

  @Override
  public void release() {
    if (mp4Extractor != null) {
      mp4Extractor.release();
    }
  }

  /** Reads a file marker ({@link #STATE_READING_FILE_MARKER}). */
  public final void readMarker(ExtractorInput input) throws IOException {
    scratch.reset(/* limit= */ 2);
    input.readFully(scratch.getData(), /* offset= */ 0, /* length= */ 2);
    marker = scratch.readUnsignedShort();
    // SOS begins the image data, so no further segments are parsed after it.
    if (marker == MARKER_SOS) {
      if (motionPhotoOffset != -1L) {
        state = STATE_READING_MOTION_PHOTO_VIDEO;
      } else {
        setUpPassthrough();
      }
    } else if ((marker < 0xFFD0 || marker > 0xFFD9) && marker != 0xFF01) {
      // Markers 0xFFD0 to 0xFFD9 and 0xFF01 have no segment length.
      state = STATE_READING_SEGMENT_LENGTH;
    }
  }

  /** Reads a segment length ({@link #STATE_READING_SEGMENT_LENGTH}). */
  public final void readSegmentLength(ExtractorInput input) throws IOException {
    scratch.reset(/* limit= */ 2);
    input.readFully(scratch.getData(), /* offset= */ 0, /* length= */ 2);
    // The length field counts its own two bytes, e.g. 0x0010 leaves 14 payload bytes.
    segmentLength = scratch.readUnsignedShort() - 2;
    state = STATE_READING_SEGMENT;
  }

  /** Reads a segment ({@link #STATE_READING_SEGMENT}). */
  public final void readSegment(ExtractorInput input) throws IOException {
    if (marker == MARKER_APP1) {
      ParsableByteArray parsableByteArray = new ParsableByteArray(segmentLength);
      input.readFully(parsableByteArray.getData(), /* offset= */ 0, segmentLength);
      // Only the first APP1 segment whose leading string is the XMP header sets the metadata;
      // later ones are read and ignored.
      if (motionPhotoMetadata == null && XMP_HEADER.equals(parsableByteArray.readString())) {
        String xmpString = parsableByteArray.readString();
        if (xmpString != null) {
          motionPhotoMetadata = parseMotionPhotoMetadata(xmpString, input.getLength());
          if (motionPhotoMetadata != null) {
            motionPhotoOffset = motionPhotoMetadata.d;
          }
        }
      }
    } else {
      input.skipFully(segmentLength);
    }
    state = STATE_READING_FILE_MARKER;
  }

  /**
   * Sniffs the motion photo video at the motion photo offset
   * ({@link #STATE_READING_MOTION_PHOTO_VIDEO}).
   */
  public final void readMotionPhotoVideo(ExtractorInput input) throws IOException {
    // Peeks one byte to learn whether any data exists at the offset. With none, the file is
    // handled as a plain JPEG.
    boolean endOfInputReached = !input.tryPeekFully(
        scratch.getData(), /* offset= */ 0, /* length= */ 1, /* allowEndOfInput= */ true);
    if (endOfInputReached) {
      setUpPassthrough();
    } else {
      // Undoes the one-byte peek so MP4 sniffing starts exactly at the offset.
      input.resetPeekPosition();
      if (mp4Extractor == null) {
        mp4Extractor = new Mp4Extractor();
      }
      // Positions seen by the MP4 extractor are relative to motionPhotoOffset, which the seek
      // adjustment in read() relies on.
      wrappedInput = new OffsetExtractorInput(input, motionPhotoOffset);
      if (mp4Extractor.sniff(wrappedInput)) {
        mp4Extractor.init(
            new MotionPhotoExtractorOutput(motionPhotoOffset, Assertions.checkNotNull(output)));
        outputMotionPhotoMetadata();
      } else {
        setUpPassthrough();
      }
    }
  }

  /** Outputs motion photo metadata and sets the state to {@link #STATE_READING_MP4}. */
  public final void outputMotionPhotoMetadata() {
    MotionPhotoMetadata motionPhotoMetadata =
        Assertions.checkNotNull(this.motionPhotoMetadata);
    outputMetadata(motionPhotoMetadata);
    state = STATE_READING_MP4;
  }

  /** Sets up passthrough and sets the state to {@link #STATE_PASSTHROUGH}. */
  public final void setUpPassthrough() {
    // Passthrough still declares the image track, with empty metadata, before ending tracks.
    // read() then reports end of input.
    outputMetadata();
    Assertions.checkNotNull(output).endTracks();
    output.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
    state = STATE_PASSTHROUGH;
  }

  /** Outputs metadata on an image track with ID 1024. */
  public final void outputMetadata(Metadata.Entry... entries) {
    // With no entries, the format still carries an empty Metadata, as passthrough uses.
    Assertions.checkNotNull(output)
        .track(1024, 4)
        .format(
            new com.google.android.exoplayer2.m.b()
                .M("image/jpeg")
                .Z(new Metadata(entries))
                .G());
  }

  /** Peeks an unsigned short. */
  public final int readUnsignedShort(ExtractorInput input) throws IOException {
    // Only peeks, so it advances the peek position by two and leaves the read position unchanged.
    scratch.reset(2);
    input.peekFully(scratch.getData(), 0, 2);
    return scratch.readUnsignedShort();
  }

  /** Advances the peek position past a segment whose length is peeked first. */
  public final void skip(ExtractorInput input) throws IOException {
    scratch.reset(2);
    input.peekFully(scratch.getData(), 0, 2);
    // The length value includes its own two bytes, already peeked, so only length minus two is
    // skipped.
    input.advancePeekPosition(scratch.readUnsignedShort() - 2);
  }
}
