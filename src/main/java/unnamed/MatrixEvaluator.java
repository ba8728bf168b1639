package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public abstract class MatrixEvaluator implements TypeEvaluator {
    public final float[] endValues = new float[9];
    public final float[] startValues = new float[9];
    public final Matrix matrix = new Matrix();

    public Matrix evaluate(float progress, Matrix startMatrix, Matrix endMatrix) {
        startMatrix.getValues(startValues);
        endMatrix.getValues(endValues);
        for (int i = 0; i < 9; i++) {
            // Results overwrite endValues in place; at progress 0.5, a value of 1 moving to 3
            // gives 2.
            endValues[i] = startValues[i] + (endValues[i] - startValues[i]) * progress;
        }
        matrix.setValues(endValues);
        // The same Matrix object is returned on every call, so a caller that keeps it must copy it
        // before the next evaluate.
        return matrix;
    }
}
