/*
 * Builds a ViewModelProvider.Factory whose create ignores the requested class and the creation
 * extras. It returns whatever the given Koin scope resolves for clazz, qualifier and parameters.
 */
package diviewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** Koin's view-model factory, as the checkout's factory lookups call it. */
object KoinViewModelFactories {
    @OptIn(KoinInternalApi::class)
    fun viewModelFactory(
        viewModelStoreOwner: ViewModelStoreOwner,
        clazz: KClass<*>,
        qualifier: Qualifier?,
        parameters: (() -> Any?)?,
        methodKey: String?,
        scope: Scope,
    ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // The unchecked cast assumes clazz is, or extends, the model class the provider asks for;
        // otherwise the caller fails with a ClassCastException.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            scope.get(clazz, qualifier, parameters?.let { p -> { p() as ParametersHolder } }) as T
    }
}
