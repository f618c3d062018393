/*
 * Runs a handler for an element that could not be delivered and turns a handler failure into an
 * UndeliveredElementException. When the handler succeeds, the catching variant returns the
 * exception it was given. When it fails, the error is added as suppressed to that exception, or a
 * new exception is created if none was given or the error is already its cause.
 * callUndeliveredElement starts with none and hands any result to the context's exception handler.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.internal.UndeliveredElementException;

public abstract class UndeliveredElements {
    public static final void callUndeliveredElement(Function1 function, Object element, CoroutineContext context) {
        UndeliveredElementException ex = callUndeliveredElementCatching(function, element, null);
        if (ex != null) {
            CoroutineExceptionHandlerKt.handleCoroutineException(context, ex);
        }

    }

    public static UndeliveredElementException callUndeliveredElementCatchingDefault(Function1 function1, Object obj, UndeliveredElementException undeliveredElementException, int mask, Object marker) {
        // Bit 2 of the mask marks the exception argument as left at its default, which is null.
        if ((mask & 2) != 0) {
            undeliveredElementException = null;
        }
        return callUndeliveredElementCatching(function1, obj, undeliveredElementException);
    }

    public static final UndeliveredElementException callUndeliveredElementCatching(Function1 function, Object element, UndeliveredElementException ex) {
        try {
            function.invoke(element);
            return ex;
        } catch (Throwable error) {
            if (ex != null) {
                if (ex.getCause() != error) {
                    kotlin.ExceptionsKt.addSuppressed(ex, error);
                    return ex;
                }
            }

            return new UndeliveredElementException("Exception in undelivered element handler for " + element, error);
        }
    }
}
