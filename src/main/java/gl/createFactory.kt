/*
 * Builds a ViewModelProvider factory that gets the view model from Koin. The given scope resolves
 * it with the qualifier and parameters, and the global Koin context is used when no scope is
 * passed.
 */
package gl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** A view-model factory that resolves [clazz] from [scope] (the root scope when none is given). */
fun createFactory(
    owner: ViewModelStoreOwner,
    clazz: KClass<out ViewModel>,
    qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?,
    state: Any?,
    scope: Scope?,
): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
    // Koin's get returns a non-null value, so the global context is asked only when scope is null.
    // The cast holds only when clazz is the class the provider requests, or a subclass of it.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        (scope?.get<Any>(clazz, qualifier, parameters) ?: GlobalContext.get().get<Any>(clazz, qualifier, parameters)) as T
}
