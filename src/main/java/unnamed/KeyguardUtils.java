package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

public abstract class KeyguardUtils {

    /**
     * Holds the direct {@link KeyguardManager} calls used by {@link KeyguardUtils}.
     */
    public abstract static class KeyguardApi {

        /**
         * Returns the {@link KeyguardManager} system service of the given {@link Context}.
         *
         * @param context Current {@link Context}
         * @return retrieved {@link KeyguardManager} instance
         */
        public static KeyguardManager getKeyguardManager(Context context) {
            return context.getSystemService(KeyguardManager.class);
        }

        /**
         * @return {@code true} if the device is secured
         */
        public static boolean isDeviceSecure(KeyguardManager keyguardManager) {
            return keyguardManager.isDeviceSecure();
        }
    }

    public static KeyguardManager getKeyguardManager(Context context) {
        return KeyguardApi.getKeyguardManager(context);
    }

    /**
     * True only when a KeyguardManager is available and reports the device secured with a PIN,
     * pattern or password.
     */
    public static boolean isSecure(Context context) {
        KeyguardManager keyguardManager = getKeyguardManager(context);
        // getSystemService can return null. A missing KeyguardManager counts as not secure rather
        // than throwing.
        if (keyguardManager == null) {
            return false;
        }

        return KeyguardApi.isDeviceSecure(keyguardManager);
    }
}
