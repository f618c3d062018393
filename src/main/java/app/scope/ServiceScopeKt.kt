package app.scope

import android.app.Service
import app.koin2.getKoin2
import app.koinscope.KoinScope
import koin.extensions.scopeName
import koin.extensions.scopeQualifier
import org.koin.android.scope.AndroidScopeComponent

fun Service.lazyScope(): Lazy<KoinScope> = lazy { resolveScope() }

private fun Service.resolveScope(): KoinScope = getOrCreateScope()

/**
 * The scope is keyed by scopeName(this), so a second call for the same service finds and returns
 * the scope the first call created instead of making another.
 */
fun Service.getOrCreateScope(): KoinScope {
    requireScopeHost()
    val koin = getKoin2()
    return koin.findScope(scopeName(this)) ?: koin.createScope(
        scopeName(this),
        scopeQualifier(this),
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
