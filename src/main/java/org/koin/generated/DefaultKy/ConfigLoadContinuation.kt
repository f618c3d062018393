/*
 * Suspend block that, when run in a coroutine scope, sends the stored config source to the view
 * model as a first-show intent.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

internal class ConfigLoadContinuation(
    private val configLoader: ElkViewModel,
    private val configRequest: ConfigSource,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        configLoader.onIntent(FirstShowEvent(configRequest))
    }
}
