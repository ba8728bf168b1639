/*
 * Produces a new, empty MutableLiveData each time it is invoked.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

public final object ProfileLiveDataFactory : Function0<MutableLiveData<Any>> {
   override fun invoke(): MutableLiveData<Any> {
      return MutableLiveData()
   }
}
