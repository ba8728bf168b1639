/*
 * Forwards requests for a LabeledItem serializer, plain or nullable, to SerializerLookup.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public abstract class SerializerUtils {
    public static final KSerializer serializer(LabeledItem companion) {
        return SerializerLookup.serializer(companion);
    }

    public static final KSerializer nullableSerializer(LabeledItem companion) {
        return SerializerLookup.nullableSerializer(companion);
    }
}
