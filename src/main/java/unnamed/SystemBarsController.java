/*
 * Picks one InsetsControllerImpl by SDK level and forwards every public call to it. From SDK 30
 * the work goes to the platform WindowInsetsController, with the IME routed through InsetsCompat.
 * Below SDK 30, bar types and light appearance are applied by editing window flags and the system
 * UI visibility bits of the decor view. The chosen implementation is fixed at construction.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class SystemBarsController {
    /**
     * Set once in either constructor; every public method delegates to it with no further version
     * checks.
     */
    public final InsetsControllerImpl impl;

    /**
     * Common surface for the variants; setAppearanceLightNavigationBars defaults to a no-op, so
     * LegacyInsetsControllerApi23, which does not override it, ignores that call.
     */
    public static abstract class InsetsControllerImpl {
        public abstract void hide(int types);

        public abstract boolean isAppearanceLightStatusBars();

        public abstract void setAppearanceLightStatusBars(boolean appearanceLight);

        public void setAppearanceLightNavigationBars(boolean appearanceLight) {
        }

        public abstract void show(int types);
    }

    public SystemBarsController(Window window, View view) {
        InsetsControllerImpl cascade = null;

        // Version cascade, highest first: for example, SDK 29 fails the 35 and 30 tests and gets
        // InsetsControllerApi26, while SDK 24 falls through to LegacyInsetsControllerApi23.
        int sdkVersion = Build.VERSION.SDK_INT;
        InsetsCompat compat = new InsetsCompat(view);
        if (sdkVersion >= 35) {
            cascade = new InsetsControllerApi35(window, this, compat);
        } else if (sdkVersion >= 30) {
            cascade = new InsetsControllerApi30(window, this, compat);
        } else if (sdkVersion >= 26) {
            cascade = new InsetsControllerApi26(window, compat);
        } else {
            cascade = new LegacyInsetsControllerApi23(window, compat);
        }

        impl = cascade;
    }

    public static SystemBarsController create(WindowInsetsController windowInsetsController) {
        return new SystemBarsController(windowInsetsController);
    }

    /**
     * Built from an existing WindowInsetsController, so only the SDK 30 and 35 variants apply; no
     * Window is kept, which leaves mWindow null and skips the decor view flag updates.
     */
    public SystemBarsController(WindowInsetsController windowInsetsController) {
        InsetsControllerImpl insetsControllerImpl = null;
        InsetsCompat compat = new InsetsCompat(windowInsetsController);

        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 35) {
            insetsControllerImpl = new InsetsControllerApi35(windowInsetsController, this, compat);
        } else {
            insetsControllerImpl = new InsetsControllerApi30(windowInsetsController, this, compat);
        }
        impl = insetsControllerImpl;
    }

    public final void hide(int types) {
        impl.hide(types);
    }

    public final boolean isAppearanceLightStatusBars() {
        return impl.isAppearanceLightStatusBars();
    }

    public final void setAppearanceLightNavigationBars(boolean z) {
        impl.setAppearanceLightNavigationBars(z);
    }

    public final void setAppearanceLightStatusBars(boolean z) {
        impl.setAppearanceLightStatusBars(z);
    }

    public final void show(int types) {
        impl.show(types);
    }

    /**
     * Abstract pass-through with both constructor forms, so InsetsControllerApi35 inherits all the
     * SDK 30 behaviour and overrides only the status bar read.
     */
    public abstract static class BaseInsetsControllerApi30 extends InsetsControllerApi30 {
        public BaseInsetsControllerApi30(Window window, SystemBarsController controller, InsetsCompat compat) {
            super(window, controller, compat);
        }

        public BaseInsetsControllerApi30(WindowInsetsController insetsController, SystemBarsController controller, InsetsCompat compat) {
            super(insetsController, controller, compat);
        }
    }

    public static class LegacyInsetsControllerApi23 extends LegacyInsetsControllerBase {
        public LegacyInsetsControllerApi23(Window window, InsetsCompat compat) {
            super(window, compat);
        }

        @Override
        public boolean isAppearanceLightStatusBars() {
            // Reads the same decor view bit that setAppearanceLightStatusBars sets and clears.
            return (this.window.getDecorView().getSystemUiVisibility() & 8192) != 0;
        }

        @Override
        public void setAppearanceLightStatusBars(boolean isLight) {
            // Turning light on clears one window flag, adds another and sets the decor bit;
            // turning it off only clears the decor bit and leaves both window flags as they are.
            if (isLight) {
                clearWindowFlags(67108864);
                addWindowFlags(-2147483648);
                addSystemUiFlags(8192);
                return;
            }
            clearSystemUiFlags(8192);
        }
    }


    /**
     * Base for SDK levels below 30: hide and show split the types mask into single bits and act on
     * types 1, 2 and 8 only.
     */
    public static abstract class LegacyInsetsControllerBase extends InsetsControllerImpl {

        public final Window window;
        public final InsetsCompat viewCompat;

        public LegacyInsetsControllerBase(Window window, InsetsCompat compat) {
            this.window = window;
            this.viewCompat = compat;
        }

        @Override
        public void hide(int i) {
            // Walks the nine bits from 1 to 256; for example, types 9 calls hideBarType(1) and
            // then hideBarType(8), and bits above 256 are ignored.
            for (int i2 = 1; i2 <= 256; i2 <<= 1) {
                if ((i & i2) != 0) {
                    hideBarType(i2);
                }
            }
        }

        @Override
        public void show(int i) {
            for (int i2 = 1; i2 <= 256; i2 <<= 1) {
                if ((i & i2) != 0) {
                    showBarType(i2);
                }
            }
        }

        /**
         * Type 1 sets decor flag 4, type 2 sets decor flag 2, and type 8 hides the IME through
         * viewCompat; any other value does nothing.
         */
        public final void hideBarType(int i) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 8) {
                        viewCompat.hideIme();
                        return;
                    }
                    return;
                }
                addSystemUiFlags(2);
                return;
            }
            addSystemUiFlags(4);
        }

        /**
         * Mirrors hideBarType, except that showing type 1 also clears window flag 1024.
         */
        public final void showBarType(int i) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 8) {
                        viewCompat.showIme();
                        return;
                    }
                    return;
                }
                clearSystemUiFlags(2);
                return;
            }
            clearSystemUiFlags(4);
            clearWindowFlags(1024);
        }

        /**
         * ORs the flags into the current visibility so that other bits survive; clearSystemUiFlags
         * masks with the complement for the same reason.
         */
        public void addSystemUiFlags(int i) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(i | decorView.getSystemUiVisibility());
        }

        public void clearSystemUiFlags(int i) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(~i & decorView.getSystemUiVisibility());
        }

        public void addWindowFlags(int i) {
            this.window.addFlags(i);
        }

        public void clearWindowFlags(int i) {
            this.window.clearFlags(i);
        }
    }

    public static class InsetsControllerApi26 extends LegacyInsetsControllerApi23 {
        public InsetsControllerApi26(Window window, InsetsCompat compat) {
            super(window, compat);
        }

        /**
         * Same pattern as the status bar setter in LegacyInsetsControllerApi23, with its own
         * window flag and decor bit 16.
         */
        @Override
        public void setAppearanceLightNavigationBars(boolean isLight) {
            if (isLight) {
                clearWindowFlags(134217728);
                addWindowFlags(-2147483648);
                addSystemUiFlags(16);
                return;
            }
            clearSystemUiFlags(16);
        }
    }

    public static class InsetsControllerApi30 extends InsetsControllerImpl {

        /**
         * Set only by the Window constructor, after delegation; it stays null when the object is
         * built from a WindowInsetsController, which is why the setters check it before touching
         * decor flags.
         */
        public Window mWindow;
        public final InsetsCompat mCompat;
        public final SystemBarsController mOwner;
        public final WindowInsetsController mInsetsController;

        public final InsetsHelper mHelper = new InsetsHelper();

        public InsetsControllerApi30(Window window, SystemBarsController owner, InsetsCompat compat) {
            // Window.getInsetsController() exists from SDK 30, and the cascade in
            // SystemBarsController reaches this constructor only at that level or above.
            this(window.getInsetsController(), owner, compat);
            mWindow = window;
        }

        public InsetsControllerApi30(WindowInsetsController controller, SystemBarsController owner, InsetsCompat compat) {
            mInsetsController = controller;
            mOwner = owner;
            mCompat = compat;
        }

        // Type 8 (the IME) goes through the compat helper, the rest through the platform controller
        @Override
        public void show(int types) {
            if ((types & 8) != 0) {
                mCompat.showIme();
            }
            // Strips the IME bit before calling the platform; for example, types 9 shows the IME
            // through mCompat and passes 1 to the controller.
            mInsetsController.show(types & ~8);
        }

        @Override
        public void hide(int types) {
            if ((types & 8) != 0) {
                mCompat.hideIme();
            }
            mInsetsController.hide(types & ~8);
        }

        @Override
        public boolean isAppearanceLightStatusBars() {
            // A zero mask leaves every appearance bit unchanged before the value is read.
            mInsetsController.setSystemBarsAppearance(0, 0);
            return (mInsetsController.getSystemBarsAppearance()
                    & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0;
        }

        @Override
        public void setAppearanceLightStatusBars(boolean isLight) {
            // Updates the legacy decor flag when a window is held and the controller appearance in
            // either case; the mask limits the change to the light status bit, so the dark case
            // passes 0 under that mask.
            if (isLight) {
                if (mWindow != null) {
                    addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                mInsetsController.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            } else {
                if (mWindow != null) {
                    clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                mInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        }

        /**
         * Same two-layer update as the status bar setter, using the navigation bar flag and
         * appearance bit.
         */
        @Override
        public void setAppearanceLightNavigationBars(boolean isLight) {
            if (isLight) {
                if (mWindow != null) {
                    addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
                mInsetsController.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            } else {
                if (mWindow != null) {
                    clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
                mInsetsController.setSystemBarsAppearance(0,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        }

        /**
         * Dereferences mWindow without a check, so it is reached only from paths that test mWindow
         * first.
         */
        public void addSystemUiFlags(int flags) {
            final View decorView = mWindow.getDecorView();
            decorView.setSystemUiVisibility(flags | decorView.getSystemUiVisibility());
        }

        public void clearSystemUiFlags(int flags) {
            final View decorView = mWindow.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
        }
    }

    public static class InsetsControllerApi35 extends BaseInsetsControllerApi30 {
        public InsetsControllerApi35(WindowInsetsController windowInsetsController, SystemBarsController systemBarsController, InsetsCompat insetsCompat) {
            super(windowInsetsController, systemBarsController, insetsCompat);
        }

        public InsetsControllerApi35(Window window, SystemBarsController systemBarsController, InsetsCompat insetsCompat) {
            super(window, systemBarsController, insetsCompat);
        }

        @Override
        public boolean isAppearanceLightStatusBars() {
            // Reads appearance bit 8 directly, without the zero-mask call that the SDK 30 version
            // makes first.
            return (this.mInsetsController.getSystemBarsAppearance() & 8) != 0;
        }
    }
}
