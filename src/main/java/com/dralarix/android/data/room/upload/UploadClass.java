/*
 * Holds five required values describing an upload and converts them through kotlinx.serialization.
 * The nested $serializer builds a five-element descriptor once at class load. deserialize reads
 * elements either in sequence or by index and records a bit for each one read. The marker
 * constructor then checks that all five bits are set. write encodes the same five elements by
 * index, so the descriptor, childSerializers, deserialize and write must keep one element order.
 * equals, hashCode and toString compare and print all five fields.
 */
package com.dralarix.android.data.room.upload;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import unnamed.BooleanSerializer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.GeneratedSerializer;
import unnamed.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PluginExceptionsKt;
import unnamed.Serializable;
import unnamed.SerializationConstructorMarker;
import unnamed.StringSerializer;

@Serializable
public final class UploadClass {
    /**
     * Serialized as element 0 under the name "id", as set in the descriptor, not as uploadId.
     */
    public final int uploadId;
    public final String uploadModel;
    public final boolean isDraft;
    public final String type;
    public final String workMangerBuildId;

    /**
     * Stateless singleton reached through INSTANCE or Companion.serializer(). Its descriptor is
     * shared by both directions of conversion.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;
        @Override
        public KSerializer[] childSerializers() {
            KSerializer intSerializer = IntSerializer.INSTANCE;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // The array order must match element indexes: int for 0, string for 1, boolean for 2,
            // strings for 3 and 4.
            return new KSerializer[]{intSerializer, stringSerializer, BooleanSerializer.INSTANCE, stringSerializer, stringSerializer};
        }

        @Override
        public UploadClass deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            String workMangerBuildId = null;
            String type = null;
            String uploadModel = null;
            // Bitmask of elements read: bit 1 for index 0 up to bit 16 for index 4. A value of 31
            // means all five were present.
            int seen = 0;
            boolean isDraft = false;
            int uploadId;
            // When the decoder reports sequential mode, every element arrives in index order, so
            // each is read directly and all five bits are marked at once.
            if (input.decodeSequentially()) {
                uploadId = input.decodeIntElement(serialDescriptor, 0);
                uploadModel = input.decodeStringElement(serialDescriptor, 1);
                isDraft = input.decodeBooleanElement(serialDescriptor, 2);
                type = input.decodeStringElement(serialDescriptor, 3);
                workMangerBuildId = input.decodeStringElement(serialDescriptor, 4);
                seen = 31;
            } else {
                boolean readMore = true;

                // Otherwise the decoder names each next index in any order until -1 ends the
                // input, and an unknown index throws. A missing element keeps its default (0,
                // false or null) and leaves its bit clear. For example, input without
                // workMangerBuildId ends with seen = 1+2+4+8 = 15.
                for (uploadId = 0; readMore; ) {
                    int index = input.decodeElementIndex(serialDescriptor);
                    switch (index) {
                        case -1:
                            readMore = false;
                            break;
                        case 0:
                            uploadId = input.decodeIntElement(serialDescriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            uploadModel = input.decodeStringElement(serialDescriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            isDraft = input.decodeBooleanElement(serialDescriptor, 2);
                            seen |= 4;
                            break;
                        case 3:
                            type = input.decodeStringElement(serialDescriptor, 3);
                            seen |= 8;
                            break;
                        case 4:
                            workMangerBuildId = input.decodeStringElement(serialDescriptor, 4);
                            seen |= 16;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // Closes the structure after the last element and before the object is built.
            input.endStructure(serialDescriptor);
            // Passes the seen mask on so the constructor can check that every required field was
            // read.
            return new UploadClass(seen, uploadId, uploadModel, isDraft, type, workMangerBuildId, null);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        public void serialize(Encoder encoder, UploadClass value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // Encoding goes through write between beginStructure and endStructure, so elements are
            // emitted in index order 0 to 4.
            UploadClass.write(value, output, serialDescriptor);
            output.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped entry point. The cast fails with ClassCastException for any value that is
            // not an UploadClass.
            serialize(encoder, (UploadClass) value);
        }

        private $serializer() {
        }

        static {
            // The singleton is created first because the descriptor is built with a reference to
            // it.
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // Five elements, each added with false (not optional), which matches the constructor
            // demanding all five bits.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.dralarix.android.data.room.upload.UploadClass", serializer, 5);
            serialDescriptor.addElement("id", false);
            serialDescriptor.addElement("uploadModel", false);
            serialDescriptor.addElement("isDraft", false);
            serialDescriptor.addElement("type", false);
            serialDescriptor.addElement("workMangerBuildId", false);
            descriptor = serialDescriptor;
        }
    }

    /**
     * Each index here must match its descriptor position and its case in deserialize, or fields
     * would be read back into the wrong slots.
     */
    public static final void write(UploadClass self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeIntElement(serialDesc, 0, self.uploadId);
        output.encodeStringElement(serialDesc, 1, self.uploadModel);
        output.encodeBooleanElement(serialDesc, 2, self.isDraft);
        output.encodeStringElement(serialDesc, 3, self.type);
        output.encodeStringElement(serialDesc, 4, self.workMangerBuildId);
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }

        public Companion() {
        }


        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }


    @Override
    public boolean equals(Object other) {
        // Same reference short-circuits to true; any non-UploadClass, including null, gives false.
        if (this == other) {
            return true;
        } else if ((other instanceof UploadClass)) {
            UploadClass that = (UploadClass) other;
            if (this.uploadId != that.uploadId) {
                return false;
            } else if (!Intrinsics.areEqual(this.uploadModel, that.uploadModel)) {
                return false;
            } else if (this.isDraft != that.isDraft) {
                return false;
            } else if (!Intrinsics.areEqual(this.type, that.type)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.workMangerBuildId, that.workMangerBuildId);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the same five fields as equals in declaration order, using hash = 31 * hash +
        // fieldHash, so objects that are equal get equal hashes.
        int $result = Integer.hashCode(this.uploadId);
        $result = 31 * $result + this.uploadModel.hashCode();
        $result = 31 * $result + Boolean.hashCode(this.isDraft);
        $result = 31 * $result + this.type.hashCode();
        $result = 31 * $result + this.workMangerBuildId.hashCode();
        return $result;
    }

    @Override
    public String toString() {
        return "UploadClass(id=" + this.uploadId + ", uploadModel=" + this.uploadModel + ", isDraft=" + this.isDraft + ", type=" + this.type + ", workMangerBuildId=" + this.workMangerBuildId + ")";
    }

    /**
     * Static entry point to the generated serializer through serializer().
     */
    public static final Companion Companion = new Companion(null);

    // Used by the serializer; seen1 holds one bit per decoded field and all five are required.
    public UploadClass(int seen1, int uploadId, String uploadModel, boolean isDraft, String type, String workMangerBuildId, SerializationConstructorMarker serializationConstructorMarker) {
        // Masking with 31 keeps the five low bits. If any is clear, the mask, the expected 31 and
        // the descriptor go to throwMissingFieldException; for example, seen1 = 15 lacks bit 16,
        // the workMangerBuildId element.
        if (31 != (seen1 & 31)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 31, UploadClass.$serializer.INSTANCE.getDescriptor());
        }
        this.uploadId = uploadId;
        this.uploadModel = uploadModel;
        this.isDraft = isDraft;
        this.type = type;
        this.workMangerBuildId = workMangerBuildId;
    }
}
