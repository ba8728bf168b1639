/*
 * Finds the descriptor that really describes a value's data, then uses it to choose how a
 * structure is written. resolveDescriptor follows contextual descriptors through the module and
 * unwraps inline descriptors until neither applies. selectWriteMode calls it only on a map's key
 * descriptor, so a contextual or inline key is judged by the kind it finally resolves to.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.PrimitiveKind;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Resolves the descriptor that actually carries a value's data and picks the write mode for it.
 */
public abstract class DescriptorResolverKt {
    /**
     * Unwraps contextual descriptors (looked up in the module) and inline descriptors, recursively.
     */
    public static final SerialDescriptor resolveDescriptor(SerialDescriptor serialDescriptor, SerialModule serialModule) {
        Intrinsics.checkNotNullParameter(serialDescriptor, "<this>");
        Intrinsics.checkNotNullParameter(serialModule, "module");
        // For a contextual kind the module is asked for a registered descriptor; when none is
        // found, control reaches the final return and the contextual descriptor itself is
        // returned.
        if (Intrinsics.areEqual(serialDescriptor.getKind(), SerialKind.CONTEXTUAL.INSTANCE)) {
            SerialDescriptor serialDescriptorFindContextual = ContextualResolver.findContextual(serialModule, serialDescriptor);
            if (serialDescriptorFindContextual != null) {
                // Recursing lets a contextual descriptor that maps to an inline or another
                // contextual descriptor unwrap all the way down.
                SerialDescriptor serialDescriptor2 = resolveDescriptor(serialDescriptorFindContextual, serialModule);
                return serialDescriptor2 == null ? serialDescriptor : serialDescriptor2;
            }
        } else {
            if (serialDescriptor.isInline()) {
                // An inline descriptor's element 0 describes the wrapped value, so a wrapper
                // around a wrapper around Int resolves to Int's descriptor.
                return resolveDescriptor(serialDescriptor.getElementDescriptor(0), serialModule);
            }
            return serialDescriptor;
        }
        return serialDescriptor;
    }

    public static final WriteMode selectWriteMode(ConfigProvider configProvider, SerialDescriptor serialDescriptor) {
        Intrinsics.checkNotNullParameter(configProvider, "<this>");
        Intrinsics.checkNotNullParameter(serialDescriptor, "desc");
        SerialKind kind = serialDescriptor.getKind();
        // Lists are written as lists whatever their element kind.
        if (Intrinsics.areEqual(kind, StructureKind.LIST.INSTANCE)) {
            return WriteMode.LIST;
        }
        if (Intrinsics.areEqual(kind, StructureKind.MAP.INSTANCE)) {
            // Element 0 of a map descriptor is the key; for example, an inline key wrapping a
            // String resolves to a primitive kind and yields MAP.
            SerialDescriptor serialDescriptorResolveDescriptor = resolveDescriptor(serialDescriptor.getElementDescriptor(0), configProvider.getSerializersModule());
            SerialKind kind2 = serialDescriptorResolveDescriptor.getKind();
            if ((kind2 instanceof PrimitiveKind) || Intrinsics.areEqual(kind2, SerialKind.ENUM.INSTANCE)) {
                return WriteMode.MAP;
            }
            // Any other key kind is written as a list of keys and values, if the configuration allows it
            if (!configProvider.getConfiguration().allowsStringKeys()) {
                throw SerializationExceptions.invalidKeyKind(serialDescriptorResolveDescriptor);
            }
            return WriteMode.LIST;
        }
        // Every remaining kind, such as classes and objects, is written as an object, with
        // polymorphic kinds getting their own mode.
        return kind instanceof PolymorphicKind ? WriteMode.POLY_OBJ : WriteMode.OBJ;
    }
}
