package viewmodel.creation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.factory.KoinViewModelFactory
import org.koin.mp.KoinPlatformTools
import org.koin.core.scope.Scope
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder

/**
 * Composes the key under which a ViewModel is stored.
 *
 * - A non-null [key] is returned as is.
 * - Otherwise, with a [qualifier], returns its value followed by `_` and [typeName] when [typeName] is known.
 * - Otherwise returns `null`.
 */
fun buildViewModelKey(
    qualifier: Qualifier?,
    key: String?,
    typeName: String?
): String? {
    // Example: value "a" with typeName "Vm" gives "a_Vm"; with no typeName, just "a".
    return key ?: qualifier?.let { "${it.value}${typeName?.let { "_$it" }.orEmpty()}" }
}

/**
 * Creates a ViewModel instance, either without a key or managed with the specified key.
 */
fun <T: ViewModel> createViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: Qualifier? = null,
    scope: Scope,
    paramsProvider: (() -> Any?)? = null
): T {
    // The qualifier both selects the Koin definition and, through buildViewModelKey, keys the
    // stored instance.
    val factory: ViewModelProvider.Factory = KoinViewModelFactory(
        kClass = vmClass,
        scope = scope,
        qualifier = qualifier,
        params = paramsProvider as (() -> ParametersHolder)?
    )
    val provider = ViewModelProvider.create(
        store = viewModelStore,
        factory = factory,
        extras = extras
    )
    // A null key falls back to the class-based default key, so unkeyed calls for one class share
    // an instance in the store.
    return buildViewModelKey(qualifier, key, KoinPlatformTools.getClassFullNameOrNull(vmClass))?.let {
        provider[it, vmClass]
    } ?: provider[vmClass]
}
