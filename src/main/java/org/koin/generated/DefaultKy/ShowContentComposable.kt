package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.root.ELKData

/**
 * Composable that shows the back side of a medium offer, passing bubble dismiss and return
 * actions built from the given state and callbacks.
 */
class ShowContentComposable(
    private val offerState: ELKOfferMedium,
    private val modifier: Modifier,
    private val content: ((ELKData, CardItem?) -> Unit)?,
    private val state: MutableState<BubbleVisibility>,
    private val onAction: ((Boolean) -> Unit)?,
    private val onClick: () -> Unit
) : @Composable ()-> Unit {

    @Composable
    override fun invoke() {
        showBackSide(
            offerState,
            modifier,
            content,
            onDismiss = remember(state, onAction, onClick) { DismissBubbleAction(onAction, onClick, state) },
        ) {
            // Turning back to the front notifies the caller with false, as hiding does.
            state.value = BubbleVisibility.FRONT
            onAction?.invoke(false)
        }
    }
}
