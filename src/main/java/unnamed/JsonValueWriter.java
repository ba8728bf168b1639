/*
 * Writes JSON primitive values to a sink. Integral types go through the sink's writeLong,
 * floating-point and boolean values as their String.valueOf text, and strings through writeQuoted.
 * needsSeparator is a flag kept here that none of these write methods reads, and beginDocument and
 * endDocument are empty hooks.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class JsonValueWriter {
    public final JsonWriterSink writer;
    /**
     * Starts true. markNeedsSeparator sets it true, while clearNeedsSeparator and resetSeparator
     * set it false, the latter writing the field directly instead of through the setter.
     */
    public boolean needsSeparator = true;

    public JsonValueWriter(JsonWriterSink writer) {
        Intrinsics.checkNotNullParameter(writer, "writer");
        this.writer = writer;
    }

    public void beginDocument() {
    }

    public void endDocument() {
    }

    public final boolean getNeedsSeparator() {
        return this.needsSeparator;
    }

    public final void setNeedsSeparator(boolean needsSeparator) {
        this.needsSeparator = needsSeparator;
    }

    public void markNeedsSeparator() {
        this.setNeedsSeparator(true);
    }

    public void clearNeedsSeparator() {
        this.setNeedsSeparator(false);
    }

    public void resetSeparator() {
        this.needsSeparator = false;
    }

    /**
     * byte, short and int widen to long, so (byte) -5 goes out as -5 through the same path as
     * writeLong.
     */
    public void writeByte(byte value) {
        this.writer.writeLong(value);
    }

    public final void writeChar(char value) {
        this.writer.writeChar(value);
    }

    /**
     * Uses Java's own number text, so 1e10 is written as 1.0E10 and 0.5 as 0.5.
     */
    public void writeDouble(double value) {
        this.writer.write(String.valueOf(value));
    }

    public void writeFloat(float value) {
        this.writer.write(String.valueOf(value));
    }

    public void writeInt(int value) {
        this.writer.writeLong(value);
    }

    public void writeLong(long value) {
        this.writer.writeLong(value);
    }

    /**
     * Writes the text as it is, with no quoting added here.
     */
    public final void writeRaw(String v) {
        Intrinsics.checkNotNullParameter(v, "v");
        this.writer.write(v);
    }

    public void writeShort(short value) {
        this.writer.writeLong(value);
    }

    public void writeBoolean(boolean value) {
        this.writer.write(String.valueOf(value));
    }

    /**
     * Unlike writeRaw, the value goes through the sink's writeQuoted.
     */
    public void writeString(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.writer.writeQuoted(value);
    }
}
