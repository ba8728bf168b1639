/*
 * Reads one font description JSON object into a FontInfo. The reader must be positioned at the
 * start of an object, and readFontInfo consumes it through endObject. Keys are matched by their
 * index in OPTIONS, so the order of that list and the switch cases must stay in step.
 */
package unnamed;

import java.io.EOFException;

public abstract class FontParser {

    /**
     * Each name's position is its case number in readFontInfo, so reordering these names changes
     * which field each key fills.
     */
    public static final JsonReader2.JsonOptions OPTIONS =
            JsonReader2.JsonOptions.of("fFamily", "fName", "fStyle", "ascent");

    public static FontInfo readFontInfo(JsonReader2 reader) throws EOFException, JsonParseException2 {
        reader.beginObject();
        String family = null;
        String name = null;
        String style = null;
        // Keys absent from the JSON leave the strings null and ascent at 0.
        float ascent = 0;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    family = reader.nextString();
                    break;
                case 1:
                    name = reader.nextString();
                    break;
                case 2:
                    style = reader.nextString();
                    break;
                case 3:
                    ascent = (float) reader.nextDouble();
                    break;
                // Any key not in OPTIONS is skipped along with its value, so the reader stays
                // aligned for the next name.
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new FontInfo(family, name, style, ascent);
    }
}
