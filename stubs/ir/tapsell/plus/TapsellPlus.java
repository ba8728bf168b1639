/*
 * Stand-in for the unserved Tapsell Plus ads SDK: there are no ads; every request ends in its
 * callback's error, on the main thread.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import ir.tapsell.plus.model.TapsellPlusErrorModel;

public class TapsellPlus {

    private static final String NO_AD = "No ad available";

    public static void initialize(Context context, String key) {
    }

    public static void requestNativeAd(Activity activity, String zoneId, AdRequestCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.error(NO_AD));
    }

    public static void showNativeAd(Activity activity, String responseId, ViewGroup adHolder, AdShowListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new TapsellPlusErrorModel(NO_AD)));
    }
}
