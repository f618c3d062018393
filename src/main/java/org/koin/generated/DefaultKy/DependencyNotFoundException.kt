package org.koin.generated.DefaultKy

/**
 * Thrown when the SDK's dependency container holds neither an instance nor a factory for a type.
 */
class DependencyNotFoundException(message: String?) : IllegalStateException(message)
