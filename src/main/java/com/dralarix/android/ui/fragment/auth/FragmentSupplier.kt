/*
 * Wraps an existing fragment in a function that always returns that same fragment.
 */
package com.dralarix.android.ui.fragment.auth

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
