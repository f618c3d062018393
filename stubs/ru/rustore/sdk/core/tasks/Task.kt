// Stand-in for the RuStore SDK's Task (ru.rustore.sdk:core, not served by the registry): a result known when the task is made.
package ru.rustore.sdk.core.tasks

import rx.observable.ObservableEmitter

class Task<T> private constructor(private val result: Result<T>) {

    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> = apply { result.onSuccess(listener) }

    fun addOnFailureListener(listener: (Throwable) -> Unit): Task<T> = apply { result.onFailure(listener) }

    companion object {
        fun <T> success(value: T): Task<T> = Task(Result.success(value))

        fun <T> failure(error: Throwable): Task<T> = Task(Result.failure(error))

        /** A task that fails with the error [source] signals to its emitter. */
        fun <T> create(source: (ObservableEmitter<T>) -> Unit): Task<T> {
            var signalled: Throwable = IllegalStateException("the source signalled nothing")
            source(object : ObservableEmitter<T> {
                override fun onError(error: Throwable) {
                    signalled = error
                }
            })
            return failure(signalled)
        }
    }
}
