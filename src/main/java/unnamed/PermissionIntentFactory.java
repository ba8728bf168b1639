package unnamed;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContracts;

/** Makes the intent that asks for permissions, as the activity library's permission contracts do. */
public final class PermissionIntentFactory {
    public static final PermissionIntentFactory INSTANCE = new PermissionIntentFactory();

    public Intent createIntent(String[] permissions) {
        return new Intent(ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS)
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, permissions);
    }
}
