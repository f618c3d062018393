package org.koin.generated.DefaultKy

/**
 * Each invoke builds a new LoggerRegistry; nothing here caches or reuses one.
 */
internal object ObjectFactory : Function0<LoggerRegistry> { override fun invoke(): LoggerRegistry = LoggerRegistry() }
