package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Builds the exception handler shared by the SDK's coroutine scopes: an uncaught failure is
 * logged instead of crashing the host app.
 */
class ApplicationScopeInit(private val scopes: CoroutineScopes) : () -> CoroutineExceptionHandler {
    override fun invoke(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, error ->
        DiLogger2.log("CoroutineScopes", error.message ?: error.toString(), error)
    }
}
