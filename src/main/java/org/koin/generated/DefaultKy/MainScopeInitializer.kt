package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class MainScopeInitializer(private val scopes: CoroutineScopes) : (() -> CoroutineScope) {
    override fun invoke(): CoroutineScope {
        // SupervisorJob keeps one failed child from cancelling its siblings or the scope itself.
        // Reading defaultScopeLazy.value initialises it on first call.
        return CoroutineScope(aq.d1_2.c().plus(SupervisorJob()).plus(scopes.defaultScopeLazy.value as aq.l0_2))
    }
}
