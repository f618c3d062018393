/*
 * Folds Result values so that failure callbacks receive a NetworkException, or null when the
 * failure is some other Throwable.
 */
package ru.sylalio.lanmenix.utils.network

inline fun <T, R> Result<T>.foldResponse(onSuccess: (T) -> R, onFailure: (NetworkException?) -> R): R = fold(
    onSuccess = onSuccess,
    onFailure = { onFailure(it as? NetworkException) }
)

inline fun <T> Result<T>.foldResponseDefault(
    onFailure: (NetworkException?) -> Unit = {},
    onSuccess: (T) -> Unit
) = foldResponse(
    onSuccess = onSuccess,
    onFailure = onFailure
)

/**
 * Returns the success value, or the fallback that onFailure produces.
 */
inline fun <T> Result<T>.getResponseOrCatch(onFailure: (NetworkException?) -> T): T = foldResponse(
    onSuccess = { it },
    onFailure = { onFailure(it) }
)
