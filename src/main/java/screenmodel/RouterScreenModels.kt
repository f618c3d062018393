package screenmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.mvi.Disposable
import app.mvi.ScopeRegistry
import app.navigation.router.RouterState
import kotlin.reflect.KClass
import org.koin.compose.currentKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import routing.LocalScreenKey

/**
 * Screen models kept in the app's scope registry: a model made once per key from Koin and handed
 * out again until the registry clears that key (when its screen or router leaves).
 */
@PublishedApi
internal fun <T : Disposable> modelFor(
    key: String,
    type: KClass<T>,
    koinScope: Scope,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
): T {
    @Suppress("UNCHECKED_CAST")
    return ScopeRegistry.disposables[key] as T? ?: run {
        // The key is current while the model is made, so the coroutine scope it takes belongs to it.
        ScopeRegistry.stateFlow.value = key
        koinScope.get<T>(type, qualifier, parameters).also { ScopeRegistry.disposables[key] = it }
    }
}

/** A model shared by every screen drawn in this router (the container and the screens inside it). */
@Composable
inline fun <reified T : Disposable> RouterState.koinNavigatorScreenModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): T {
    val koinScope = currentKoinScope()
    val modelKey = "$key:${T::class.qualifiedName}:${qualifier?.value}"
    return remember(modelKey) { modelFor(modelKey, T::class, koinScope, qualifier, parameters) }
}

/** A model of the screen being drawn (one per screen key). */
@Composable
inline fun <reified T : Disposable> rememberKoinScreenModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): T {
    val koinScope = currentKoinScope()
    val screenKey = LocalScreenKey.current ?: "standalone"
    val modelKey = "$screenKey:${T::class.qualifiedName}:${qualifier?.value}"
    return remember(modelKey) { modelFor(modelKey, T::class, koinScope, qualifier, parameters) }
}
