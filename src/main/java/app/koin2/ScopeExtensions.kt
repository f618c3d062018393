/*
 * Picks the Koin scope for an Android component: its own scope when it has one, otherwise the root
 * scope of its container.
 */
package app.koin2

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * KoinScopeComponent is checked before KoinComponent because a scope component is also a
 * KoinComponent and would otherwise get the root scope.
 */
@OptIn(KoinInternalApi::class)
val ComponentCallbacks.scope2: Scope
    get() = when(this) {
        is AndroidScopeComponent -> scope
        is KoinScopeComponent -> scope
        is KoinComponent -> getKoin().scopeRegistry.rootScope

        else -> GlobalContext.get().scopeRegistry.rootScope
    }
