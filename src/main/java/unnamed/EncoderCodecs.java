/*
 * Creates media encoders for the MIME type a config reports, and looks up their codec info. The
 * info is cached per MIME type in one shared ten-entry LRU cache, and every access to it is
 * guarded by synchronizing on that cache.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.util.LruCache;

import androidx.camera.video.internal.encoder.InvalidConfigException;

import java.io.IOException;

public abstract class EncoderCodecs {
    /**
     * Shared by all callers, so each get and put synchronizes on this instance.
     */
    public static final LruCache<String, MediaCodecInfo> codecInfoCache = new LruCache<>(10);

    public static MediaCodec createEncoder(zL config) throws InvalidConfigException {
        return createEncoderByType(config.c());
    }

    public static MediaCodec createEncoderByType(String mimeType) throws InvalidConfigException {
        try {
            return MediaCodec.createEncoderByType(mimeType);
        } catch (IOException | IllegalArgumentException e) {
            // IOException and IllegalArgumentException from the platform are both rewrapped, so
            // callers handle one exception type.
            throw new InvalidConfigException(e);
        }
    }

    public static MediaCodecInfo getCodecInfo(zL config) throws InvalidConfigException {
        MediaCodecInfo codecInfo;
        String mimeType = config.c();
        LruCache<String, MediaCodecInfo> lruCache = codecInfoCache;
        synchronized (lruCache) {
            codecInfo = lruCache.get(mimeType);
        }
        if (codecInfo != null) {
            return codecInfo;
        }
        // On a cache miss an encoder is created only to read its info, and it is released on both
        // the success and the failure path. Two threads that miss at once may each create one; the
        // later put replaces the earlier entry.
        MediaCodec mediaCodec = null;
        MediaCodecInfo newCodecInfo;
        try {
            mediaCodec = createEncoderByType(mimeType);
            newCodecInfo = mediaCodec.getCodecInfo();
            synchronized (lruCache) {
                lruCache.put(mimeType, newCodecInfo);
            }
        } catch (Throwable e) {
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            throw e;
        }
        mediaCodec.release();
        return newCodecInfo;
    }
}
