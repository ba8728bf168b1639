/*
 * Sets up one output track per caption Format and hands SEI payloads from writeSamples to those
 * tracks through CeaSeiReader. initTracks must run before writeSamples, because the tracks array
 * starts with empty slots that are filled in list order. For each format, generateNewId is called
 * first, so the track id and any fallback format id read afterwards belong to that track. The MIME
 * type is checked against the CEA-608 and CEA-708 caption types before the track format is set.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.Format;

import java.util.List;

public final class CaptionTrackWriter {
    public final List captions;
    public final TrackOutput[] tracks;

    public CaptionTrackWriter(List<Format> list) {
        this.captions = list;
        this.tracks = new TrackOutput[list.size()];
    }

    public void writeSamples(long timeUs, ParsableByteArray parsableByteArray) {
        CeaSeiReader.consumeSeiMessages(timeUs, parsableByteArray, this.tracks);
    }

    public void initTracks(ExtractorOutput extractorOutput, TrackIdInfo.Generator generator) {
        for (int i = 0; i < this.tracks.length; i++) {
            generator.generateNewId();
            TrackOutput trackOutput = extractorOutput.track(generator.getTrackId(), 3);
            Format format = (Format) this.captions.get(i);
            String mimeType = format.l;
            Assertions.b("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType), "Invalid closed caption MIME type provided: " + mimeType);
            String formatId = format.a;
            // A caption format with no id of its own takes the generator's current format id,
            // which generateNewId has just advanced for this track.
            if (formatId == null) {
                formatId = generator.getFormatId();
            }
            trackOutput.format(new Format.Builder().U(formatId).g0(mimeType).i0(format.d).X(format.c).H(format.I).V(format.n).G());
            this.tracks[i] = trackOutput;
        }
    }
}
