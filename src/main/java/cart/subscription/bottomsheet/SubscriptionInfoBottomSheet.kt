package cart.subscription.bottomsheet

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.Modifier
import mvi.SubscriptionEvent
import mvi.SubscriptionState
import app.subscription.CartViewModel

@Composable
fun SubscriptionInfoBottomSheet(
    modifier: Modifier = Modifier,
    stateHolder: CartViewModel,
    onButtonClick: () -> Unit
) {
    // Only the ToggleOff state draws anything; every other state leaves the sheet empty.
    stateHolder.state.collectAsStateWithLifecycle().let { bsdStateFlow ->
        when (val bsd = bsdStateFlow.value) {
            is SubscriptionState.ToggleOff -> {
                // Any page state other than FIRST_PAGE is shown with the second-page data and the
                // collapsed layout.
                val isFirstPage = bsd.bsdState == SubscriptionState.BsdState.FIRST_PAGE
                val title = if (isFirstPage) {
                    bsd.subscriptionInfo.firstPageTitle
                } else {
                    // Second-page fields can be null. The title falls back to an empty string and
                    // the items to an empty list, so the sheet still renders.
                    bsd.subscriptionInfo.secondPageTitle.orEmpty()
                }
                // Back on the second page sends the user to the first page and does not close the
                // sheet. onAdditionalInfoClick is left at its default.
                val onClose = {
                    stateHolder.dispatch(SubscriptionEvent.OpenFirstPage)
                }
                SubscriptionBottomSheetContent(
                    modifier = modifier,
                    onDismiss = onClose,
                    isExpanded = isFirstPage,
                    title = title,
                ) {
                    val subscriptionInfoList = if (isFirstPage) {
                        bsd.subscriptionInfo.firstPageItems
                    } else {
                        bsd.subscriptionInfo.secondPageItems.orEmpty()
                    }

                    SubscriptionInfoContent(
                        subscriptionInfo = subscriptionInfoList,
                        isFirstPage = isFirstPage,
                        onButtonClick = onButtonClick,
                        onSecondPage = {
                            stateHolder.dispatch(SubscriptionEvent.OpenSecondPage)
                        })

                }
            }
            else -> {}
        }
    }
}
