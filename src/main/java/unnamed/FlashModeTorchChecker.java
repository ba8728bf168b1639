/*
 * Reports whether flash mode torch should be used for 3A updates by consulting a camera quirk that
 * is looked up once at construction, and logs each answer before returning it.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;

public class FlashModeTorchChecker {

    public final TorchFlashRequiredFor3aUpdateQuirk flashTorchQuirk;

    public FlashModeTorchChecker(Quirks quirks) {
        // Stays null when the Quirks set holds no entry for this quirk, which
        // shouldUseFlashModeTorch treats as false.
        flashTorchQuirk = (TorchFlashRequiredFor3aUpdateQuirk) quirks.get(TorchFlashRequiredFor3aUpdateQuirk.class);
    }

    public boolean shouldUseFlashModeTorch() {
        // Short-circuits on null, so a missing quirk yields false without a call.
        boolean shouldUseFlashModeTorch = flashTorchQuirk != null && flashTorchQuirk.isFlashModeTorchRequired();
        Logger2.d("UseFlashModeTorchFor3aUpdate",
                "shouldUseFlashModeTorch: " + shouldUseFlashModeTorch);
        return shouldUseFlashModeTorch;
    }
}
