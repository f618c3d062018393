package app.scope

import android.app.Service
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope as KoinScope

fun Service.lazyScope(): Lazy<KoinScope> = lazy { resolveScope() }

private fun Service.resolveScope(): KoinScope = getOrCreateScope()

/**
 * The scope is keyed by getScopeId(), so a second call for the same service finds and returns
 * the scope the first call created instead of making another.
 */
fun Service.getOrCreateScope(): KoinScope {
    requireScopeHost()
    val koin = getKoin()
    return koin.getScopeOrNull(getScopeId()) ?: koin.createScope(
        getScopeId(),
        getScopeName(),
        this,
    )
}

fun Service.closeScope() {
    requireScopeHost()
    (this as AndroidScopeComponent).scope.close()
}

/**
 * Fails fast with an IllegalStateException, so closeScope never reaches the AndroidScopeComponent
 * cast on a service that does not implement it.
 */
private fun Service.requireScopeHost() {
    if (this !is AndroidScopeComponent) {
        error("Service should implement AndroidScopeComponent")
    }
}
