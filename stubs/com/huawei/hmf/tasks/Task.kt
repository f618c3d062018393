// Stand-in for Huawei's task API (HMS is not served).
package com.huawei.hmf.tasks

abstract class Task<T> {

    abstract val result: T

    abstract fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T>

    /** The error the task ended with; null when it succeeded. */
    open val exception: Exception? get() = null

    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> = addOnCompleteListener(object : OnCompleteListener<T> {
        override fun onComplete(task: Task<T>?) { if (task != null && task.exception == null) listener.onSuccess(task.result) }
    })

    fun addOnFailureListener(listener: OnFailureListener): Task<T> = addOnCompleteListener(object : OnCompleteListener<T> {
        override fun onComplete(task: Task<T>?) { task?.exception?.let(listener::onFailure) }
    })
}
