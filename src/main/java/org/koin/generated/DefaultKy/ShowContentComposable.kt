package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Composable that shows the back side of a medium offer, passing bubble dismiss and reset actions
 * built from the given state and callbacks.
 */
class ShowContentComposable(
    private val offerState: ELKOfferMedium,
    private val modifier: Modifier,
    private val content: @Composable () -> Unit,
    private val state: MutableState<BubbleState?>,
    private val onAction: (MediumAction) -> Unit,
    private val onClick: () -> Unit
) : @Composable ()-> Unit {

    @Composable
    override fun invoke() {
        OfferMediumElements.showBackSide(
            offerState,
            modifier,
            content,
            dismissAction = remember(state, onAction, onClick) { DismissBubbleAction(onAction, onClick, state) },
            resetAction = remember(state, onAction) { ResetBubbleAction(onAction, state) }
        )
    }
}
