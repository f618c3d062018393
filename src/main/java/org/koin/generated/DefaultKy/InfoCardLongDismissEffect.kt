/*
 * Dismisses the card through the view model once the effect runs, unless shouldAdd is false or the
 * state is loading.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

 class InfoCardLongDismissEffect(
	private val shouldAdd: Boolean,
	private val target: ElkViewModel,
	private val card: ELKInfoCardLong,
	private val state: State<ELKState>,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		// The state is read when the effect runs, not when it is created.
		if (shouldAdd && !state.value.isLoading){
			 target.onIntent(DismissAction(card))
		}
	}

}
