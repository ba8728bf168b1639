/*
 * Returns a new, empty MutableLiveData on every invocation.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

public final object DirectLiveDataFactory : Function0<MutableLiveData<Any>> {
   override fun invoke(): MutableLiveData<Any> {
      return MutableLiveData()
   }
}
