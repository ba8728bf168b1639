package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

/**
 * Property for an {@link ImageView}'s image matrix.
 */
public class ImageMatrixProperty extends Property<ImageView, Matrix> {

  /**
   * A matrix returned by get is overwritten by the next get. Callers that keep it must copy it,
   * and calls must not overlap across threads.
   */
  public final Matrix tempMatrix;

  public ImageMatrixProperty() {
    super(Matrix.class, "imageMatrixProperty");
    tempMatrix = new Matrix();
  }

  @Override
  public Matrix get(ImageView object) {
    return copyImageMatrix(object);
  }

  @Override
  public void set(ImageView object, Matrix value) {
    setImageMatrixValue(object, value);
  }

  /**
   * Get a copy of the ImageView's image matrix. The same matrix instance is reused on each call.
   */
  public Matrix copyImageMatrix(ImageView object) {
    tempMatrix.set(object.getImageMatrix());
    return tempMatrix;
  }

  /**
   * Set the ImageView's image matrix.
   */
  public void setImageMatrixValue(ImageView object, Matrix matrix) {
    object.setImageMatrix(matrix);
  }
}
