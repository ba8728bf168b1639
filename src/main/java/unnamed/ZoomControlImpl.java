/*
 * Applies digital zoom by adding cropRect to capture requests as the crop region, and completes a
 * pending future once a capture result shows appliedCropRect was used. resetZoom clears both
 * rectangles and fails any pending completer. The maximum zoom comes from the camera's max digital
 * zoom characteristic, with 1.0 as floor.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.core.CameraControl;

public final class ZoomControlImpl implements ZoomControl.ZoomImpl {
    public final CameraCharacteristicsWrapper characteristics;
    public FutureAdapter.Completer completer = null;
    public Rect cropRect = null;
    public Rect appliedCropRect = null;

    public ZoomControlImpl(final CameraCharacteristicsWrapper characteristics) {
        this.characteristics = characteristics;
    }

    @Override
    public void onCaptureResult(final TotalCaptureResult totalCaptureResult) {
        // With no pending completer there is nothing to complete, so results are ignored.
        if (this.completer == null) {
            return;
        }
        final CaptureRequest request = totalCaptureResult.getRequest();
        Rect rect;
        if (request == null) {
            rect = null;
        }
        else {
            rect = (Rect)request.get(CaptureRequest.SCALER_CROP_REGION);
        }
        // Completes only when the result's request carried a crop equal to appliedCropRect;
        // results of earlier requests with other crops leave the future pending.
        if (rect != null && this.appliedCropRect != null && this.appliedCropRect.equals((Object)rect)) {
            this.completer.set(null);
            this.completer = null;
            this.appliedCropRect = null;
        }
    }

    @Override
    public float getMaxZoom() {
        final Float f = (Float)this.characteristics.getValue(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (f == null) {
            return 1.0f;
        }
        // A missing value or one below the minimum yields 1.0, so max is never less than min.
        if (f < this.getMinZoom()) {
            return this.getMinZoom();
        }
        return f;
    }

    @Override
    public float getMinZoom() {
        return 1.0f;
    }

    @Override
    public void addRequestOption(final OptionsHolder.OptionsBuilder optionsBuilder) {
        final Rect cropRect = this.cropRect;
        // With no crop rect nothing is added, leaving the request's crop region as other code set
        // it.
        if (cropRect != null) {
            optionsBuilder.setOptionWithPriority(CaptureRequest.SCALER_CROP_REGION, cropRect, androidx.camera.core.impl.k.c.REQUIRED);
        }
    }

    @Override
    public void resetZoom() {
        this.appliedCropRect = null;
        this.cropRect = null;
        final FutureAdapter.Completer completer = this.completer;
        if (completer != null) {
            // A pending zoom fails with OperationCanceledException instead of staying pending, so
            // waiting callers learn the camera is inactive.
            completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
            this.completer = null;
        }
    }
}
