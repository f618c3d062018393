/*
 * Starts coroutines by first intercepting a continuation and then handing it to
 * ContinuationDispatcher.dispatch with a Unit success result. The continuation is either created
 * from a suspend function, with or without a receiver, or supplied directly. If creating,
 * intercepting or dispatching fails, the completion is resumed with the failure and the same
 * throwable is then rethrown to the caller.
 */
package coroutine.support;

import dispatch.ContinuationDispatcher;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.DispatchException;

import continuation.Continuation;

import intrinsics.CoroutineIntrinsics;

public abstract class CoroutineStarter {
   /**
    * A DispatchException is unwrapped to its cause, so the completion sees the underlying error.
    * This method never returns normally: it resumes the completion first and then throws.
    */
   private static final void resumeWithException(Continuation $this$resumeWithException, Throwable exception) {
      Throwable cause = exception instanceof DispatchException ? ((DispatchException)exception).getCause() : exception;
      Result.Companion companion = Result.Companion;
      $this$resumeWithException.resumeWith(Result.constructor_impl(ResultKt.createFailure(cause)));
      // Wrapping the call in throw satisfies the compiler's reachability check. sneakyThrow itself
      // throws before any value is returned.
      throw sneakyThrow(cause);
   }

   public static final void startCoroutine(Function1 $this$startCoroutine, Continuation completion) {
      try {
         // The receiver-less function is turned into a continuation bound to completion before
         // interception.
         Continuation intercepted = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted($this$startCoroutine, completion));
         Result.Companion companion = Result.Companion;
         ContinuationDispatcher.dispatch(intercepted, Result.constructor_impl(Unit.INSTANCE));
      } catch (Throwable e) {
         resumeWithException(completion, e);
      }

   }

   public static final <R> void startCoroutineWithReceiver(Function2 $this$startCoroutine, R receiver, Continuation completion) {
      try {
         // The same as startCoroutine, except that the receiver is bound into the created
         // continuation.
         Continuation intercepted = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUninterceptedWithReceiver($this$startCoroutine, receiver, completion));
         Result.Companion companion = Result.Companion;
         ContinuationDispatcher.dispatch(intercepted, Result.constructor_impl(Unit.INSTANCE));
      } catch (Throwable e) {
         resumeWithException(completion, e);
      }

   }

   public static final void startCoroutineUnintercepted(Continuation $this$startCoroutineUnintercepted, Continuation completion) {
      try {
         // No new coroutine is created here. The given continuation is only intercepted and
         // dispatched, and completion is used only on failure.
         Continuation intercepted = CoroutineIntrinsics.intercepted($this$startCoroutineUnintercepted);
         Result.Companion companion = Result.Companion;
         ContinuationDispatcher.dispatch(intercepted, Result.constructor_impl(Unit.INSTANCE));
      } catch (Throwable e) {
         resumeWithException(completion, e);
      }

   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Because the type T is erased, this cast is never checked at runtime. Call sites infer T as
      // RuntimeException, so no checked exception needs to be declared.
      throw (T) thrown;
   }
}
