/*
 * Reads one stroke description from a JSON object into StrokeData, using short key names. Keys are
 * matched against NAMES by index, so the case numbers in parse follow that option order, and
 * unknown keys are skipped with their values. Gradient colors sit in a nested object, dash entries
 * in an array, and opacity falls back to a constant 100 when absent.
 */
package unnamed;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ShapeStrokeParser {
  /**
   * Order matters: parse's switch cases 0 to 11 correspond to these names, so inserting one shifts
   * every later case.
   */
  public static final JsonReader2.JsonOptions NAMES = JsonReader2.JsonOptions.of("nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");

  public static final JsonReader2.JsonOptions POINT_NAMES = JsonReader2.JsonOptions.of("p", "k");

  public static final JsonReader2.JsonOptions DASH_NAMES = JsonReader2.JsonOptions.of("n", "v");

  public static StrokeData parse(JsonReader2 reader, DecodeContext context) throws EOFException, JsonParseException2 {
    String name = null;

    AnimatableNumber opacity = null;

    AnimatableGradientColor color = null;

    GradientType gradientType = null;

    AnimatableVector startPoint = null;

    AnimatableVector endPoint = null;

    Brush width = null;

    StrokeEnums.LineCap capType = null;

    StrokeEnums.LineJoin joinType = null;

    float miterLimit = 0.0F;

    Brush offset = null;

    boolean hidden = false;

    List<Brush> lineDashPattern = new ArrayList<>();

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          reader.beginObject();
          // Stays -1 if the color key "k" comes before "p", and parseGradientColors then receives
          // -1.
          int points = -1;
          while (reader.hasNext()) {
            switch (reader.selectName(POINT_NAMES)) {
              case 0:
                points = reader.nextInt();
                break;
              case 1:
                color = ParserSupport.parseGradientColors(reader, context, points);
                break;
              default:
                reader.skipName();
                reader.skipValue();
                break;
            }
          }
          reader.endObject();
          break;
        case 2:
          opacity = ParserSupport.parseAnimatableNumber(reader, context);
          break;
        case 3:
          // Only 1 selects LINEAR; any other number, such as 2 or 0, gives RADIAL.
          gradientType = (reader.nextInt() == 1) ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 4:
          startPoint = ParserSupport.parseAnimatableVector(reader, context);
          break;
        case 5:
          endPoint = ParserSupport.parseAnimatableVector(reader, context);
          break;
        case 6:
          width = ParserSupport.parseBrush(reader, context);
          break;
        case 7:
          // Values are one-based, so 1 picks the first LineCap constant; 0 or a value above the
          // constant count throws ArrayIndexOutOfBoundsException.
          capType = StrokeEnums.LineCap.values()[reader.nextInt() - 1];
          break;
        case 8:
          joinType = StrokeEnums.LineJoin.values()[reader.nextInt() - 1];
          break;
        case 9:
          miterLimit = (float) reader.nextDouble();
          break;
        case 10:
          hidden = reader.nextBoolean();
          break;
        case 11:
          // Each entry names its role in "n" and its value in "v": "o" becomes the offset, "d" and
          // "g" are appended to the dash pattern in order, and any other name is dropped.
          reader.beginArray();
          while (reader.hasNext()) {
            String n = null;
            Brush dash = null;
            reader.beginObject();
            while (reader.hasNext()) {
              switch (reader.selectName(DASH_NAMES)) {
                case 0:
                  n = reader.nextString();
                  break;
                case 1:
                  dash = ParserSupport.parseBrush(reader, context);
                  break;
                default:
                  reader.skipName();
                  reader.skipValue();
                  break;
              }
            }
            reader.endObject();
            if (n.equals("o")) {
              offset = dash;
              continue;
            }
            if (n.equals("d") || n.equals("g")) {
              // Marks on the shared context that a dash pattern is in use.
              context.setDashPatternUsed(true);
              lineDashPattern.add(dash);
            }
          }
          reader.endArray();
          // A lone entry is doubled, so a pattern [d] becomes [d, d].
          if (lineDashPattern.size() == 1) {
            lineDashPattern.add(lineDashPattern.get(0));
          }
          break;
        default:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    // Missing opacity defaults to one static value of 100.
    if (opacity == null) {
      opacity = new AnimatableNumber(Collections.singletonList(
              new TrackFormat(Integer.valueOf(100))));
    }
    return new StrokeData(name, gradientType, color, opacity, startPoint, endPoint, width, capType, joinType, miterLimit, lineDashPattern, offset, hidden);
  }
}
