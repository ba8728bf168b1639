/*
 * Holds static OpenGL helpers for copying and resetting 4x4 matrices stored as float arrays. It
 * also turns GL error codes into text, either GLU's description or the hex value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.opengl.GLU;
import android.opengl.Matrix;

public abstract class GlUtilsKt {
    public static final float[] copyMatrix(float[] matrix) {
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        // clone gives the caller an independent array, so later writes to the copy leave the
        // source matrix unchanged.
        return matrix.clone();
    }

    public static final String getErrorString(int value) {
        String gluErrorString = GLU.gluErrorString(value);
        // The check makes a null result from GLU fail here instead of returning null as a non-null
        // String.
        Intrinsics.checkNotNullExpressionValue(gluErrorString, "gluErrorString(value)");
        return gluErrorString;
    }

    public static final void setIdentity(float[] matrix) {
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        // Offset 0 means the identity is written into the first 16 elements of the array.
        Matrix.setIdentityM(matrix, 0);
    }

    public static final String toHexString(int value) {
        String hexString = Integer.toHexString(value);
        Intrinsics.checkNotNullExpressionValue(hexString, "toHexString(value)");
        return hexString;
    }
}
