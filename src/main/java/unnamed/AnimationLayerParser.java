/*
 * Reads one JSON object field by field into a StarShapeSpec. Each key is matched against NAMES,
 * and the resulting index picks which local slot to fill. Animated values are read through
 * ParserSupport and the position through ItemSourceParser. Unknown keys are skipped, and any slot
 * whose key never appears stays null, or keeps its default for the two booleans.
 */
package unnamed;

import java.io.EOFException;

public abstract class AnimationLayerParser {
    /**
     * The order of these keys is a contract: selectName returns a key's position in this list, and
     * the switch cases 0 through 10 depend on it, so reordering or inserting here silently moves
     * fields.
     */
    public static final JsonReader2.JsonOptions NAMES = ((JsonReader2.JsonOptions) null).of("nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd", "d");

    public static StarShapeSpec parseLayer(final JsonReader2 reader, final DecodeContext context, final int n) throws EOFException, JsonParseException2 {
        boolean hidden = false;
        // The caller's n gives the starting direction, so a layer with no "d" key counts as
        // reversed only when n is 3.
        boolean reversed = n == 3;
        String name = null;
        StarShapeSpec.ShapeType type = null;
        Brush points = null;
        FilterableItemSource position = null;
        Brush rotation = null;
        Brush innerRadius = null;
        Brush outerRadius = null;
        Brush innerRoundness = null;
        Brush outerRoundness = null;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    type = StarShapeSpec.ShapeType.fromValue(reader.nextInt());
                    break;
                case 2:
                    points = ParserSupport.parseValueWithScale(reader, context, false);
                    break;
                case 3:
                    position = ItemSourceParser.parse(reader, context);
                    break;
                case 4:
                    rotation = ParserSupport.parseValueWithScale(reader, context, false);
                    break;
                case 5:
                    outerRadius = ParserSupport.parseValue(reader, context);
                    break;
                case 6:
                    outerRoundness = ParserSupport.parseValueWithScale(reader, context, false);
                    break;
                case 7:
                    innerRadius = ParserSupport.parseValue(reader, context);
                    break;
                case 8:
                    innerRoundness = ParserSupport.parseValueWithScale(reader, context, false);
                    break;
                case 9:
                    hidden = reader.nextBoolean();
                    break;
                case 10:
                    // A "d" key overrides the n default and is tested the same way: 3 gives true
                    // and any other integer gives false.
                    reversed = reader.nextInt() == 3;
                    break;
                default:
                    // Both the name and its value must be skipped, or the reader would be left on
                    // an unread value for the next hasNext loop.
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        // The argument order here differs from the key order: inner radius and inner roundness
        // come before the outer ones.
        return new StarShapeSpec(name, type, points, position, rotation, innerRadius, outerRadius, innerRoundness, outerRoundness, hidden, reversed);
    }
}
