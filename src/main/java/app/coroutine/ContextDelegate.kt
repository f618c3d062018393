package app.coroutine

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Adds no members; it only gives CoroutineExceptionHandler a name in this package.
 */
interface ContextDelegate: CoroutineExceptionHandler
