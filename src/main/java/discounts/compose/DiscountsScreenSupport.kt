package discounts.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.catalog.state.CartActionPayload
import app.catalog.state.DiscAndPromosSpecialsState
import app.catalog.state.HorizontalProductListViewState
import app.catalog.state.HorizontalProductViewState
import app.cart.delivery.ListStrategy
import app.chat.pharmacist.ColorTokens
import app.discounts.DiscountsAndPromoCodesState
import app.discounts.PersonalPromoCodeViewState
import app.ui.VisibleState
import app.user.model.ReferralInfo
import promo3.PromoItemState
import promo3.PromoListItemState

/*
 * DiscountsAndPromoCodesScreen's body reads the state, the design tokens and the list views under
 * the names below; each maps a name to the member or view that holds it.
 */

/** The discounts block: the special offers the screen model loads. */
internal val DiscountsAndPromoCodesState.discounts: DiscAndPromosSpecialsState get() = specials
internal val DiscAndPromosSpecialsState.products: HorizontalProductListViewState get() = listState
internal val HorizontalProductListViewState.items: List<HorizontalProductViewState> get() = listState
internal val PersonalPromoCodeViewState.items: List<*> get() = list
internal val PromoListItemState.items: List<PromoItemState> get() = list

/** The invite-a-friend banner: the referral program's personal promo section, shown once it is filled. */
internal class ReferralBanner(val title: String, val description: String, val isEnabled: Boolean)

internal val ReferralInfo.banner: ReferralBanner
    get() = ReferralBanner(sectionPersonalPromo.title, sectionPersonalPromo.info, sectionPersonalPromo.isFilled())

internal fun ColorTokens.getCardBackground(): Color = colorShadowMedium2
internal fun ColorTokens.getTextPrimary(): Color = colorDisabled
internal fun ColorTokens.getTextSecondary(): Color = colorShadowDark
internal fun ColorTokens.getAccent(): Color = colorPrimary
internal fun ColorTokens.getButtonContent(): Color = colorPrimary
internal fun ColorTokens.getButtonDisabledBackground(): Color = colorInfo
internal fun ColorTokens.getButtonDisabledContent(): Color = colorSuccess
internal fun ColorTokens.getIconSecondary(): Color = colorSuccess

/** A header whose arrow (and tap) shows only when [showArrow]. */
@Composable
internal fun ListHeaderView(title: String, count: Int, showArrow: Boolean, onClick: () -> Unit) =
    app.offers.horizontal.ListHeaderView(title = title, count = count, isClickable = showArrow, onClick = onClick)

/** The discounts' product row; [footer] (the "more" tile) follows the row. */
@Composable
internal fun HorizontalProductListView(
    modifier: Modifier,
    recommendations: List<Any>,
    products: List<HorizontalProductViewState>,
    strategy: ListStrategy,
    onAction: (CartActionPayload) -> Unit,
    isLoading: Boolean,
    footer: @Composable () -> Unit,
) {
    listing.horizontal.compose.HorizontalProductListView(
        modifier = modifier, products = products, listStrategy = strategy, onUserAction = onAction, isLoading = isLoading,
    )
    footer()
}

/** The promotions row: a promotion's ad badge is its action, the header its expand, its visible range its event. */
@Composable
internal fun HorizontalPromoListView(
    title: String,
    state: PromoListItemState,
    modifier: Modifier,
    onPromoClick: (PromoItemState, Int) -> Unit,
    onPromoAction: (PromoItemState) -> Unit,
    onExpandChange: () -> Unit,
    onEvent: (VisibleState) -> Unit,
) = promo.compose.ui.HorizontalPromoListView(
    title = title, state = state, modifier = modifier, onPromoClick = onPromoClick, onAdvClick = onPromoAction,
    onMoreClick = { onExpandChange() }, onPromoVisible = onEvent,
)
