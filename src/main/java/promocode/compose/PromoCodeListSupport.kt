package promocode.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.chat.pharmacist.ColorTokens
import app.discounts.PersonalPromoCodeViewState
import app.profile.promocodes2.PersonalPromoCodeViewData

internal fun ColorWhite(): Color = ColorTokens.colorWhite

/** The big text on a promo code's card: its discount. */
internal val PersonalPromoCodeViewData.imageText: String get() = discountLabel

/** Whether the card has a discount line under its title. */
internal val PersonalPromoCodeViewData.hasDescription: Boolean get() = discountLabel.isNotBlank()

/** The promo code row under the discounts screen's callback names. */
@Composable
fun HorizontalPromoCodeListView(
    state: PersonalPromoCodeViewState,
    modifier: Modifier,
    onPromoCodeClick: (code: String) -> Unit,
    onShowAllClick: () -> Unit,
) = HorizontalPromoCodeListView(state = state, modifier = modifier, onPersonalPromoCodeClick = onPromoCodeClick, onMoreClick = onShowAllClick)
