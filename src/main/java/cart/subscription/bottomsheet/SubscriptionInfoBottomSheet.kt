/*
 * Shows the subscription info sheet from the cart view model's state, rendering only while that
 * state is ToggleOff and nothing otherwise. bsdState picks the page: the first page uses the
 * expanded frame with header and info, and the second uses the collapsed frame with
 * additionalHeader and additionalInfo. Page changes go through handleAction with ShowSecondPage or
 * ShowFirstPage, so the page shown follows the view model's state.
 */
package cart.subscription.bottomsheet

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.Modifier
import subscription.ui.SubscriptionAction as SubscriptionEvent
import subscription.ui.ToggleState as SubscriptionState
import app.subscription.CartViewModel

@Composable
fun SubscriptionInfoBottomSheet(
    modifier: Modifier = Modifier,
    stateHolder: CartViewModel,
    onButtonClick: () -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, and each
    // new value recomposes this when.
    stateHolder.state.collectAsStateWithLifecycle().let { bsdStateFlow ->
        when (val bsd = bsdStateFlow.value) {
            is SubscriptionState.ToggleOff -> {
                val isFirstPage = bsd.bsdState == SubscriptionState.BsdState.FIRST_PAGE
                val title = if (isFirstPage) {
                    bsd.subscriptionInfo.header
                } else {
                    // orEmpty turns a null additionalHeader into an empty title.
                    bsd.subscriptionInfo.additionalHeader.orEmpty()
                }
                // Back on the second page sends the user to the first page and does not close the
                // sheet; the close icon (onAdditionalInfoClick) closes it, as the button does.
                val onClose = {
                    stateHolder.handleAction(SubscriptionEvent.ShowFirstPage)
                }
                // isExpanded follows the page, so onButtonClick is reached from the close icon on
                // both pages, while the back icon exists only on the second page.
                SubscriptionBottomSheetContent(
                    modifier = modifier,
                    onDismiss = onClose,
                    onAdditionalInfoClick = onButtonClick,
                    isExpanded = isFirstPage,
                    title = title,
                ) {
                    val subscriptionInfoList = if (isFirstPage) {
                        bsd.subscriptionInfo.info
                    } else {
                        // A null additionalInfo likewise becomes empty, so the second page shows
                        // no entries.
                        bsd.subscriptionInfo.additionalInfo.orEmpty()
                    }

                    SubscriptionInfoContent(
                        subscriptionInfo = subscriptionInfoList,
                        isFirstPage = isFirstPage,
                        onButtonClick = onButtonClick,
                        onSecondPage = {
                            stateHolder.handleAction(SubscriptionEvent.ShowSecondPage)
                        })

                }
            }
            else -> {}
        }
    }
}
