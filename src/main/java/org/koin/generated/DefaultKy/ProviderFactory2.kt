/*
 * A parameterless factory that builds a LoggingExceptionHandler from the standard
 * CoroutineExceptionHandler context key.
 */
package org.koin.generated.DefaultKy

object ProviderFactory2 : () -> LoggingExceptionHandler {
	override operator fun invoke(): LoggingExceptionHandler {
		val key: kotlinx.coroutines.CoroutineExceptionHandler.Key = kotlinx.coroutines.CoroutineExceptionHandler.Key
		return LoggingExceptionHandler(key)
	}
}
