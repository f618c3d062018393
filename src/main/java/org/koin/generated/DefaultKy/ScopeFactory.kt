package org.koin.generated.DefaultKy

/**
 * Each call builds a fresh IO scope with a supervisor job, so one child's failure doesn't cancel
 * its siblings, plus the holder's exception handler.
 */
class ScopeFactory(private val holder: CoroutineScopes) : () -> kotlinx.coroutines.CoroutineScope {
    override fun invoke(): kotlinx.coroutines.CoroutineScope = kotlinx.coroutines.CoroutineScope(
        kotlinx.coroutines.Dispatchers.IO.plus(kotlinx.coroutines.SupervisorJob()).plus(holder.exceptionHandler.value)
    )
}
