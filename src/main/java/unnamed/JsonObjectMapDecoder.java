/*
 * Lets kotlinx.serialization decode a JSON object as a map by presenting its entries as a flat run
 * of alternating keys and values. The key set is frozen into a list at construction.
 * decodeElementIndex hands out positions in order, elementName maps each position back to its key,
 * and currentElement supplies either the key or its value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

public final class JsonObjectMapDecoder extends JsonObjectDecoder {
   public int index;
   public final JsonObject jsonObject;
   public final int entryCount;
   public final List keys;

   public JsonObjectMapDecoder(ConfigProvider json, JsonObject value) {
      super(json, value, null, null, 12, null);
      Intrinsics.checkNotNullParameter(json, "json");
      Intrinsics.checkNotNullParameter(value, "value");
      this.jsonObject = value;
      // The keys are captured once, so position-to-key lookups stay stable for the whole decode.
      this.keys = CollectionsKt.toList(this.getValue().keySet());
      this.entryCount = this.keys.size() * 2;
      this.index = -1;
   }

   @Override
   public void endStructure(SerialDescriptor descriptor) {
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
   }

   // Even positions decode a key, odd positions its value
   @Override
   public JsonElement currentElement(String tag) {
      Intrinsics.checkNotNullParameter(tag, "tag");
      return (JsonElement)(this.index % 2 == 0 ? JsonElementFactory.primitive(tag) : (JsonElement)MapFactory.getValue(this.getValue(), tag));
   }

   @Override
   public JsonObject getValue() {
      return this.jsonObject;
   }

   @Override
   public int decodeElementIndex(SerialDescriptor descriptor) {
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      // With keys a and b, entryCount is 4, so successive calls return 0, 1, 2, 3 and then -1, the
      // end-of-structure result; an empty object returns -1 at once.
      return this.index < this.entryCount - 1 ? ++this.index : -1;
   }

   @Override
   public String elementName(SerialDescriptor descriptor, int index) {
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      // Positions 0 and 1 both map to the first key, 2 and 3 to the second.
      return (String)this.keys.get(index / 2);
   }
}
