/*
 * Creates a fresh, empty MutableLiveData each time it is invoked.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

public final object CollectionLiveDataFactory : Function0<MutableLiveData<Any>> {
   override fun invoke(): MutableLiveData<Any> {
      return MutableLiveData()
   }
}
