/*
 * Decodes one sample of MP4-embedded WebVTT into a list of cues. z loads the bytes into the shared
 * buffer and walks top-level boxes, each with an 8-byte header of size then type. Cue boxes go to
 * parseCues and every other box is skipped. parseCues reads the child boxes of one cue, taking
 * settings from one child type and text from another, and builds the cue from them.
 */
package unnamed;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Mp4WebvttSubtitleDecoder extends vW0 {
    public final ww0 buffer = new ww0();

    public Mp4WebvttSubtitleDecoder() {
        super("Mp4WebvttDecoder");
    }

    @Override
    public u31 z(byte[] bytes, int length, boolean reset) throws SubtitleDecoderException {
        buffer.S(bytes, length);
        List<yy> cues = new ArrayList<>();

        // Example: a 40-byte cue box leaves 32 body bytes for parseCues, while any other box
        // advances the buffer by boxSize - 8.
        while (buffer.a() > 0) {
            if (buffer.a() < 8) {
                throw new SubtitleDecoderException("Incomplete Mp4Webvtt Top Level box header found.");
            }

            int boxSize = buffer.q();
            int boxType = buffer.q();

            // 'vttc' cue box
            if (boxType == 1987343459) {
                cues.add(parseCues(buffer, boxSize - 8));
            } else {
                buffer.V(boxSize - 8);
            }
        }

        return new tp0(cues);
    }

    public static yy parseCues(ww0 boxData, int remainingLength)
            throws SubtitleDecoderException {
        CharSequence text = null;
        yy.b cueBuilder = null;

        while (remainingLength > 0) {
            if (remainingLength < 8) {
                throw new SubtitleDecoderException("Incomplete vtt cue box header found.");
            }

            int boxSize = boxData.q();
            int boxType = boxData.q();
            remainingLength -= 8;

            int payloadSize = boxSize - 8;
            // Every child payload is read as text and then skipped, whatever its type, so the
            // buffer stays aligned on the next header.
            String subBoxString = Ne1.F(boxData.e(), boxData.f(), payloadSize);
            boxData.V(payloadSize);
            remainingLength -= payloadSize;

            // 'sttg' settings box, 'payl' payload box
            if (boxType == 1937011815) {
                cueBuilder = Qj1.o(subBoxString);
            } else if (boxType == 1885436268) {
                text = Qj1.q(null, subBoxString.trim(), Collections.emptyList());
            }
        }

        if (text == null) {
            text = "";
        }

        // A cue with no payload box gets empty text, and a later child of the same type replaces
        // an earlier one.
        return cueBuilder != null ? cueBuilder.o(text).a() : Qj1.l(text);
    }
}
