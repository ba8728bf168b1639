/*
 * Static helpers pass a request key, with a bundle or with a listener, to the calling fragment's
 * parent fragment manager.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class FragmentResultKt {
    public static final void setFragmentResult(Fragment fragment, String requestKey, Bundle bundle) {
        fragment.getParentFragmentManager().N1(requestKey, bundle);
    }

    public static final void setFragmentResultListener(Fragment fragment, String requestKey, Function2 listener) {
        // The fragment goes along with the key, and the lambda forwards each key and bundle pair
        // to the Kotlin listener.
        fragment.getParentFragmentManager().O1(requestKey, fragment, (key, bundle) -> invokeResultListener(listener, key, bundle));
    }

    public static final void invokeResultListener(Function2 listener, String key, Bundle bundle) {
        listener.invoke(key, bundle);
    }
}
