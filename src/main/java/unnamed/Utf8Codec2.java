/*
 * Static helpers for bytes and text: a lowercase hex digit table, hex digit parsing, copying a
 * byte string's bytes into a buffer, and mapping a code point position in UTF-8 bytes to a UTF-16
 * index. utf16Index and parseHexDigit only delegate to utf16IndexOfCodePoint and decodeHexDigit.
 * The index walk decodes one code point at a time, keeps a running UTF-16 count, and stops at the
 * requested position or at the first sequence it rejects. No state is shared between calls besides
 * the constant digit table.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public abstract class Utf8Codec2 {
    /**
     * Lowercase hex characters indexed by nibble value, so HEX_DIGITS[10] is 'a'.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static final void writeBufferRange(ByteString byteString, Buffer2 buffer, int i, int i2) {
        Intrinsics.checkNotNullParameter(byteString, "<this>");
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // Passes the array from the byte string's j() to buffer.write together with i and i2,
        // unchanged.
        buffer.write(byteString.j(), i, i2);
    }

    public static final char[] getHexDigits() {
        return HEX_DIGITS;
    }

    public static final int utf16Index(byte[] bArr, int i) {
        return utf16IndexOfCodePoint(bArr, i);
    }

    public static final int parseHexDigit(char c) {
        return decodeHexDigit(c);
    }

    // Walks the UTF-8 bytes and returns the UTF-16 index of the code point at codePointIndex
    // (or the total UTF-16 length when the bytes end first); -1 on malformed or control code points.
    public static final int utf16IndexOfCodePoint(byte[] bytes, int codePointIndex) {
        int length = bytes.length;
        int index = 0;
        int utf16Count = 0;
        int codePointCount = 0;
        while (index < length) {
            byte b = bytes[index];
            if (b >= 0) {
                // Single-byte code points are consumed in a tight inner loop
                int nextCount = codePointCount + 1;
                // The position check runs before the validity check, so reaching the requested
                // position returns the count even if that code point would be rejected.
                if (codePointCount == codePointIndex) {
                    return utf16Count;
                }
                // Rejects control characters other than LF (10) and CR (13), the range 127 to 159,
                // and U+FFFD; for a non-negative byte only 0 to 31 and 127 can match.
                if (b != 10 && b != 13 && (b >= 0 && b < 32 || 127 <= b && b < 160) || b == 65533) {
                    return -1;
                }
                utf16Count += b < 65536 ? 1 : 2;
                index++;
                while (true) {
                    codePointCount = nextCount;
                    if (index >= length) {
                        break;
                    }
                    byte next = bytes[index];
                    // A negative byte starts a multi-byte sequence, so the outer loop takes over
                    // with codePointCount already advanced.
                    if (next < 0) {
                        break;
                    }
                    index++;
                    nextCount = codePointCount + 1;
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    if (next != 10 && next != 13 && (next >= 0 && next < 32 || 127 <= next && next < 160) || next == 65533) {
                        return -1;
                    }
                    utf16Count += next < 65536 ? 1 : 2;
                }
                continue;
            }
            int nextCount;
            // b >> 5 == -2 matches lead bytes 0xC0 to 0xDF, the two-byte form.
            if (b >> 5 == -2) {
                int lastIndex = index + 1;
                // A sequence cut short by the array end, a bad continuation byte, or an overlong
                // value ends the walk: it returns the count if this is the target position,
                // otherwise -1.
                if (length <= lastIndex) {
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    return -1;
                }
                byte b1 = bytes[lastIndex];
                if ((b1 & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    return -1;
                }
                // For C3 A9, b1 ^ 0xf80 is 0xFFFFF029, and XOR with b << 6 (0xFFFFF0C0) leaves
                // 0xE9, which is 233.
                int codePoint = b1 ^ 0xf80 ^ b << 6;
                // A value below 128 fits in one byte, so this two-byte form is rejected as
                // overlong.
                if (codePoint < 128) {
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    return -1;
                }
                nextCount = codePointCount + 1;
                // Trace for 61 C3 A9 with codePointIndex 1: the 'a' adds 1, then this check sees
                // codePointCount 1 and returns 1.
                if (codePointCount == codePointIndex) {
                    return utf16Count;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && codePoint < 32 || 127 <= codePoint && codePoint < 160) || codePoint == 65533) {
                    return -1;
                }
                utf16Count += codePoint < 65536 ? 1 : 2;
                Unit unit = Unit.INSTANCE;
                index += 2;
            } else if (b >> 4 == -2) {
                int lastIndex = index + 2;
                if (length <= lastIndex) {
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    return -1;
                }
                byte b1 = bytes[index + 1];
                if ((b1 & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    return -1;
                }
                byte b2 = bytes[lastIndex];
                if ((b2 & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    return -1;
                }
                // For E2 82 AC this gives 0x20AC, 8364, which passes both range checks below and
                // adds one unit.
                int codePoint = b1 << 6 ^ (0xfffe1f80 ^ b2) ^ b << 12;
                if (codePoint < 2048) {
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    return -1;
                }
                // Values 55296 to 57343 are UTF-16 surrogates and are not accepted as code points.
                if (55296 <= codePoint && codePoint < 57344) {
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    return -1;
                }
                nextCount = codePointCount + 1;
                if (codePointCount == codePointIndex) {
                    return utf16Count;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && codePoint < 32 || 127 <= codePoint && codePoint < 160) || codePoint == 65533) {
                    return -1;
                }
                utf16Count += codePoint < 65536 ? 1 : 2;
                Unit unit = Unit.INSTANCE;
                index += 3;
            } else {
                // Only lead bytes 0xF0 to 0xF7 reach the four-byte path; any other byte, such as a
                // stray continuation byte, ends the walk.
                if (b >> 3 != -2) {
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    return -1;
                }
                int lastIndex = index + 3;
                if (length <= lastIndex) {
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    return -1;
                }
                byte b1 = bytes[index + 1];
                if ((b1 & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    return -1;
                }
                byte b2 = bytes[index + 2];
                if ((b2 & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    return -1;
                }
                byte b3 = bytes[lastIndex];
                if ((b3 & 0xc0) != 128) {
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    return -1;
                }
                int codePoint = b3 ^ 0x381f80 ^ b2 << 6 ^ b1 << 12 ^ b << 18;
                // Anything above 1114111 (U+10FFFF) lies outside Unicode.
                if (codePoint > 1114111) {
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    return -1;
                }
                if (55296 <= codePoint && codePoint < 57344) {
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    return -1;
                }
                // A value below 65536 fits in three bytes, so it is overlong here.
                if (codePoint < 65536) {
                    if (codePointCount == codePointIndex) {
                        return utf16Count;
                    }
                    return -1;
                }
                nextCount = codePointCount + 1;
                if (codePointCount == codePointIndex) {
                    return utf16Count;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && codePoint < 32 || 127 <= codePoint && codePoint < 160) || codePoint == 65533) {
                    return -1;
                }
                // Every four-byte code point that gets here is 65536 or more, so it adds 2 units,
                // a surrogate pair.
                utf16Count += codePoint < 65536 ? 1 : 2;
                Unit unit = Unit.INSTANCE;
                index += 4;
            }
            codePointCount = nextCount;
        }
        // Reached when codePointIndex is at least the code point count or negative; for 61 C3 A9
        // any index of 2 or more returns 2.
        return utf16Count;
    }

    public static final int decodeHexDigit(char c) {
        // '5' (53) minus 48 gives 5.
        if ('0' <= c && c < ':') {
            return c - 48;
        }
        if ('a' <= c && c < 'g') {
            // 'W' is 87, so 'a' (97) gives 10 and 'f' gives 15.
            return c - 'W';
        }
        if ('A' <= c && c < 'G') {
            // '7' is 55, so 'A' (65) gives 10 and 'F' gives 15.
            return c - '7';
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }
}
