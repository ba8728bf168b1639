package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;

import java.io.EOFException;
import java.io.IOException;
import java.util.Map;

/**
 * Chooses one extractor for a stream and keeps it across calls to d until release clears it.
 */
public final class ExtractorSniffer implements com.google.android.exoplayer2.source.m {

    public final hQ extractorsFactory;

    public cQ extractor;
    public dQ extractorInput;

    /**
     * @param extractorsFactory A factory from which to obtain the extractors to sniff.
     */
    public ExtractorSniffer(hQ extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }

    /**
     * Initializes the extractor wrapper to read the specified input.
     *
     * @param dataSource      A data source from which the container can be read.
     * @param uri             The URI of {@code dataSource}.
     * @param responseHeaders The current set of received response headers.
     * @param position        The initial position in the stream.
     * @param length          The length of the stream.
     * @param output          The output that will be used to initialize the extractor.
     * @throws IOException If an error occurs reading from the input.
     */
    @Override
    public void d(
            DataSource2 dataSource,
            Uri uri,
            Map responseHeaders,
            long position,
            long length,
            eQ output)
            throws IOException {
        // A fresh input over the data source is made on every call, even when an extractor is
        // already chosen.
        dQ extractorInput = new eC(dataSource, position, length);
        this.extractorInput = extractorInput;
        // The choice is made only once. Later calls just replace the input.
        if (extractor == null) {
            cQ[] extractors = extractorsFactory.c(uri, responseHeaders);

            // A lone candidate is taken without sniffing it first.
            if (extractors.length == 1) {
                cQ extractor = extractors[0];
                this.extractor = extractor;
            } else {
                for (cQ readerCandidate : extractors) {
                    // Candidates are tried in array order and the first one accepted wins. An
                    // EOFException only skips that candidate, while other IOExceptions propagate.
                    try {
                        if (readerCandidate.g(extractorInput)) {
                            this.extractor = readerCandidate;
                            break;
                        }
                    } catch (EOFException e) {
                        // Do nothing.
                    } finally {
                        // This runs after every candidate, whether it was accepted, rejected or
                        // hit end of input.
                        O6.g(extractor != null || extractorInput.getPosition() == position);
                        extractorInput.q();
                    }
                }
                // No candidate accepted the input, so the exception lists every extractor that was
                // tried.
                if (extractor == null) {
                    throw new UnrecognizedInputFormatException(
                            "None of the available extractors ("
                                    + Ne1.N(extractors)
                                    + ") could read the stream.",
                            (Uri) O6.e(uri));
                }
            }
            extractor.c(output);
        }
    }

    /** Releases any acquired resources. */
    @Override
    public void release() {
        // Clearing the extractor makes the next call to d choose again.
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        extractorInput = null;
    }

    /** Seeks the current extractor. */
    @Override
    public void a(long position, long seekTimeUs) {
        ((cQ) O6.e(extractor)).a(position, seekTimeUs);
    }

    /** Returns the current input position, or -1 if there is no input. */
    @Override
    public long b() {
        return extractorInput != null ? extractorInput.getPosition() : -1L;
    }

    /** Resets the extractor if it is a {@link ResettableExtractor}. */
    @Override
    public void c() {
        if (extractor instanceof ResettableExtractor) {
            ((ResettableExtractor) extractor).reset();
        }
    }

    @Override
    public int e(Oy0 positionHolder) throws IOException {
        return ((cQ) O6.e(extractor))
                .f((dQ) O6.e(extractorInput), positionHolder);
    }

}
