/*
 * Implements a single-assignment promise: create() returns the promise with its Settler, and the
 * first succeed or fail stores a Result that later calls cannot replace. Listeners added before
 * settling are kept in two lists and dispatched by the settling call. Listeners added afterwards
 * are dispatched at once from the stored Result. Every read and write of that state happens inside
 * synchronized(this). Each callback runs on its handler's executor, or is posted to the main
 * thread when the executor is null.
 */
package app.task

import java.util.concurrent.Executor

class Promise private constructor() {

    /**
     * Whichever of succeed or fail is called first decides the outcome; later calls do nothing.
     */
    inner class Settler {
        fun succeed(o: Any?) {
            setResult(o)
        }

        fun fail(error: Throwable) {
            setException(error)
        }
    }

    @Volatile
    private var result: Result<Any?>? = null

    private val listenerHandlers: MutableList<ListenerHandler> = ArrayList()
    private val completionHandlers: MutableList<CompletionListenerHandler> = ArrayList()


    companion object PromiseFactory {
        fun create(): Pair<Promise, Settler> {
            val promise = Promise()
            return promise to promise.Settler()
        }
    }

    private fun setResult(f: Any?) {
        synchronized(this) {
            // Example: succeed(5) then fail(e) means the second call finds result set and returns,
            // so failure listeners never run.
            this.result?.let { return@synchronized }
            this.result = Result.success(f)
            forEachHandler(listenerHandlers) { handler ->
                handler.successListener?.let { successListener ->
                    runOn(handler.executor) {
                        successListener.onSuccess(f)
                    }
                }
            }
            // Completion listeners are queued after success listeners and get null as the error.
            notifyCompletion(null)
        }
    }

    private fun setException(f: Throwable) {
        synchronized(this) {
            this.result?.let { return@synchronized }
            this.result = Result.failure(f)
            forEachHandler(listenerHandlers) { handler ->
                handler.failureListener?.let { failureListener ->
                    runOn(handler.executor) {
                        failureListener.onFailure(f)
                    }
                }
            }
            notifyCompletion(f)
        }
    }

    private fun notifyCompletion(error: Throwable?) {
        forEachHandler(completionHandlers) { handler ->
            runOn(handler.executor) {
                handler.onCompletionListener.onCompletion(error)
            }
        }
    }

    // Runs the function on the given executor, or on the main thread when there is none.
    private fun runOn(executor: Executor?, function: () -> Unit) {
        if (executor != null) {
            executor.execute { function() }
            return
        }
        // Posting defers the callback even when the caller is already on the main thread.
        MainThread.mainHandler.post { function() }
    }

    fun whenComplete(onCompletionListener: CartItem) =
        addCompletionListener(onCompletionListener)

    private fun addCompletionListener(
        onCompletionListener: CartItem, executor: Executor? = null
    ): Promise {
        synchronized(this) {
            // Already settled: dispatch now with the stored error, or null on success, and keep no
            // reference.
            this.result?.let {
                runOn(executor) {
                    onCompletionListener.onCompletion(it.exceptionOrNull())
                }
            } ?: run {
                // Pending: notifyCompletion dispatches it when the promise settles.
                completionHandlers.add(CompletionListenerHandler(onCompletionListener, executor))
            }
        }
        return this
    }


    fun addFailureListener(listener: ActivityStatus): Promise {
        return addHandler(null, listener, null)
    }

    private fun addHandler(
        successListener: ComposableType?,
        failureListener: ActivityStatus?,
        executor: Executor?
    ): Promise {
        synchronized(this) {
            result?.let {
                // A successful null value is passed on too, so success listeners see the same
                // result as those added before settling.
                if (it.isSuccess) it.getOrNull().let { value ->
                    successListener?.let { successListener ->
                        runOn(executor) {
                            successListener.onSuccess(value)
                        }
                    }
                }
                // A Result is either a success or a failure, so at most one of the two listeners
                // runs.
                it.exceptionOrNull()?.let { error ->
                    failureListener?.let { failureListener ->
                        runOn(executor) { failureListener.onFailure(error) }
                    }
                }
                // Returning here keeps late listeners out of listenerHandlers.
                return this
            }
            listenerHandlers.add(ListenerHandler(successListener, failureListener, executor))
        }

        return this
    }


    fun addSuccessListener(listener: ComposableType): Promise {
        return addHandler(listener, null, null)
    }
}
