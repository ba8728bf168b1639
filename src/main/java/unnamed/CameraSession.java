/*
 * Camera session contract that combines use-case management with access to internal camera
 * control, capabilities and a session controller. The overridden accessors a() and b() forward to
 * getCameraControlInternal() and getSessionController(), so implementations supply those two and
 * inherit the rest. CameraState lists lifecycle states, each flagged as active or not.
 */
package unnamed;

import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.CameraControlInternal;

import java.util.Collection;

public interface CameraSession extends fj, Hd1.b {
    void addUseCases(Collection value);

    void removeUseCases(Collection value);

    CameraControlInternal getCameraControlInternal();

    @Override
    default CameraControl a() {
        return getCameraControlInternal();
    }

    @Override
    default qk b() {
        return getSessionController();
    }

    it0 getCapabilities();

    rk getSessionController();

    default boolean isSupported() {
        return true;
    }

    default void setActiveMode(boolean enable) {
    }

    /**
     * True when the session controller's f() value is zero; it reads through b(), so overriding
     * b() changes this result too.
     */
    default boolean isInfoStateZero() {
        return b().f() == 0;
    }

    default void setPrimaryMode(boolean enable) {
    }

    default androidx.camera.core.impl.f getConfig() {
        return Vj.a();
    }

    default void setConfig(androidx.camera.core.impl.f sessionConfig) {
    }

    enum CameraState {
        RELEASED(false),
        RELEASING(true),
        CLOSED(false),
        PENDING_OPEN(false),
        CLOSING(true),
        OPENING(true),
        OPEN(true),
        CONFIGURED(true);

        /**
         * RELEASING, CLOSING, OPENING, OPEN and CONFIGURED are active; RELEASED, CLOSED and
         * PENDING_OPEN are not.
         */
        public final boolean active;

        CameraState(boolean active) {
            this.active = active;
        }

        /**
         * Builds a new array in declaration order on every call, so changing it affects no other
         * caller.
         */
        public static CameraState[] all() {
            return new CameraState[]{RELEASED, RELEASING, CLOSED,
                    PENDING_OPEN, CLOSING, OPENING, OPEN, CONFIGURED};
        }

        public boolean isActive() {
            return active;
        }
    }
}
