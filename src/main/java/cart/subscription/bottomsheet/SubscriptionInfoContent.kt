package cart.subscription.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import subscription.ui.DetailsItem

/**
 * The subscription sheet's body as SubscriptionInfoBottomSheet names it, drawn by
 * SubscriptionSheetContent.java: the page's items (the first page also shows their subtitles, and its details marker
 * is the link to the second page), then the action button.
 */
@Composable
fun SubscriptionInfoContent(
    subscriptionInfo: List<DetailsItem>,
    isFirstPage: Boolean,
    onButtonClick: () -> Unit,
    onSecondPage: () -> Unit,
    modifier: Modifier = Modifier,
) {
    SubscriptionSheetContent.SubscriptionInfoContent(
        modifier, subscriptionInfo, isFirstPage, onButtonClick, onSecondPage, currentComposer, 0, 0
    )
}
