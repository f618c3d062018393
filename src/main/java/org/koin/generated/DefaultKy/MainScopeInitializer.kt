package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class MainScopeInitializer(private val scopes: CoroutineScopes) : (() -> CoroutineScope) {
    override fun invoke(): CoroutineScope {
        // SupervisorJob keeps one failed child from cancelling its siblings or the scope itself.
        // Reading exceptionHandler.value initialises it on first call.
        return CoroutineScope(kotlinx.coroutines.Dispatchers.Main.plus(SupervisorJob()).plus(scopes.exceptionHandler.value))
    }
}
