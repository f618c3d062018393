package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.root.ELKData

/**
 * Composable body of the card's first face that shows the hidden side or the front side of the
 * offer, depending on the current BubbleVisibility.
 */
class OfferMediumContentLambda(
    private val stateHolder: MutableState<BubbleVisibility>,
    private val modifier: Modifier,
    private val onDismiss: () -> Unit,
    private val onStateChange: ((Boolean) -> Unit)?,
    private val content: ((ELKData, CardItem?) -> Unit)?,
    private val data: ELKOfferMedium,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (stateHolder.value) {
            // A hidden offer shows its hide side; its cross closes the offer at once.
            BubbleVisibility.HIDE -> showHideSide(data, modifier, content, onDismiss)
            else -> {
                // The state-change action is remembered until the state or the callback changes;
                // it turns the card to the back and notifies the caller with true.
                val changeState = remember(stateHolder, onStateChange) {
                    ResetAndNotifyLambda(onStateChange, stateHolder)
                }
                showFrontSide(data, modifier, content, changeState)
            }
        }
    }
}
