package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

/**
 * Reads from an ExtractorInput and can seek to a position. It also exposes its seek points.
 */
public interface SeekableExtractor {

  long read (ExtractorInput input) throws IOException ;

  void seek (long position);

  SeekPointsResult getSeekMap();

}
