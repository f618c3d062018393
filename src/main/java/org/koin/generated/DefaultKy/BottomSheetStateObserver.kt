/*
 * Suspend callback that sends a SetScope intent carrying the given scope to the controller. It
 * does so only when collapsing is requested and the held ELKState reports loading as false.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal class BottomSheetStateObserver(
  private val shouldCollapse: Boolean,
  private val sheetController: ELKViewModel,
  private val scope: BottomSheetScope,
  private val stateHolder: State<*>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(coroutineScope: CoroutineScope) {
    if (shouldCollapse && (stateHolder.value as ELKState).isLoading == false) {
      sheetController.onIntent(ELKIntent.SetScope(scope))
    }
  }
}
