/*
 * Immutable pair of a graphics Matrix and a Size, holding both references exactly as passed in.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Size;

public final class MatrixSizePair {
   public final Matrix matrix;
   public final Size size;

   public MatrixSizePair(Matrix matrix, Size size) {
      this.matrix = matrix;
      this.size = size;
   }
}
