/*
 * Parses one JSON object into a TextLayer, reading keys in any order. Unknown keys are skipped,
 * and absent keys keep their defaults: null text and font, zero numbers and colors, centered
 * alignment, stroke over fill, and null position and size. Only position and size are multiplied
 * by scale; fontSize, lineHeight and strokeWidth are stored as read.
 */
package unnamed;

import android.graphics.PointF;

import java.io.EOFException;

public class TextDocumentParser implements ValueParser {
    public static final TextDocumentParser INSTANCE = new TextDocumentParser();
    /**
     * The position of each name here is its case number in the switch, so "t" is 0 and "sz" is 12;
     * reordering this list breaks the mapping.
     */
    public static final JsonReader2.JsonOptions NAMES = JsonReader2.JsonOptions.of("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of", "ps", "sz");

    @Override
    public TextLayer parse(JsonReader2 reader, float scale) throws EOFException, JsonParseException2 {
        String text = null;
        String fontFamily = null;
        TextLayer.TextAlignment justification = TextLayer.TextAlignment.CENTER;
        float fontSize = 0f, lineHeight = 0f, baselineShift = 0f, strokeWidth = 0f;
        int tracking = 0, fillColor = 0, strokeColor = 0;
        boolean strokeOverFill = true;
        PointF position = null;
        PointF size = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1:
                    fontFamily = reader.nextString();
                    break;
                case 2:
                    fontSize = (float) reader.nextDouble();
                    break;
                case 3:
                    int value = reader.nextInt();
                    // Values from 0 up to CENTER's ordinal index the enum directly; anything else,
                    // for example -1, falls back to CENTER.
                    if (value <= TextLayer.TextAlignment.CENTER.ordinal() && value >= 0) {
                        justification = TextLayer.TextAlignment.values()[value];
                    } else {
                        justification = TextLayer.TextAlignment.CENTER;
                    }
                    break;
                case 4:
                    tracking = reader.nextInt();
                    break;
                case 5:
                    lineHeight = (float)reader.nextDouble();
                    break;
                case 6:
                    baselineShift = (float)reader.nextDouble();
                    break;
                case 7:
                    // Both colors are decoded by JsonValueReader.readColor into an int and default
                    // to 0 when absent.
                    fillColor = JsonValueReader.readColor(reader);
                    break;
                case 8:
                    strokeColor = JsonValueReader.readColor(reader);
                    break;
                case 9:
                    strokeWidth = (float)reader.nextDouble();
                    break;
                case 10:
                    strokeOverFill = reader.nextBoolean();
                    break;
                case 11:
                    reader.beginArray();
                    // Reads a two-number array as x then y and scales each; for example [10, 20]
                    // with scale 2 gives (20, 40).
                    position = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
                    reader.endArray();
                    break;
                case 12:
                    reader.beginArray();
                    size = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
                    reader.endArray();
                    break;
                // For a name outside NAMES, both the name and its entire value are skipped so that
                // the reader stays positioned at the next key.
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // The arguments must follow TextLayer's constructor order exactly, since several adjacent
        // ones share the float or int type.
        return new TextLayer(text, fontFamily, fontSize, justification, tracking, lineHeight,
                baselineShift, fillColor, strokeColor, strokeWidth, strokeOverFill, position, size);
    }
}
