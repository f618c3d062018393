/*
 * Suspend lambda over a coroutine scope that does nothing and returns.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

class NoOpSuspendLambda : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope): Unit = Unit
}
