package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter

import kotlinx.coroutines.Deferred

import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.CancellationException

/**
 * Builds a [ListenableFuture] that is completed based on the results of [this] [Deferred].
 *
 * @param tag Optional tag to attach to the future.
 */
fun <T> Deferred<T>.asListenableFuture(tag: Any? = "Deferred.asListenableFuture"): ListenableFuture<T> {
  // The resolver runs once, right away; it only registers a listener, so the future completes
  // later on whichever thread completes the deferred.
  return CallbackToFutureAdapter.getFuture<T> { completer: CallbackToFutureAdapter.Completer<T> ->
    awaitCompletion(tag = tag, completer = completer)
  }
}

private fun <T> Deferred<T>.awaitCompletion(
  tag: Any?,
  completer: CallbackToFutureAdapter.Completer<T>
): Any? {
  // Completes the future once this deferred completes.
  invokeOnCompletion(CompletionListener(completer, this))
  // The value returned from the resolver becomes the future's debug label in its toString().
  return tag
}

private class CompletionListener<T>(
  val completer: CallbackToFutureAdapter.Completer<T>,
  val deferred: Deferred<T>
) : Function1<Throwable?, Unit> {
  override fun invoke(e: Throwable?) {
    when (e) {
      // A null cause means this deferred finished normally, so getCompleted() returns its value
      // here instead of throwing.
      null -> completer.set(deferred.getCompleted())
      is CancellationException -> completer.setCancelled()
      else -> completer.setException(e)
    }
  }
}
