/*
 * Bridges an asynchronous OkHttp call to a cancellable coroutine. The callback resumes the
 * continuation with the response or the failure, and invoke, used as a Function1 cancellation
 * handler, cancels the HTTP call.
 */
package app.imageloading;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class OkHttpContinuationCallback implements Callback, Function1 {

    private final Call call;
    private final CancellableContinuation continuation;

    public OkHttpContinuationCallback(Call call, CancellableContinuation cancellableContinuation) {
        this.call = call;
        this.continuation = cancellableContinuation;
    }

    public void cancelCall(Throwable th) {
        try {
            // Any exception thrown by cancel is swallowed, so the cancellation handler itself
            // never throws.
            this.call.cancel();
        } catch (Throwable unused) {
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        cancelCall((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException iOException) {
        // Failures of a cancelled call are dropped instead of being passed to the continuation.
        if (call.isCanceled()) {
            return;
        }
        this.continuation.resumeWith(ResultKt.createFailure(iOException));
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
        // A successful Kotlin Result is the bare value, so the response is passed as is.
        this.continuation.resumeWith(response);
    }
}
