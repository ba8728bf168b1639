/*
 * Turns ID3 tags carried in a packetized stream into metadata samples on a single track.
 * createTracks must run first, because consume and packetFinished require trackOutput.
 * packetStarted opens a sample only when the flag bit with value 4 is set. consume then buffers
 * the 10-byte header to learn the tag size and streams up to that many bytes to the track.
 * packetFinished commits the sample only once exactly that size has been written, and seek drops
 * any partial sample.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.Format;

/** Reads ID3 tags and outputs each tag as a metadata sample. */
public final class Id3Reader implements ElementaryStreamReader {

  public final ParsableByteArray id3HeaderBuffer;

  public TrackOutput trackOutput;

  public boolean writingSample;
  public long sampleTimeUs;
  public int sampleSize;
  public int bytesRead;

  /** Creates a new reader for ID3 tags. */
  public Id3Reader() {
    // 10 bytes: the ID3 tag header
    id3HeaderBuffer = new ParsableByteArray(10);
    // Sentinel for no known sample time: packetStarted keeps the old time when it receives this
    // value, and packetFinished skips sampleMetadata while it is held.
    sampleTimeUs = -9223372036854775807L;
  }

  @Override
  public void createTracks(ExtractorOutput extractorOutput, TrackIdInfo.TrackIdGenerator idGenerator) {
    idGenerator.generateNewId();
    trackOutput = extractorOutput.track(idGenerator.getTrackId(), 5);
    trackOutput.format(new Format.Builder().setId(idGenerator.getFormatId())
            .setSampleMimeType("application/id3")
            .build());
  }

  @Override
  public void seek() {
    writingSample = false;
    sampleTimeUs = -9223372036854775807L;
  }

  @Override
  public void packetStarted(long pesTimeUs, int flags) {
    if ((flags & 4) == 0) {
      return;
    }
    writingSample = true;
    if (pesTimeUs != -9223372036854775807L) {
      sampleTimeUs = pesTimeUs;
    }
    sampleSize = 0;
    bytesRead = 0;
  }

  @Override
  public void consume(ParsableByteArray data) {
    Assertions.checkStateNotNull(trackOutput);

    if (!writingSample) {
      return;
    }

    int bytesAvailable = data.bytesLeft();
    if (bytesRead < 10) {
      int headerBytesAvailable = Math.min(bytesAvailable, 10 - bytesRead);
      // Copies header bytes without advancing data's position, so sampleData below still writes
      // these same bytes as the start of the sample.
      System.arraycopy(
              data.getData(), data.getPosition(), id3HeaderBuffer.getData(), bytesRead, headerBytesAvailable);
      if (bytesRead + headerBytesAvailable == 10) {
        id3HeaderBuffer.setPosition(0);
        // the header must start with "ID3"
        if (73 != id3HeaderBuffer.readUnsignedByte()
                || 68 != id3HeaderBuffer.readUnsignedByte()
                || 51 != id3HeaderBuffer.readUnsignedByte()) {
          Logger5.warn("Id3Reader", "Discarding invalid ID3 tag");
          writingSample = false;
          return;
        }
        // Skips the two version bytes and the flags byte. The four synchsafe bytes that follow
        // give the tag size without the header, so a size of 1000 yields a sampleSize of 1010.
        id3HeaderBuffer.skipBytes(/* bytes= */ 3);
        sampleSize = 10 + id3HeaderBuffer.readSynchSafeInt();
      }
    }

    int bytesToOutput = Math.min(bytesAvailable, sampleSize - bytesRead);
    trackOutput.sampleData(data, bytesToOutput);
    bytesRead += bytesToOutput;
  }

  @Override
  public void packetFinished() {
    Assertions.checkStateNotNull(trackOutput);
    if (writingSample
            && sampleSize != 0
            && bytesRead == sampleSize) {
      if (sampleTimeUs != -9223372036854775807L) {
        trackOutput.sampleMetadata(
                sampleTimeUs, 1, sampleSize, /* offset= */ 0, null);
      }
      writingSample = false;
    }
  }

}
