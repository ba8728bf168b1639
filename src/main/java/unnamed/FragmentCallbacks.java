/*
 * Declares one callback that receives a fragment manager and a fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface FragmentCallbacks {
    void onFragmentAttached(FragmentManager fm, Fragment fragment);
}
