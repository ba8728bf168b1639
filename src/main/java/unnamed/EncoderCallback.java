/*
 * Receives encoder events: start, failure as an EncodeException, finish, each encoded frame and
 * encoded data, plus an optional completion signal that has a default body.
 */
package unnamed;

import androidx.camera.video.internal.encoder.EncodeException;

public interface EncoderCallback {

    /** An empty implementation of the callback. */
    EncoderCallback EMPTY = new EncoderCallback(){
        @Override
        public void onEncodeStart() {
        }

        @Override
        public void onEncodeError(EncodeException e) {
        }

        @Override
        public void onEncodeFinished() {
        }

        @Override
        public void onFrameEncoded(EncodedFrame encodedFrame) {
        }

        @Override
        public void onEncodedData(EncodeError encodedData) {
        }
    };

    void onEncodeStart();

    void onEncodeError(EncodeException e);

    void onEncodeFinished();

    void onFrameEncoded(EncodedFrame encodedFrame);

    void onEncodedData(EncodeError encodedData);

    /**
     * The default does nothing, so implementations, EMPTY included, do not have to override it.
     */
    default void onComplete(){}
}
