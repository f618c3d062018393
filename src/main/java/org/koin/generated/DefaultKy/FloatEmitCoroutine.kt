/*
 * Pushes a progress value into progressState by suspending on emit.
 */
package org.koin.generated.DefaultKy

suspend fun LoadingState.emitFloat(value: Float) {
    this@emitFloat.progressState.emit(value)
}
