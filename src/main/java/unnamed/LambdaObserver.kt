package unnamed

import androidx.lifecycle.Observer

/** An Observer that hands each value to a lambda. */
class LambdaObserver<T>(private val onValue: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = onValue(value)
}
