/*
 * Camera action base that, on start, builds one metering region and passes it to the subclass
 * through applyMetering. When enabled, the region spans the whole active sensor array with weight
 * 0, camera2's METERING_WEIGHT_DONT_CARE. When disabled, null is passed instead.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;

public abstract class MeteringRectangleRequest extends BaseAction {
    public boolean enabled;

    public MeteringRectangleRequest(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void onStart(ActionHolder builder) {
        super.onStart(builder);
        MeteringRectangle meteringRectangle = null;
        if (this.enabled) {
            Rect sensorArraySize = (Rect)readCharacteristic(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect());
            meteringRectangle = new MeteringRectangle(sensorArraySize, 0);
        }

        this.applyMetering(builder, meteringRectangle);
    }

    public abstract void applyMetering(ActionHolder builder, MeteringRectangle rect);
}
