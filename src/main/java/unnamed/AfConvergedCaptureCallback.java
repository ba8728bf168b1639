/*
 * Filters images handed back to a bounded pool by the state of their capture result. release
 * forwards to processImage, and only frames whose focus, exposure and white balance have all
 * settled reach the pool's own release.
 */
package unnamed;

public final class AfConvergedCaptureCallback extends BoundedObjectPool {
    public AfConvergedCaptureCallback(int capacity, ObjectPool.EvictionListener evictionListener) {
        super(capacity, evictionListener);
    }

    @Override
    public void release(Object obj) {
        // The cast requires every released object to be a camera image; any other type throws
        // ClassCastException.
        processImage((androidx.camera.core.c) obj);
    }

    // Frames taken before focus, exposure and white balance settle are handed back to the listener
    public void processImage(androidx.camera.core.c obj) {
        if (isCaptureReady(obj.w0())) {
            super.release(obj);
        } else {
            evictionListener.onEvicted(obj);
        }
    }

    /**
     * Focus counts as settled in either LOCKED_FOCUSED or PASSIVE_FOCUSED, while exposure and
     * white balance must both be exactly CONVERGED; for example, a locked focus with exposure
     * still searching returns false.
     */
    public final boolean isCaptureReady(CaptureResultInfo result) {
        FocusState focusState = FocusStateProvider.getFocusState(result);
        if (focusState.getAfState() != AfState.LOCKED_FOCUSED) {
            if (focusState.getAfState() != AfState.PASSIVE_FOCUSED) {
                return false;
            }
        }
        if (focusState.getAeState() != AeState.CONVERGED) {
            return false;
        }
        return focusState.getAwbState() == AwbState.CONVERGED;
    }
}
