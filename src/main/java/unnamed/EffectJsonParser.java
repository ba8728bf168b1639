/*
 * Reads effect data from a streaming JSON reader. The caller must already be inside the enclosing
 * object, because parseEffects never opens or closes it. parseEffects looks for an "ef" array and
 * hands each element to parseEffect. parseEffect reads one object's "ty" and "v" entries and
 * builds an EffectSet only for a qualifying type. Every unrecognised name is skipped together with
 * its value.
 */
package unnamed;

import java.io.EOFException;

public abstract class EffectJsonParser {

    /**
     * The option indices match the switch cases in parseEffect: 0 is "ty" and 1 is "v".
     */
    public static final JsonReader2.JsonOptions TYPE_VALUE_KEYS = JsonReader2.JsonOptions.of("ty", "v");
    public static final JsonReader2.JsonOptions EFFECT_KEY = JsonReader2.JsonOptions.of("ef");

    public static EffectSet parseEffect(JsonReader2 reader, DecodeContext decodeContext) throws EOFException, JsonParseException2 {
        reader.beginObject();
        EffectSet effectSet = null;
        while (true) {
            boolean done = false;
            while (reader.hasNext()) {
                switch (reader.selectName(TYPE_VALUE_KEYS)) {
                    case 0:
                        // The value is parsed only if "ty" equal to 0 appears before "v". For
                        // example, {"v":x,"ty":0} skips x and returns null. A later non-zero "ty"
                        // clears the flag again.
                        done = reader.nextInt() == 0;
                        break;
                    case 1:
                        if (done) {
                            effectSet = new EffectSet(ParserSupport.parseValue(reader, decodeContext));
                        } else {
                            reader.skipValue();
                        }
                        break;
                    default:
                        reader.skipName();
                        reader.skipValue();
                }
            }
            reader.endObject();
            return effectSet;
        }
    }

    public static EffectSet parseEffects(JsonReader2 reader, DecodeContext decodeContext) throws EOFException, JsonParseException2 {
        EffectSet effectSet = null;
        while (reader.hasNext()) {
            // Any name other than "ef" is skipped along with its value.
            if (reader.selectName(EFFECT_KEY) != 0) {
                reader.skipName();
                reader.skipValue();
            } else {
                reader.beginArray();
                while (reader.hasNext()) {
                    EffectSet parseEffect = parseEffect(reader, decodeContext);
                    if (parseEffect != null) {
                        // Later non-null effects replace earlier ones. For
                        // [{"ty":0,"v":a},{"ty":1,"v":b}] the result comes from a, because the
                        // second element yields null.
                        effectSet = parseEffect;
                    }
                }
                reader.endArray();
            }
        }
        return effectSet;
    }
}
