// Stand-in for Google Play services Tasks (gms is not served): a task that is completed once with a result or an error.
package com.google.android.gms.tasks

import java.util.concurrent.Executor

open class Task<T> {

    private val listeners = ArrayList<Pair<Executor?, OnCompleteListener<T>>>()
    private var value: T? = null

    var isComplete: Boolean = false
        private set
    var isCanceled: Boolean = false
        private set
    var exception: Exception? = null
        private set

    val isSuccessful: Boolean get() = isComplete && !isCanceled && exception == null

    @Suppress("UNCHECKED_CAST")
    val result: T
        get() {
            exception?.let { throw RuntimeException(it) }
            return value as T
        }

    fun setResult(result: T) = finish { value = result }

    fun setException(e: Exception) = finish { exception = e }

    fun cancel() = finish { isCanceled = true }

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = addOnCompleteListener(null, listener)

    fun addOnCompleteListener(executor: Executor?, listener: OnCompleteListener<T>): Task<T> {
        val now = synchronized(this) { if (!isComplete) listeners += executor to listener; isComplete }
        if (now) dispatch(executor, listener)
        return this
    }

    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> =
        addOnCompleteListener { task -> if (task.isSuccessful) listener.onSuccess(task.result) }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> =
        addOnCompleteListener { task -> task.exception?.let(listener::onFailure) }

    private fun finish(block: () -> Unit) {
        val pending = synchronized(this) {
            if (isComplete) return
            block()
            isComplete = true
            listeners.toList().also { listeners.clear() }
        }
        pending.forEach { (executor, listener) -> dispatch(executor, listener) }
    }

    private fun dispatch(executor: Executor?, listener: OnCompleteListener<T>) {
        if (executor == null) listener.onComplete(this) else executor.execute { listener.onComplete(this) }
    }
}
