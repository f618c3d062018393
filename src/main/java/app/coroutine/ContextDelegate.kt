package app.coroutine

import coroutines.CoroutineContextBase

/**
 * Adds no members; it only gives CoroutineContextBase a name in this package.
 */
interface ContextDelegate: CoroutineContextBase
