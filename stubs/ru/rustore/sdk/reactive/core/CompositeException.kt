// Stands in for RuStore SDK's reactive-core CompositeException (the SDK is not on Maven Central):
// one error that carries several, the first as its cause and the rest as suppressed.
package ru.rustore.sdk.reactive.core

class CompositeException(vararg val exceptions: Throwable) :
    RuntimeException(exceptions.joinToString("; ") { it.toString() }, exceptions.firstOrNull()) {
    init {
        exceptions.drop(1).forEach { addSuppressed(it) }
    }
}
