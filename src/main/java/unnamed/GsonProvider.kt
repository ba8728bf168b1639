/*
 * Builds a new Gson on each call, with the Uri adapter registered as a type hierarchy adapter so
 * that it also covers Uri subclasses.
 */
package unnamed

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dralarix.wismediaeditor.model.UriTypeAdapter

public final object GsonProvider : Function0<Gson> {
   override fun invoke(): Gson {
      return GsonBuilder().registerTypeHierarchyAdapter(Uri::class.java, UriTypeAdapter.INSTANCE).create()
   }
}
