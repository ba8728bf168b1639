/*
 * Decodes ICY stream metadata into an ExoPlayer Metadata holding one IcyInfo with the raw bytes, a
 * title and a URL. decode first turns the bytes into text with decodeText, which leaves the buffer
 * rewound. It then copies the same bytes from position 0 up to the limit into the raw array.
 * Finally it scans the text for key='value'; pairs.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IcyMetadataDecoder extends MetadataDecoder {
    /**
     * Flag 32 is Pattern.DOTALL, so keys and values may span line breaks. The lazy groups stop at
     * the first "';", so in StreamTitle='A';StreamUrl='b'; each pair matches on its own.
     */
    public static final Pattern ICY_PATTERN = Pattern.compile("(.+?)='(.*?)';", 32);
    public final CharsetDecoder latin1Decoder = CharsetConstants.ISO_8859_1.newDecoder();
    public final CharsetDecoder utf8Decoder = CharsetConstants.UTF_8.newDecoder();

    @Override
    public Metadata decode(MetadataBuffer inputBuffer, ByteBuffer byteBuffer) {
        String decodeText = decodeText(byteBuffer);
        byte[] data = new byte[byteBuffer.limit()];
        byteBuffer.get(data);
        // Bytes that decode under neither charset still yield an IcyInfo with the raw bytes, but
        // with no title or URL.
        if (decodeText == null) {
            return new Metadata(new IcyInfo(data, null, null));
        }
        Matcher matcher = ICY_PATTERN.matcher(decodeText);
        String url = null;
        String title = null;
        int i = 0;
        // Each search restarts at the end of the previous match. Keys are compared after
        // AsciiText.toLowerCase, and keys other than streamurl and streamtitle are skipped. A
        // repeated key keeps its last value.
        while (matcher.find(i)) {
            String group = matcher.group(1);
            String value = matcher.group(2);
            if (group != null) {
                String key = AsciiText.toLowerCase(group);
                if (!"streamurl".equals(key)) {
                    if ("streamtitle".equals(key)) {
                        title = value;
                    }
                } else {
                    url = value;
                }
            }
            i = matcher.end();
        }
        return new Metadata(new IcyInfo(data, title, url));
    }

    // Tries UTF-8 first and falls back to Latin-1; returns null if neither decodes.
    public final String decodeText(ByteBuffer byteBuffer) {
        try {
            return this.utf8Decoder.decode(byteBuffer).toString();
        } catch (CharacterCodingException unused) {
            this.utf8Decoder.reset();
            byteBuffer.rewind();
            try {
                String charBuffer = this.latin1Decoder.decode(byteBuffer).toString();
                this.latin1Decoder.reset();
                byteBuffer.rewind();
                return charBuffer;
            } catch (CharacterCodingException unused2) {
                this.latin1Decoder.reset();
                byteBuffer.rewind();
                return null;
            }
        } finally {
            this.utf8Decoder.reset();
            byteBuffer.rewind();
        }
    }
}
