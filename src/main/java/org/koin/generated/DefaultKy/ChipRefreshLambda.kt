/*
 * Suspend lambda that ignores its scope and sends FirstShowEvent for its block to the view model.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope

public class ChipRefreshLambda(private val viewModel:ElkViewModel, private val block:ItemDataButtonBlock): suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope): Unit = viewModel.onIntent(FirstShowEvent(block))
}
