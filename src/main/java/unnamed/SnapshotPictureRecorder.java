/*
 * One snapshot runs in a fixed order. `take` registers a renderer callback. Texture creation
 * builds the frame drawer and crops `result.d` to `aspectRatio`, and frame data feeds the drawer.
 * The first rendered frame removes the callback and schedules `captureSnapshot` on a worker. That
 * method draws the frame, plus the overlay if any, into an offscreen EGL surface sharing the
 * renderer's context, stores JPEG bytes in `result.f`, releases GL objects and dispatches the
 * result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.Matrix;

/**
 * A {@link PictureRecorder} that creates a hardware-accelerated snapshot
 * by drawing a surface texture on an off-screen surface.
 */
public class SnapshotPictureRecorder extends PictureRecorder {

    public AspectRatio aspectRatio;
    public CameraRenderer renderer;
    public FrameDrawer frameDrawer;

    public Overlay overlay;
    public boolean hasOverlay;
    public VideoOverlaySurface overlayDrawer;

    public SnapshotPictureRecorder(com.otaliastudios.cameraview.a.a_2 engine,
                                   BasePictureRecorder.Listener callback,
                                   CameraRenderer renderer,
                                   AspectRatio outputRatio,
                                   Overlay overlay) {
        super(engine, callback);

        this.renderer = renderer;
        this.aspectRatio = outputRatio;
        this.overlay = overlay;
        // The overlay is drawn only if one exists and it declares that it draws on picture
        // snapshots.
        this.hasOverlay = overlay != null
                && overlay.drawsOn(Overlay.Type.PICTURE_SNAPSHOT);
    }

    @Override
    public void dispatchResult() {
        aspectRatio = null;
        super.dispatchResult();
    }

    @Override
    public void take() {
        renderer.addCallback(new RendererCallback() {

            @Override
            public void onRendererFrame(SurfaceTexture surfaceTexture, int rotation, float scaleX, float scaleY) {
                // The callback removes itself on the first frame, so each `take` captures exactly
                // one frame.
                renderer.removeCallback(this);
                scheduleSnapshot(surfaceTexture, rotation, scaleX, scaleY);
            }

            @Override
            public void onRendererTextureCreated(int textureId) {
                onTextureCreated(textureId);
            }

            @Override
            public void onRendererFrameData(FrameData frame) {
                onFrameData(frame);
            }
        });
    }

    public void onFrameData(FrameData frame) {
        frameDrawer.setContent(frame.getContent());
    }

    public void scheduleSnapshot(final SurfaceTexture surfaceTexture,
                                 final int rotation,
                                 final float scaleX,
                                 final float scaleY) {
        // The context is read on the thread delivering the frame, where it is current. It is then
        // handed to the worker so the offscreen `EglManager` can use it there.
        final EGLContext eglContext = EGL14.eglGetCurrentContext();
        WorkerHandler.execute(new Runnable() {
            @Override
            public void run() {
                captureSnapshot(surfaceTexture, rotation, scaleX, scaleY, eglContext);
            }
        });
    }

    public void onTextureCreated(int textureId) {
        frameDrawer = new FrameDrawer(textureId);
        // The crop must run before the overlay surface is created, so that the overlay and the
        // output buffer both use the cropped width and height.
        Rect crop = CropRectCalculator.calculateCropRect(result.d, aspectRatio);
        result.d = new PreviewSize(crop.width(), crop.height());

        if (hasOverlay) {
            overlayDrawer = new VideoOverlaySurface(overlay, result.d);
        }
    }

    public void captureSnapshot(final SurfaceTexture surfaceTexture,
                                final int rotation,
                                float scaleX,
                                float scaleY,
                                EGLContext eglContext) {
        SurfaceTexture output = new SurfaceTexture(9999);
        // The offscreen buffer takes its size from `result.d`, which `onTextureCreated` has
        // already replaced with the cropped size.
        output.setDefaultBufferSize(result.d.getWidth(), result.d.getHeight());
        EglManager eglManager = new EglManager(eglContext, 1);
        EglSurface drawer = new EglSurface(eglManager, output);

        drawer.makeCurrent();
        float[] mtx = frameDrawer.getTextureTransform();
        surfaceTexture.getTransformMatrix(mtx);

        // `android.opengl.Matrix` calls post-multiply, so these calls apply to a texture
        // coordinate in reverse order. The coordinate is centred, flipped vertically, rotated by
        // `rotation + result.c` degrees and shifted back. It is then scaled about the centre by
        // `scaleX` and `scaleY`. For example, `scaleX` 0.8 gives a shift of 0.1, mapping 0..1 to
        // 0.1..0.9.
        Matrix.translateM(mtx, 0,
                (1 - scaleX) / 2F, (1 - scaleY) / 2F, 0);
        Matrix.scaleM(mtx, 0, scaleX, scaleY, 1);
        Matrix.translateM(mtx, 0, 0.5F, 0.5F, 0);
        Matrix.rotateM(mtx, 0, rotation + result.c, 0, 0, 1);
        Matrix.scaleM(mtx, 0, 1, -1, 1);
        Matrix.translateM(mtx, 0, -0.5F, -0.5F, 0);

        if (hasOverlay) {
            // The overlay matrix rotates by `result.c` only, without the frame's `rotation`, and
            // gets the same vertical flip about the centre.
            overlayDrawer.drawFrame(Overlay.Type.PICTURE_SNAPSHOT);
            Matrix.translateM(overlayDrawer.getTransformMatrix(), 0, 0.5F, 0.5F, 0);
            Matrix.rotateM(overlayDrawer.getTransformMatrix(), 0,
                    result.c, 0, 0, 1);
            Matrix.scaleM(overlayDrawer.getTransformMatrix(), 0, 1, -1, 1);
            Matrix.translateM(overlayDrawer.getTransformMatrix(), 0, -0.5F, -0.5F, 0);
        }

        // Both matrices have already used `result.c`, so it must not be zeroed any earlier.
        result.c = 0;// Frame already has correct orientation.

        // `SurfaceTexture` timestamps are in nanoseconds; dividing by 1000 gives the microseconds
        // the drawers take.
        long timestampUs = surfaceTexture.getTimestamp() / 1000L;
        LOG.log(new Object[]{"takeFrame:", "timestampUs:", timestampUs});
        frameDrawer.draw(timestampUs);

        if (hasOverlay) {
            overlayDrawer.renderAtTime(timestampUs);
        }

        // The JPEG bytes are read after both draws and before any release. The `EglManager` is
        // released last, after the surface and drawers that were set up with it.
        result.f = drawer.toByteArray(Bitmap.CompressFormat.JPEG);
        drawer.release();
        frameDrawer.release();
        output.release();

        if (hasOverlay) {
            overlayDrawer.release();
        }

        eglManager.release();

        dispatchResult();
    }
}
