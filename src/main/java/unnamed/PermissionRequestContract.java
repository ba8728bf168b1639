package unnamed;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

/**
 * Requests one permission and yields true if it was granted.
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
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        PermissionIntentFactory factory = PermissionIntentFactory.INSTANCE;
        String[] permissions = {input};
        return factory.createIntent(permissions);
    }

    public ActivityResultContract.SynchronousResult checkPermission(Context context, String input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // 0 is PackageManager.PERMISSION_GRANTED. A non-null result returns true without launching
        // anything; null means the request intent must be launched.
        if (ContextCompat.checkSelfPermission(context, input) == 0) {
            return new ActivityResultContract.SynchronousResult(Boolean.TRUE);
        }
        return null;
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        boolean granted;
        // -1 is Activity.RESULT_OK. A cancelled result or one without data counts as denied.
        if (intent == null || resultCode != -1) {
            return Boolean.FALSE;
        }
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra != null) {
            int length = intArrayExtra.length;
            int index = 0;
            // True if any grant result is 0 (granted); with one permission requested, that is its
            // own result. A missing or empty array gives false.
            while (true) {
                if (index >= length) {
                    granted = false;
                    break;
                } else if (intArrayExtra[index] == 0) {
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
