/*
 * Wraps a plain function as a LiveData Observer that passes each value to it. Equality and hash
 * come from the wrapped function, so two wrappers around the same function compare equal.
 */
package com.dralarix.android.ui.fragment.post

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }
    
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
    
    override fun onChanged(t: Any?) {
        function(t)
    }
}
