/*
 * Renders an overlay through a Canvas-backed Surface into a GL texture whose id comes from a
 * FrameDrawer, for compositing over video. drawFrame paints the overlay into the surface, latches
 * it into the texture with updateTexImage and copies the texture transform into the drawer's
 * matrix. renderAtTime then draws that texture with alpha blending. The shared lock keeps the
 * texture update and the render from interleaving, and release frees the renderer, texture,
 * surface and drawer in that order.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

public class VideoOverlaySurface {
    public static final Logger4 logger = Logger4.create(VideoOverlaySurface.class.getSimpleName());
    public final Object lock = new Object();
    public Overlay overlay;
    public FrameDrawer eglCore;

    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public GlFrameRenderer frameRenderer;

    public VideoOverlaySurface(Overlay overlay, PreviewSize frameSize) {
        this.overlay = overlay;
        eglCore = new FrameDrawer();

        surfaceTexture = new SurfaceTexture(eglCore.getTexture().getId());
        surfaceTexture.setDefaultBufferSize(frameSize.width(), frameSize.height());

        surface = new Surface(surfaceTexture);
        frameRenderer = new GlFrameRenderer(eglCore.getTexture().getId());
    }

    public void drawFrame(Overlay.Frame frame) {
        try {
            Canvas canvas;
            if (overlay.getHardwareCanvasEnabled()) {
                canvas = surface.lockHardwareCanvas();
            } else {
                canvas = surface.lockCanvas(null);
            }
            // Clearing to transparent first keeps earlier overlay content from showing through in
            // the new frame.
            canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
            overlay.draw(frame, canvas);
            surface.unlockCanvasAndPost(canvas);
        } catch (Surface.OutOfResourcesException e) {
            logger.warn("Got Surface.OutOfResourcesException while drawing video overlays", e);
        }

        synchronized (lock) {
            frameRenderer.prepare();
            // updateTexImage needs the GL context that owns the texture to be current on the
            // calling thread.
            surfaceTexture.updateTexImage();
        }
        surfaceTexture.getTransformMatrix(eglCore.getMatrix());
    }

    public float[] getTransformMatrix() {
        return eglCore.getMatrix();
    }

    /**
     * Each field is nulled after release, so a repeated call skips what was already freed.
     */
    public void release() {
        if (frameRenderer != null) {
            frameRenderer.release();
            frameRenderer = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }

    public void renderAtTime(long timeUs) {
        // Depth testing and culling are turned off so the quad is never rejected, and source-alpha
        // blending lets transparent overlay pixels show the video beneath.
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Setup alpha blending relatively to the background.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        synchronized (lock) {
            eglCore.renderAtTime(timeUs);
        }
    }
}
