/*
 * Suspends coroutines until the next Android display frame and builds main-thread dispatchers.
 * awaitNextFrame resumes with the frame time in nanoseconds. If no Choreographer is cached yet,
 * the fallback first moves to the main looper, gets one there, stores it in the shared volatile
 * field and then posts the frame callback. Handlers are made asynchronous where the platform
 * allows.
 */
package frame.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import aq.AppDispatchers
import aq.CancellableContinuation
import aq.suspendCancellableCoroutine
import java.lang.reflect.Constructor

/**
 * Filled lazily by postToChoreographer on the main thread, because Choreographer.getInstance
 * returns the instance for the calling thread's looper.
 */
@Volatile
private var choreographer: Choreographer? = null

// Null when the main looper handler could not be created.
@JvmField
val mainDispatcher: MainDispatcher? = runCatching {
    HandlerDispatcher(createHandler(Looper.getMainLooper(), true))
}.getOrNull()

// Prefers an asynchronous Handler; falls back to a plain one when the hidden constructor is missing.
fun createHandler(looper: Looper, isAsync: Boolean): Handler {
    if (!isAsync) {
        return Handler(looper)
    }
    // From API 28 the static Handler.createAsync factory exists, and it is looked up by reflection
    // here.
    if (Build.VERSION.SDK_INT >= 28) {
        val createAsyncMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        return createAsyncMethod.invoke(null, looper) as Handler
    }
    val ctor: Constructor<Handler>
    try {
        ctor = Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            Boolean::class.javaPrimitiveType
        )
    } catch (e: NoSuchMethodException) {
        return Handler(looper)
    }
    // The third argument, true, marks the handler asynchronous, so its messages are not held back
    // by synchronization barriers.
    return ctor.newInstance(looper, null, true)
}

suspend fun awaitNextFrame(): Long {
    val localChoreographer = choreographer
    if (localChoreographer != null) {
        return suspendCancellableCoroutine { cont -> postFrameCallback(localChoreographer, cont) }
    }
    return awaitFrameFallback()
}

private suspend fun awaitFrameFallback(): Long = suspendCancellableCoroutine { cont ->
    if (Looper.myLooper() === Looper.getMainLooper()) {
        postToChoreographer(cont)
    } else {
        AppDispatchers.main.dispatch(cont.context, Runnable { postToChoreographer(cont) })
    }
}

fun handlerDispatcher(handler: Handler, name: String?): MainDispatcher {
    return HandlerDispatcher(handler, name)
}

private fun postFrameCallback(choreographer: Choreographer, cont: CancellableContinuation<Long>) {
    choreographer.postFrameCallback { frameTimeNanos ->
        cont.resumeUndispatched(AppDispatchers.main, frameTimeNanos)
    }
}

private fun postToChoreographer(cont: CancellableContinuation<Long>) {
    var localChoreographer = choreographer
    if (localChoreographer == null) {
        localChoreographer = Choreographer.getInstance()!!
        choreographer = localChoreographer
    }
    postFrameCallback(localChoreographer, cont)
}
