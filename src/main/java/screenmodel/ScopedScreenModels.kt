package screenmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.mvi.Disposable
import org.koin.core.scope.Scope

/** A model from a feature's own Koin [scope] (e.g. a meta category's), kept per [key] in the scope registry. */
@Composable
inline fun <reified T : Disposable> rememberKoinScreenModel(scope: Scope, key: String): T {
    val modelKey = "$key:${T::class.qualifiedName}"
    return remember(modelKey) { modelFor(modelKey, T::class, scope, null, null) }
}
