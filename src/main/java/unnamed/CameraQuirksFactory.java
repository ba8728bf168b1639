/*
 * Builds the list of CameraX camera quirks for one camera. Each candidate quirk class is offered
 * to a single filter together with the value returned by that class's own static method, and only
 * the quirks the filter accepts are created and collected. The collected list is wrapped in a
 * Metrics object, logged at debug level and returned. The outcome therefore depends on both the
 * filter obtained from QuirkFilterHolder and the characteristics passed in.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.AfRegionFlipHorizontallyQuirk;
import androidx.camera.camera2.internal.compat.quirk.AspectRatioLegacyApi21Quirk;
import androidx.camera.camera2.internal.compat.quirk.CamcorderProfileResolutionQuirk;
import androidx.camera.camera2.internal.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureNoResponseQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionStuckQuirk;
import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.FlashTooSlowQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFlashNotFireQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWashedOutImageQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk;
import androidx.camera.camera2.internal.compat.quirk.IncorrectCaptureStateQuirk;
import androidx.camera.camera2.internal.compat.quirk.JpegCaptureDownsizingQuirk;
import androidx.camera.camera2.internal.compat.quirk.JpegHalCorruptImageQuirk;
import androidx.camera.camera2.internal.compat.quirk.LegacyCameraOutputConfigNullPointerQuirk;
import androidx.camera.camera2.internal.compat.quirk.LegacyCameraSurfaceCleanupQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewDelayWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewStretchWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.internal.compat.quirk.TemporalNoiseQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.camera.camera2.internal.compat.quirk.YuvImageOnePixelShiftQuirk;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a static method is declared here, so callers use createQuirks directly without needing an
 * instance.
 */
public abstract class CameraQuirksFactory {

    /**
     * Rebuilds the list from scratch on every call and returns a new Metrics each time, so the
     * result reflects the filter's answers at the time of the call rather than a cached set.
     */
    public static Metrics createQuirks(
            String cameraId, CameraCharacteristicsWrapper cameraCharacteristics) {

        // Read once and reused for every check below, so all decisions in one call go through the
        // same filter object even if the holder later yields a different one.
        QuirkFilter quirksFilter = QuirkFilterHolder.getInstance().get();

        // Raw List; quirks are appended in the order of the checks below and Metrics receives them
        // in that order, so moving a block changes the order of the result.
        List tempQuirks = new ArrayList<>();

        // 符合直接启用，不符合不启用

        if (quirksFilter.shouldEnable(AeFpsRangeLegacyQuirk.class,
                AeFpsRangeLegacyQuirk.h(cameraCharacteristics))) {
            // The same characteristics object feeds both the static call and this constructor;
            // only this quirk, CamcorderProfileResolutionQuirk and
            // TorchFlashRequiredFor3aUpdateQuirk take it in their constructors, while the rest are
            // built with no arguments.
            tempQuirks.add(new AeFpsRangeLegacyQuirk(cameraCharacteristics));
        }

        // Each check reads only the filter and the characteristics, never tempQuirks, so whether
        // one quirk is added never depends on whether an earlier one was.
        if (quirksFilter.shouldEnable(AspectRatioLegacyApi21Quirk.class,
                AspectRatioLegacyApi21Quirk.g(cameraCharacteristics))) {
            tempQuirks.add(new AspectRatioLegacyApi21Quirk());
        }

        if (quirksFilter.shouldEnable(JpegHalCorruptImageQuirk.class,
                JpegHalCorruptImageQuirk.f(cameraCharacteristics))) {
            tempQuirks.add(new JpegHalCorruptImageQuirk());
        }

        if (quirksFilter.shouldEnable(JpegCaptureDownsizingQuirk.class,
                JpegCaptureDownsizingQuirk.f(cameraCharacteristics))) {
            tempQuirks.add(new JpegCaptureDownsizingQuirk());
        }

        if (quirksFilter.shouldEnable(CamcorderProfileResolutionQuirk.class,
                CamcorderProfileResolutionQuirk.g(cameraCharacteristics))) {
            tempQuirks.add(new CamcorderProfileResolutionQuirk(cameraCharacteristics));
        }

        if (quirksFilter.shouldEnable(CaptureNoResponseQuirk.class,
                CaptureNoResponseQuirk.f(cameraCharacteristics))) {
            tempQuirks.add(new CaptureNoResponseQuirk());
        }

        if (quirksFilter.shouldEnable(LegacyCameraOutputConfigNullPointerQuirk.class,
                LegacyCameraOutputConfigNullPointerQuirk.f(cameraCharacteristics))) {
            tempQuirks.add(new LegacyCameraOutputConfigNullPointerQuirk());
        }

        if (quirksFilter.shouldEnable(LegacyCameraSurfaceCleanupQuirk.class,
                LegacyCameraSurfaceCleanupQuirk.g(cameraCharacteristics))) {
            tempQuirks.add(new LegacyCameraSurfaceCleanupQuirk());
        }

        if (quirksFilter.shouldEnable(ImageCaptureWashedOutImageQuirk.class,
                ImageCaptureWashedOutImageQuirk.f(cameraCharacteristics))) {
            tempQuirks.add(new ImageCaptureWashedOutImageQuirk());
        }

        if (quirksFilter.shouldEnable(CameraNoResponseWhenEnablingFlashQuirk.class,
                CameraNoResponseWhenEnablingFlashQuirk.f(cameraCharacteristics))) {
            tempQuirks.add(new CameraNoResponseWhenEnablingFlashQuirk());
        }

        if (quirksFilter.shouldEnable(YuvImageOnePixelShiftQuirk.class,
                YuvImageOnePixelShiftQuirk.l(cameraCharacteristics))) {
            tempQuirks.add(new YuvImageOnePixelShiftQuirk());
        }

        if (quirksFilter.shouldEnable(FlashTooSlowQuirk.class,
                FlashTooSlowQuirk.g(cameraCharacteristics))) {
            tempQuirks.add(new FlashTooSlowQuirk());
        }

        if (quirksFilter.shouldEnable(AfRegionFlipHorizontallyQuirk.class,
                AfRegionFlipHorizontallyQuirk.f(cameraCharacteristics))) {
            tempQuirks.add(new AfRegionFlipHorizontallyQuirk());
        }

        if (quirksFilter.shouldEnable(ConfigureSurfaceToSecondarySessionFailQuirk.class,
                ConfigureSurfaceToSecondarySessionFailQuirk.f(cameraCharacteristics))) {
            tempQuirks.add(new ConfigureSurfaceToSecondarySessionFailQuirk());
        }

        if (quirksFilter.shouldEnable(PreviewOrientationIncorrectQuirk.class,
                PreviewOrientationIncorrectQuirk.f(cameraCharacteristics))) {
            tempQuirks.add(new PreviewOrientationIncorrectQuirk());
        }

        if (quirksFilter.shouldEnable(CaptureSessionStuckQuirk.class,
                CaptureSessionStuckQuirk.f(cameraCharacteristics))) {
            tempQuirks.add(new CaptureSessionStuckQuirk());
        }

        if (quirksFilter.shouldEnable(ImageCaptureFlashNotFireQuirk.class,
                ImageCaptureFlashNotFireQuirk.f(cameraCharacteristics))) {
            tempQuirks.add(new ImageCaptureFlashNotFireQuirk());
        }

        if (quirksFilter.shouldEnable(ImageCaptureWithFlashUnderexposureQuirk.class,
                ImageCaptureWithFlashUnderexposureQuirk.f(cameraCharacteristics))) {
            tempQuirks.add(new ImageCaptureWithFlashUnderexposureQuirk());
        }

        if (quirksFilter.shouldEnable(ImageCaptureFailWithAutoFlashQuirk.class,
                ImageCaptureFailWithAutoFlashQuirk.f(cameraCharacteristics))) {
            tempQuirks.add(new ImageCaptureFailWithAutoFlashQuirk());
        }

        if (quirksFilter.shouldEnable(IncorrectCaptureStateQuirk.class,
                IncorrectCaptureStateQuirk.f(cameraCharacteristics))) {
            tempQuirks.add(new IncorrectCaptureStateQuirk());
        }

        if (quirksFilter.shouldEnable(TorchFlashRequiredFor3aUpdateQuirk.class,
                TorchFlashRequiredFor3aUpdateQuirk.k(cameraCharacteristics))) {
            tempQuirks.add(new TorchFlashRequiredFor3aUpdateQuirk(cameraCharacteristics));
        }

        // This static call and those for PreviewDelayWhenVideoCaptureIsBoundQuirk,
        // ImageCaptureFailedWhenVideoCaptureIsBoundQuirk and
        // ImageCaptureFailedForVideoSnapshotQuirk take no arguments, so the value they give the
        // filter cannot vary with cameraCharacteristics; for these four, every camera passed in
        // gets the same input to shouldEnable.
        if (quirksFilter.shouldEnable(PreviewStretchWhenVideoCaptureIsBoundQuirk.class,
                PreviewStretchWhenVideoCaptureIsBoundQuirk.l())) {
            tempQuirks.add(new PreviewStretchWhenVideoCaptureIsBoundQuirk());
        }

        if (quirksFilter.shouldEnable(PreviewDelayWhenVideoCaptureIsBoundQuirk.class,
                PreviewDelayWhenVideoCaptureIsBoundQuirk.f())) {
            tempQuirks.add(new PreviewDelayWhenVideoCaptureIsBoundQuirk());
        }

        if (quirksFilter.shouldEnable(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.class,
                ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.m())) {
            tempQuirks.add(new ImageCaptureFailedWhenVideoCaptureIsBoundQuirk());
        }

        if (quirksFilter.shouldEnable(TemporalNoiseQuirk.class,
                TemporalNoiseQuirk.g(cameraCharacteristics))) {
            tempQuirks.add(new TemporalNoiseQuirk());
        }

        // Last check before the list is wrapped; a new quirk needs its own shouldEnable block
        // placed before the Metrics is built, or it will never be collected.
        if (quirksFilter.shouldEnable(ImageCaptureFailedForVideoSnapshotQuirk.class,
                ImageCaptureFailedForVideoSnapshotQuirk.h())) {
            tempQuirks.add(new ImageCaptureFailedForVideoSnapshotQuirk());
        }

        // The list is handed over as built, which includes the case where no check passed and it
        // is empty.
        Metrics cameraQuirks = new Metrics(tempQuirks);
        // The message string is concatenated before debug is called, so Metrics.toDebugString runs
        // on every call whether or not Logger2 actually emits the line.
        Logger2.debug("CameraQuirks", "camera2 CameraQuirks = " + Metrics.toDebugString(cameraQuirks));
        return cameraQuirks;
    }
}
