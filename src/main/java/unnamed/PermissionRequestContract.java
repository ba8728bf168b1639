/*
 * Activity result contract that requests one runtime permission, given as a String, and yields a
 * Boolean. getSynchronousResult lets the launcher skip the request when the permission is already
 * granted. Otherwise createIntent builds the request intent for that single permission, and
 * parseResult turns the returned grant results into true or false.
 */
package unnamed;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Declared without type arguments, so the overrides receive Object input and cast it to String; a
 * non-String input throws ClassCastException.
 */
public final class PermissionRequestContract extends ActivityResultContract {
    @Override
    public Intent createIntent(Context context, Object input) {
        return createRequestIntent(context, (String) input);
    }

    @Override
    public ActivityResultContract.SynchronousResult getSynchronousResult(Context context, Object input) {
        return checkPermission(context, (String) input);
    }

    public Intent createRequestIntent(Context context, String input) {
        // A null context or permission throws here, before the factory is used.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        PermissionIntentFactory factory = PermissionIntentFactory.INSTANCE;
        // Wraps the permission in a one-element array, so every request asks for exactly one
        // permission.
        String[] permissions = {input};
        return factory.createIntent(permissions);
    }

    public ActivityResultContract.SynchronousResult checkPermission(Context context, String input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // A non-null result returns true without launching anything; null means the request intent
        // must be launched.
        if (ContextCompat.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED) {
            return new ActivityResultContract.SynchronousResult(Boolean.TRUE);
        }
        return null;
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        boolean granted;
        // A cancelled result or one without data counts as denied.
        if (intent == null || resultCode != Activity.RESULT_OK) {
            return Boolean.FALSE;
        }
        // The array holds one grant result for each requested permission, and each entry is
        // compared against PERMISSION_GRANTED.
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra != null) {
            int length = intArrayExtra.length;
            int index = 0;
            // True if any grant result is granted; with one permission requested, that is its
            // own result. A missing or empty array gives false.
            while (true) {
                if (index >= length) {
                    granted = false;
                    break;
                } else if (intArrayExtra[index] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                    break;
                } else {
                    index++;
                }
            }
            if (granted) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
}
