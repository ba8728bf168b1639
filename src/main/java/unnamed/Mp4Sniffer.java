package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public abstract class Mp4Sniffer {
    public static final int[] SUPPORTED_BRANDS =
            new int[]{
                    0x69736f6d,  // isom
                    0x69736f32,  // iso2
                    0x69736f33,  // iso3
                    0x69736f34,  // iso4
                    0x69736f35,  // iso5
                    0x69736f36,  // iso6
                    0x69736f39,  // iso9
                    0x61766331,  // avc1
                    0x68766331,  // hvc1
                    0x68657631,  // hev1
                    0x61763031,  // av01
                    0x6d703431,  // mp41
                    0x6d703432,  // mp42
                    0x33673261,  // 3g2a
                    0x33673262,  // 3g2b
                    0x33677236,  // 3gr6
                    0x33677336,  // 3gs6
                    0x33676536,  // 3ge6
                    0x33676736,  // 3gg6
                    0x4d345620,  // M4V
                    0x4d344120,  // M4A
                    0x66347620,  // f4v
                    0x6b646469,  // kddi
                    0x4d345650,  // M4VP
                    0x71742020,  // qt
                    0x4d534e56,  // MSNV
                    0x64627931,  // dby1
                    0x69736d6c,  // isml
                    0x70696666,  // piff
            };

    /**
     * Returns whether it's possible to sniff an MP4 stream from the {@link ExtractorInput}.
     *
     * @param input Input stream to sniff.
     * @return Whether the input stream can be sniffed.
     * @throws IOException If an error occurs reading from the input.
     */
    public static boolean sniff(ExtractorInput input) throws IOException {
        return sniffInternal(input, true, false);
    }

    /**
     * Returns whether it's possible to sniff an unfragmented MP4 stream from the {@link ExtractorInput}.
     * Returns false if the input is a fragmented MP4.
     *
     * @param input Input stream to sniff.
     * @param acceptHeic If true, files listing a 'heic' brand are accepted.
     * @return Whether the input stream can be sniffed.
     * @throws IOException If an error occurs reading from the input.
     */
    public static boolean sniffUnfragmented(ExtractorInput input, boolean acceptHeic)
            throws IOException {
        return sniffInternal(input, false, acceptHeic);
    }

    public static boolean sniffInternal(
            ExtractorInput input, boolean fragmented, boolean acceptHeic) throws IOException {
        long inputLength = input.c();
        // Searches at most 4096 bytes, or the whole input if it is shorter. For example, a
        // 1000-byte input searches 1000 bytes, and an unknown length (-1) searches 4096.
        int bytesToSearch =
                (inputLength == -1 || inputLength > 4096)
                        ? 4096
                        : (int) inputLength;
        int bytesSearched = 0;
        boolean foundGoodFileType = false;
        boolean isFragmented = false;

        ParsableByteArray buffer = new ParsableByteArray(64);
        while (bytesSearched < bytesToSearch) {
            int headerSize = 8;
            buffer.Q(headerSize);
            if (!input.k(buffer.e(), 0, headerSize, true)) {
                break;
            }
            long atomSize = buffer.J();
            int atomType = buffer.q();
            if (atomSize == 1) {
                // The extended atom size is contained in the next 8 bytes.
                input.u(buffer.e(), headerSize, 8);
                headerSize += 8;
                buffer.T(headerSize);
                atomSize = buffer.A();
            } else if (atomSize == 0) {
                // The atom extends to the end of the file.
                long fileEndPosition = input.c();
                if (fileEndPosition != -1) {
                    atomSize = fileEndPosition - input.l() + headerSize;
                }
            }
            // Also rejects an atomSize of 0 when the input length is unknown, since the size then
            // stays 0.
            if (atomSize < headerSize) {
                // The file is invalid because the atom size is too small for its header.
                return false;
            }
            // Only the header counts here; the data bytes are added once the atom is known to be
            // read or skipped.
            bytesSearched += headerSize;
            // moov data is not skipped: continue leaves the input just after the header, so the
            // next pass reads moov's first child atom.
            if (atomType == 0x6d6f6f76) { // moov
                // Widen the search so that it covers the whole moov atom, but not past the input.
                bytesToSearch += (int) atomSize;
                if (inputLength != -1 && bytesToSearch > inputLength) {
                    bytesToSearch = (int) inputLength;
                }
                continue;
            } else if (atomType == 0x6d6f6f66 || atomType == 0x6d766578) { // moof, mvex
                isFragmented = true;
                break;
            }
            // Passing this check also keeps atomSize - headerSize within int range for the cast
            // below, because bytesToSearch is an int.
            if (bytesSearched + atomSize - headerSize >= bytesToSearch) {
                // The atom extends to or beyond the end of the search length for the file, so we finish
                // searching.
                break;
            }
            int atomDataSize = (int) (atomSize - headerSize);
            bytesSearched += atomDataSize;
            if (atomType == 0x66747970) { // ftyp
                // ftyp data must hold at least a major brand and a minor version of 4 bytes each.
                if (atomDataSize < 8) {
                    return false;
                }
                buffer.Q(atomDataSize);
                input.u(buffer.e(), 0, atomDataSize);
                // For example, 20 data bytes give 5 ints: the major brand, the minor version, then
                // three compatible brands. Bytes beyond a multiple of 4 are not checked.
                int atomDataIntCount = atomDataSize / 4;
                for (int i = 0; i < atomDataIntCount; i++) {
                    if (i == 1) {
                        // This index refers to the minorVersion, not a brand, so skip it.
                        buffer.V(4);
                    } else {
                        if (isSupportedBrand(buffer.q(), acceptHeic)) {
                            foundGoodFileType = true;
                            break;
                        }
                    }
                }
                if (!foundGoodFileType) {
                    // Reject the file if it's not of an accepted brand type.
                    return false;
                }
            } else if (atomDataSize != 0) {
                input.n(atomDataSize);
            }
        }
        // A stream without an accepted ftyp fails, and a stream is accepted only when its
        // fragmented state matches the caller's request.
        return foundGoodFileType && fragmented == isFragmented;
    }

    public static boolean isSupportedBrand(int brand, boolean acceptHeic) {
        // Compares only the top three bytes, so any fourth character after 3gp matches.
        if (brand >>> 8 == (('3' << 16) | ('g' << 8) | 'p')) {
            // Major brand is 3gpx.
            return true;
        }
        // heic counts only when the caller allows it.
        if (brand == 0x68656963 && acceptHeic) { // heic
            return true;
        }
        for (int supportedBrand : SUPPORTED_BRANDS) {
            if (supportedBrand == brand) {
                return true;
            }
        }
        return false;
    }

}
