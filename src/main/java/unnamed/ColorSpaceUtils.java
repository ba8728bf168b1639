package unnamed;

/**
 * Converts color channel values between sRGB and linear space and blends colors in linear space.
 */
public abstract class ColorSpaceUtils {

    /**
     * Convert sRGB color value to linear space.
     */
    public static float srgbToLinear(float c) {
        // Input runs 0 to 1; values up to 0.04045 lie on the linear segment, larger ones on the
        // power curve.
        return c <= 0.04045f ? c / 12.92f : (float) Math.pow((c + 0.055f) / 1.055f, 2.4f);
    }

    /**
     * Convert linear color value to sRGB space.
     */
    public static float linearToSrgb(float c) {
        // 0.0031308 is 0.04045 divided by 12.92, so this inverts srgbToLinear at the same point.
        return c <= 0.0031308f
            ? c * 12.92f
            : (float) (1.055f * Math.pow(c, 1.0f / 2.4f) - 0.055f);
    }

    /**
     * Blend between two colors.
     *
     * <p>Interpolation between two colors is performed in the sRGB color space and compensates for
     * gamma. Each color channel is first converted to a linear color space per channel, then linearly
     * interpolated based on the timeline fraction. The resulting color value is then calculated back.
     *
     * @param scale Fraction between the start and end colors.
     * @param from  Start color to be blended.
     * @param to    End color to be blended.
     * @return Blended color result.
     */
    public static int blendColors(float scale, int from, int to) {
        // Equal colors and scales outside 0 to 1 return an endpoint without conversion.
        if (from == to) {
            return from;
        }
        if (scale <= 0) {
            return from;
        }
        if (scale >= 1) {
            return to;
        }

        // Alpha is not gamma-encoded, so it is interpolated directly.
        float fromA = (from >> 24 & 0xff) / 255.0f;
        float fromR = ColorSpaceUtils.srgbToLinear((from >> 16 & 0xff) / 255.0f);
        float fromG = ColorSpaceUtils.srgbToLinear((from >> 8 & 0xff) / 255.0f);
        float fromB = ColorSpaceUtils.srgbToLinear((from & 0xff) / 255.0f);
        float toA = (to >> 24 & 0xff) / 255.0f;
        float toR = ColorSpaceUtils.srgbToLinear((to >> 16 & 0xff) / 255.0f);
        float toG = ColorSpaceUtils.srgbToLinear((to >> 8 & 0xff) / 255.0f);
        float toB = ColorSpaceUtils.srgbToLinear((to & 0xff) / 255.0f);

        float finalA = fromA + ((toA - fromA) * scale);
        // Black to white at 0.5 gives linear 0.5, about 0.735 in sRGB, so channel 188 rather than
        // 128.
        float finalR = ColorSpaceUtils.linearToSrgb(fromR + ((toR - fromR) * scale)) * 255f;
        float finalG = ColorSpaceUtils.linearToSrgb(fromG + ((toG - fromG) * scale)) * 255f;
        float finalB = ColorSpaceUtils.linearToSrgb(fromB + ((toB - fromB) * scale)) * 255f;

        // Alpha up to 255 shifted by 24 may set the sign bit; the packed ARGB value is still
        // correct.
        return (Math.round(finalA * 255) << 24)
            | (Math.round(finalR) << 16)
            | (Math.round(finalG) << 8)
            | Math.round(finalB);
    }
}
