package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scopes the SID SDK runs its work in: the main thread and background I/O.
 */
interface CoroutineScopes2 {
    val mainScope: CoroutineScope
    val ioScope: CoroutineScope
}
