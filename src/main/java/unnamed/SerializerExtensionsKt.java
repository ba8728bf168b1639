/*
 * Static lookups that return kotlinx.serialization serializers for Kotlin primitives, unsigned
 * types, Unit, Duration, primitive arrays, lists and maps. Methods with a companion or Unit
 * receiver only null-check it and return a shared INSTANCE. The list and map methods build a new
 * serializer around the serializers they are handed. nullableOrSelf adds nullability only when the
 * descriptor lacks it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;

public abstract class SerializerExtensionsKt {
	public static final KSerializer uByteSerializer(final UByte.Companion companion) {
		// The receiver is checked for null and never read, so the result is the same singleton
		// whatever companion is passed.
		Intrinsics.checkNotNullParameter(companion, "<this>");
		return UByteSerializer.INSTANCE;
	}

	public static final KSerializer uIntSerializer(final UInt.Companion companion) {
		Intrinsics.checkNotNullParameter(companion, "<this>");
		return UIntSerializer.INSTANCE;
	}

	public static final KSerializer uLongSerializer(final ULong.Companion companion) {
		Intrinsics.checkNotNullParameter(companion, "<this>");
		return ULongSerializer.INSTANCE;
	}

	public static final KSerializer uShortSerializer(final UShort.Companion companion) {
		Intrinsics.checkNotNullParameter(companion, "<this>");
		return UShortSerializer.INSTANCE;
	}

	/**
	 * Unlike the others, the receiver here is the Unit object itself rather than a companion.
	 */
	public static final KSerializer unitSerializer(final Unit unit) {
		Intrinsics.checkNotNullParameter(unit, "<this>");
		return UnitSerializer.INSTANCE;
	}

	public static final KSerializer booleanArraySerializer() {
		// The array methods take no element serializer because each element type is fixed. Each
		// returns a shared singleton.
		return BooleanArraySerializer.INSTANCE;
	}

	public static final KSerializer byteArraySerializer() {
		return ByteArraySerializer.INSTANCE;
	}

	public static final KSerializer charArraySerializer() {
		return CharArraySerializer.INSTANCE;
	}

	public static final KSerializer doubleArraySerializer() {
		return DoubleArraySerializer.INSTANCE;
	}

	public static final KSerializer floatArraySerializer() {
		return FloatArraySerializer.INSTANCE;
	}

	public static final KSerializer intArraySerializer() {
		return IntArraySerializer.INSTANCE;
	}

	public static final KSerializer listSerializer(final KSerializer elementSerializer) {
		Intrinsics.checkNotNullParameter(elementSerializer, "elementSerializer");
		// A new instance is made on every call, so two calls with the same element serializer give
		// two distinct objects.
		return new ArrayListSerializer(elementSerializer);
	}

	public static final KSerializer longArraySerializer() {
		return LongArraySerializer.INSTANCE;
	}

	public static final KSerializer mapSerializer(final KSerializer keySerializer, final KSerializer valueSerializer) {
		Intrinsics.checkNotNullParameter(keySerializer, "keySerializer");
		Intrinsics.checkNotNullParameter(valueSerializer, "valueSerializer");
		// A new serializer is built per call. The key serializer is passed first and the value
		// serializer second, so swapping the arguments swaps how keys and values are encoded.
		return new LinkedHashMapSerializer(keySerializer, valueSerializer);
	}

	public static final KSerializer nothingSerializer() {
		// Takes no receiver, unlike the primitive lookups, and returns a shared singleton.
		return NothingSerializer.INSTANCE;
	}

	public static final KSerializer shortArraySerializer() {
		return ShortArraySerializer.INSTANCE;
	}

	public static final KSerializer uByteArraySerializer() {
		// The unsigned array serializers are also shared singletons taken without any argument.
		return UByteArraySerializer.INSTANCE;
	}

	public static final KSerializer uIntArraySerializer() {
		return UIntArraySerializer.INSTANCE;
	}

	public static final KSerializer uLongArraySerializer() {
		return ULongArraySerializer.INSTANCE;
	}

	public static final KSerializer uShortArraySerializer() {
		return UShortArraySerializer.INSTANCE;
	}

	public static final KSerializer nullableOrSelf(final KSerializer serializer) {
		Intrinsics.checkNotNullParameter(serializer, "<this>");
		// A serializer whose descriptor already reports nullable comes back unchanged, so it isn't
		// wrapped twice. A non-null one, such as the string serializer, gets a fresh
		// NullableSerializer wrapper on each call.
		return (serializer.getDescriptor().isNullable() ? serializer : new NullableSerializer(serializer));
	}

	public static final KSerializer booleanSerializer(final BooleanCompanionObject companion) {
		Intrinsics.checkNotNullParameter(companion, "<this>");
		return BooleanSerializer.INSTANCE;
	}

	public static final KSerializer byteSerializer(final ByteCompanionObject companion) {
		Intrinsics.checkNotNullParameter(companion, "<this>");
		return ByteSerializer.INSTANCE;
	}

	public static final KSerializer charSerializer(final CharCompanionObject companion) {
		Intrinsics.checkNotNullParameter(companion, "<this>");
		return CharSerializer.INSTANCE;
	}

	public static final KSerializer doubleSerializer(final DoubleCompanionObject companion) {
		Intrinsics.checkNotNullParameter(companion, "<this>");
		return DoubleSerializer.INSTANCE;
	}

	public static final KSerializer durationSerializer(final Duration.Companion companion) {
		Intrinsics.checkNotNullParameter(companion, "<this>");
		return DurationSerializer.INSTANCE;
	}

	public static final KSerializer floatSerializer(final FloatCompanionObject companion) {
		Intrinsics.checkNotNullParameter(companion, "<this>");
		return FloatSerializer.INSTANCE;
	}

	public static final KSerializer intSerializer(final IntCompanionObject companion) {
		Intrinsics.checkNotNullParameter(companion, "<this>");
		return IntSerializer.INSTANCE;
	}

	public static final KSerializer longSerializer(final LongCompanionObject companion) {
		Intrinsics.checkNotNullParameter(companion, "<this>");
		return LongSerializer.INSTANCE;
	}

	public static final KSerializer shortSerializer(final ShortCompanionObject companion) {
		Intrinsics.checkNotNullParameter(companion, "<this>");
		return ShortSerializer.INSTANCE;
	}

	public static final KSerializer stringSerializer(final StringCompanionObject companion) {
		Intrinsics.checkNotNullParameter(companion, "<this>");
		return StringSerializer.INSTANCE;
	}
}
