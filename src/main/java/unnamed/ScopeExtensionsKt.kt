/*
 * Ties Koin scopes to Android lifecycles. createActivityScope creates a scope from the receiver's
 * scope id and name, and a callback makes closing that scope call onCloseScope on the owner. The
 * scope is then closed when the owner is destroyed, so destroy closes the scope, which in turn
 * triggers onCloseScope. createFragmentScope only looks up an existing scope by the fragment's id.
 */
package unnamed

import android.content.ComponentCallbacks
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback

fun ComponentCallbacks.createActivityScope(owner: LifecycleOwner): Scope {
    val scope = getKoin()
        .createScope(getScopeId(), getScopeName(), this)
        .apply {
            registerCallback(
                object : ScopeCallback {
                    // The owner must also be an AndroidScopeComponent, or this cast fails when the
                    // scope closes.
                    override fun onScopeClose(scope: Scope) {
                        (owner as AndroidScopeComponent).onCloseScope()
                    }
                }
            )
        }
    owner.closeScopeOnDestroy(scope)
    return scope
}

/**
 * This creates nothing, so a scope with this id must already exist.
 */
fun Fragment.createFragmentScope(): Scope {
    return getKoin()
        .getScope(getScopeId())
}

fun LifecycleOwner.closeScopeOnDestroy(scope: Scope) {
    lifecycle.addObserver(
        object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                scope.close()
            }
        }
    )
}
