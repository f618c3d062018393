package org.koin.generated.DefaultKy

object ProviderFactory2 : () -> LoggingExceptionHandler {
	override operator fun invoke(): LoggingExceptionHandler {
		// Every call builds a new LoggingExceptionHandler with the fixed key aq.l0_2.f0.
		val key: aq.l0_2.b_2 = aq.l0_2.f0
		return LoggingExceptionHandler(key = key)
	}
}
