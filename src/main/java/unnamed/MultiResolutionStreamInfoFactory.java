package unnamed;

import android.hardware.camera2.params.MultiResolutionStreamInfo;

public abstract class MultiResolutionStreamInfoFactory {

    public static MultiResolutionStreamInfo create(int i, int i2, String str) {
        return new MultiResolutionStreamInfo(i, i2, str);
    }
}
