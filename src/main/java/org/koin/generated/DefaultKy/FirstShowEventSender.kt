/*
 * Coroutine body that hands the view model a FirstShowEvent carrying the stored phone block data,
 * and nothing else.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

internal class FirstShowEventSender(
    private val viewModel: ElkViewModel,
    private val elkData: PhoneBlockData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onIntent(FirstShowEvent(elkData))
    }
}
