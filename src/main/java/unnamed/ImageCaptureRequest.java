/*
 * Carries the settings of one image capture request and relays each stage of its lifecycle to a
 * CaptureCallback. The constructor derives a tag key and the list of capture IDs from the capture
 * bundle. The on* methods forward events to the callback. onProgress and onComplete filter
 * progress so that the callback never gets the same value twice in a row, and it gets a final 100
 * whenever progress was reported.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.CaptureStage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 捕捉图像的协调请求数据
 */
public class ImageCaptureRequest {

    public final CaptureCallback callback;
    public final String tagBundleKey;
    /**
     * 请求要触发的拍摄id列表
     */
    public final List<Integer> captureIds;
    /**
     * 该拍摄请求的拍摄配置
     */
    public final PictureCapture.OutputOptions config;
    public final int requestId;
    public final CompletionFuture future;
    /**
     * 告诉应用程序将当前捕获图像旋转多少
     */
    public final int rotationDegrees;
    /**
     * 控制JPEG的质量，当jpeg captured
     */
    public final int jpegQuality;
    /**
     * ViewPort裁剪矩形
     */
    public final Rect cropRect;
    /**
     * 从传感器坐标到缓冲区坐标为此请求的变换矩阵
     */
    public final Matrix sensorToBufferTransform;
    /**
     * A value of -1 means no progress has been reported yet; onComplete checks it to decide
     * whether to send 100.
     */
    public int lastProgress = -1;

    public ImageCaptureRequest(StageBundle captureBundle, PictureCapture.OutputOptions config,
                        Rect cropRect, int jpegQuality, int rotationDegrees,
                        Matrix sensorToBufferTransform, CaptureCallback callback,
                        CompletionFuture future, int requestId) {
        this.config = config;
        this.rotationDegrees = rotationDegrees;
        this.requestId = requestId;
        this.jpegQuality = jpegQuality;
        this.cropRect = cropRect;
        this.sensorToBufferTransform = sensorToBufferTransform;
        this.callback = callback;
        // The key comes from the bundle's hashCode, so two bundles with equal hash codes produce
        // the same key.
        tagBundleKey = String.valueOf(captureBundle.hashCode());
        captureIds = new ArrayList<>();
        // Copies each stage's ID in stage order; a null stage list throws NullPointerException
        // here, before any ID is added.
        List stages = captureBundle.getCaptureStages();
        Objects.requireNonNull(stages);
        for (CaptureStage stage : (List<CaptureStage>) stages) {
            captureIds.add(stage.getId());
        }
        this.future = future;
    }

    /**
     * 请求完成时完成的future
     */
    public CompletionFuture getFuture() {
        return future;
    }

    /**
     * ImageCapture将捕获图像中应产生输出的区域定义为最终用户
     */
    public Rect getCropRect() {
        return cropRect;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public PictureCapture.OutputOptions getCaptureConfig() {
        return config;
    }

    public int getRequestId() {
        return requestId;
    }

    /**
     * JPEG压缩的质量，仅适用于JPEG图像格式
     */
    public int getJpegQuality() {
        return jpegQuality;
    }

    /**
     * 从传感器坐标到缓冲区坐标的变换矩阵
     */
    public Matrix getSensorToBufferTransform() {
        return sensorToBufferTransform;
    }

    /**
     * Returns the internal ArrayList itself, so a caller that changes it also changes this
     * request's IDs.
     */
    public List<Integer> getCaptureIds() {
        return captureIds;
    }

    public String getTagBundleKey() {
        return tagBundleKey;
    }

    public boolean isAborted() {
        // The aborted state lives in the callback, not in this request.
        return callback.isAborted();
    }

    public boolean isCaptureConfigNull() {
        return getCaptureConfig() == null;
    }


    public void onCaptureError(final ImageCaptureException imageCaptureException) {
        callback.onCaptureError(imageCaptureException);
    }

    public void onProgress(int progress) {
        // Drops repeated values: calls with 30, 30, 50 reach the callback as 30 and 50 only.
        if (lastProgress != progress) {
            lastProgress = progress;
            callback.onCaptureProcessProgressed(progress);
        }
    }

    public void onCaptureStarted() {
        callback.onCaptureStarted();
    }

    public void onProcessed(PictureCapture.ProcessedResult processedResult) {
        callback.onProcessed(processedResult);
    }

    public void onImageProxy(ImageProxy image) {
        callback.onImageProxy(image);
    }

    /**
     * ImageCapture在完成所有拍摄请求后调用
     */
    public void onComplete() {
        // Ensure Complete shows 100% progress.
        if (lastProgress != -1) {
            // Skipped when no progress was ever reported, and onProgress filters the call if 100
            // was already the last value. For example, a last value of 40 leads to one callback
            // with 100 before onComplete.
            onProgress(100);
        }
        callback.onComplete();
    }

    public void onBitmapCaptured(Bitmap bitmap) {
        callback.onBitmapCaptured(bitmap);
    }

    public void onProcessingError(ImageCaptureException imageCaptureException) {
        callback.onProcessingError(imageCaptureException);
    }
}
