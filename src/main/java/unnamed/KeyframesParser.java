/*
 * Parses a Lottie animated-value object into a list of keyframes, then links neighbouring
 * keyframes so each knows where it ends. Only the "k" field is read and every other field is
 * skipped. A string where the object should be produces an empty list and a warning on the decode
 * context.
 */
package unnamed;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

public abstract class KeyframesParser {
   public static JsonReader2.JsonOptions KEY_NAME = JsonReader2.JsonOptions.of("k");

   public static List parseKeyframes(JsonReader2 reader, DecodeContext composition, float scale, Parser callback, boolean addBounds) throws EOFException, JsonFormatException {
      List<Keyframe> keyframes = new ArrayList();
      if (reader.peek() == JsonReader2.Token.STRING) {
         composition.addWarning("Lottie doesn't support expressions.");
         return keyframes;
      } else {
         for (reader.beginObject(); reader.hasNext(); ) {
            if (reader.selectName(KEY_NAME) != 0) {
               reader.skipValue();
            } else if (reader.peek() == JsonReader2.Token.BEGIN_ARRAY) {
               reader.beginArray();

               // A number array is read as one keyframe; otherwise each element is a keyframe
               if (reader.peek() == JsonReader2.Token.NUMBER) {
                  // Here the array is parsed with the flag false, as for a non-array value, while
                  // separate array elements below use true.
                  keyframes.add(KeyframeParser.parse(reader, composition, scale, callback, false, addBounds));
               } else {
                  while (reader.hasNext()) {
                     keyframes.add(KeyframeParser.parse(reader, composition, scale, callback, true, addBounds));
                  }
               }

               reader.endArray();
            } else {
               // A value that is not an array is likewise parsed as a single keyframe.
               keyframes.add(KeyframeParser.parse(reader, composition, scale, callback, false, addBounds));
            }
         }

         reader.endObject();
         // Linking waits until the whole object is consumed, because each keyframe's end comes
         // from the one after it.
         linkKeyframes(keyframes);
         return keyframes;
      }
   }

   /**
    * Sets each keyframe's endFrame to the next startFrame and, if its endValue is null, takes the
    * next startValue and refreshes updatable keyframes. With start frames 0, 10 and 20, the first
    * two end at 10 and 20. The last keyframe is dropped if it lacks a start or end value, unless
    * it is the only one.
    */
   public static void linkKeyframes(List keyframes) {
      int size = keyframes.size();
      int i = 0;

      while (i < size - 1) {
         Keyframe keyframe0 = (Keyframe)keyframes.get(i);
         i++;
         Keyframe keyframe1 = (Keyframe)keyframes.get(i);
         keyframe0.endFrame = keyframe1.startFrame;
         if (keyframe0.endValue == null) {
            Object endValue = keyframe1.startValue;
            if (endValue != null) {
               keyframe0.endValue = endValue;
               if (keyframe0 instanceof UpdatableKeyframe) {
                  ((UpdatableKeyframe)keyframe0).refresh();
               }
            }
         }
      }

      Keyframe lastKeyframe = (Keyframe)keyframes.get(size - 1);
      if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
         keyframes.remove(lastKeyframe);
      }
   }
}
