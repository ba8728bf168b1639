/*
 * Reads screen-related resources and configuration from the held context: fixed dimensions and
 * flags, a layout width capped on non-tablet screens, half the display width, and a coarse size
 * bucket.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;

public class ScreenHelper {

    public Context context;

    public ScreenHelper(Context context) {
        this.context = context;
    }

    public static ScreenHelper create(Context context) {
        return new ScreenHelper(context);
    }

    public int getDefaultDimension() {
        return context.getResources().getDimensionPixelSize(ScreenDimens.defaultDimension);
    }

    public boolean isTabletLargeRes() {
        return context.getResources().getBoolean(ScreenBools.tabletLargeRes);
    }

    public int getLayoutWidth() {
        // Reads the layout dimension attribute, defaulting to 0, and caps it at maxLayoutWidth
        // unless the tablet flag is set; for example, 800 px against a 600 px cap yields 600. The
        // TypedArray is recycled only after both reads.
        TypedArray a = context.obtainStyledAttributes(null, ScreenStyleables.attrs, ScreenAttrs.defStyle, 0);
        int layoutDimension = a.getLayoutDimension(ScreenStyleables.layoutDimension, 0);

        Resources res = context.getResources();

        if (!isTabletLargeRes()) {
            layoutDimension = Math.min(layoutDimension, res.getDimensionPixelSize(ScreenDimens.maxLayoutWidth));
        }

        a.recycle();

        return layoutDimension;
    }

    public int getHalfScreenWidth() {
        // Integer division drops the odd pixel, so a display 1081 px wide gives 540.
        return context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    // Maps the screen configuration to a bucket from 2 (smallest) to 5 (largest).
    public int getScreenSizeBucket() {
        Configuration config = context.getResources().getConfiguration();

        int screenWidthDp = config.screenWidthDp;
        int screenHeightDp = config.screenHeightDp;
        int smallestScreenWidthDp = config.smallestScreenWidthDp;

        // For example, a 411x731 dp phone passes both checks and, being at least 360 wide, returns
        // 3; a width of 320 gives 2, 550 gives 4 and 700 gives 5.
        if (smallestScreenWidthDp <= 600 && screenWidthDp <= 600
                && (screenWidthDp <= 960 || screenHeightDp <= 720)
                && (screenWidthDp <= 720 || screenHeightDp <= 960)) {
            if (screenWidthDp < 500 && (screenWidthDp <= 640 || screenHeightDp <= 480)
                    && (screenWidthDp <= 480 || screenHeightDp <= 640)) {
                if (screenWidthDp >= 360) {
                    return 3;
                }
                return 2;
            }
            return 4;
        }
        return 5;
    }

    public boolean isTargetSdkBelow14() {
        return context.getApplicationInfo().targetSdkVersion < 14;
    }

    public boolean isEnabled() {
        return true;
    }
}
