package errors

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.UndeclaredThrowableException
import java.util.concurrent.ExecutionException

/** Helpers for errors that arrive wrapped by the call that threw them. */
object Exceptions {
    /** The error a reflective, proxied or future call wrapped, else the error itself. */
    fun unwrap(error: Throwable): Throwable = when (error) {
        is InvocationTargetException, is UndeclaredThrowableException, is ExecutionException -> error.cause ?: error
        else -> error
    }
}
