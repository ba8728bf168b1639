/*
 * Stand-in for the unserved gpuimage-plus library, whose filters run in native code that is not
 * rebuilt here: filtering hands back the picture unchanged.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        return bitmap;
    }
}
