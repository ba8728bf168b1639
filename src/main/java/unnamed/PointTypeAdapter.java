/*
 * Reads a point as two numbers, which may be wrapped in a JSON array, and converts them from
 * hundredths to the given scale.
 */
package unnamed;

import java.io.EOFException;

public class PointTypeAdapter implements ValueParser {

    public static final PointTypeAdapter INSTANCE = new PointTypeAdapter();

    @Override
    public FloatPair parse(JsonValueReader reader, float scale) throws EOFException, JsonFormatException {
        boolean array = reader.peek() == JsonValueReader.Token.BEGIN_ARRAY;

        if (array) {
            reader.beginArray();
        }
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();

        // Any values after the second number are skipped, so endArray finds the reader at the
        // array's end.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (array) {
            reader.endArray();
        }
        // Each coordinate is divided by 100 and then multiplied by scale; for example 50 with
        // scale 2 gives 1.0.
        return new FloatPair(x / 100f * scale, y / 100f * scale);
    }
}
