/*
 * Renders a discounts and promo codes screen in Jetpack Compose from a DiscountsAndPromoCodesState
 * and passes the user's clicks back through a single onAction callback as DiscountsAction values.
 * showScreenContent places a top bar above a LazyColumn with four items: promo codes, an optional
 * invite-friends banner, discounted products and promos. Each list section puts a horizontal list
 * and an empty-state view in the same Box, and shows the empty view only when the list has no
 * items and is not loading. The private helpers hold no state of their own; they only draw their
 * content and forward clicks.
 */
package discounts.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cart.delivery.ListStrategy
import app.catalog.state.CartActionPayload
import app.discounts.DiscountsAction
import app.discounts.DiscountsAndPromoCodesState
import app.offers.horizontal.ListHeaderView
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.showIf as VisibleContent
import app.ui.compose.noRippleClick as noRippleClickable
import app.ui.compose.AppFonts
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.TextStyles
import app.ui.kit.subtitle
import app.ui.kit.title
import toolbar.AppToolbar as TopBar
import app.user.model.ReferralInfo
import common.images.Illustrations
import discounts.resources.DiscountsDrawables
import listing.horizontal.compose.HorizontalProductListView
import promo.compose.ui.HorizontalPromoListView
import promocode.compose.HorizontalPromoCodeListView
import ui.shimmer.ShimmerProvider

/**
 * Empty-state card with a fixed height of 180dp, an illustration, a title and a pill-shaped
 * button. The same card serves the specials section and the promos section, and only the onClick
 * passed in tells them apart: ReloadSpecials for specials, ReloadPromos for promos.
 */
@Composable
private fun EmptyList(
    onClick: () -> Unit,
) {
    Box {
        // The padding comes before the background, so the rounded card is drawn 16dp inside the
        // parent on each side. The height is set first, so the whole card, padding included, is
        // 180dp tall.
        Row(
            modifier = Modifier
                .height(180.dp)
                .padding(horizontal = 16.dp)
                .background(ColorTokens.getCardBackground(), RoundedCornerShape(4.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 16dp start padding is applied after the 120dp width, so it eats into that width
            // and leaves 104dp for the picture itself.
            Image(
                painter = painterResource(Illustrations.emptyList),
                contentDescription = stringResource(StringRes.emptyListImageDescription),
                modifier = Modifier.width(120.dp).padding(start = 16.dp)
            )
            Column(modifier = Modifier.padding(vertical = 8.dp)) {
                // The 48dp end padding keeps a long title wrapped well before the card's right
                // edge.
                Text(
                    text = stringResource(StringRes.emptyListTitle),
                    modifier = Modifier.padding(start = 16.dp, end = 48.dp),
                    color = ColorTokens.getTextPrimary(),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.getFontFamily()
                )
                // The outer padding keeps the white pill inset from the card edge. The inner
                // padding sets the pill's size around its content. Because the clickable comes
                // before the inner padding, the whole pill reacts to taps.
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp)
                        .background(ColorTokens.getColorWhite(), RoundedCornerShape(24.dp))
                        .noRippleClickable(onClick = onClick)
                        .padding(horizontal = 24.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The description is null because the text next to the icon already labels the
                    // pill.
                    Icon(
                        painter = painterResource(DrawableIds.emptyListButtonIcon),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 8.dp),
                        tint = ColorTokens.getAccent()
                    )
                    Text(
                        text = stringResource(StringRes.emptyListButton),
                        color = ColorTokens.getAccent(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.getFontFamily()
                    )
                }
            }
        }
    }
}

/**
 * Empty state for promo codes; it takes no parameters and has no click handling. The Box gets its
 * size from the text column, and matchParentSize then stretches the background image to that size,
 * so the image never sets the card's height.
 */
@Composable
internal fun EmptyPromoCodes(

){
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
    ) {
        Image(
            painter = painterResource(DiscountsDrawables.emptyPromoCodesBackground),
            contentDescription = null,
            modifier = Modifier.matchParentSize()
        )
        // The 32dp vertical padding, together with the two texts, sets the card's height and so
        // the size of the background image behind it.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 32.dp)
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(StringRes.emptyPromoCodesTitle),
                color = ColorTokens.getTextPrimary(),
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.getFontFamily()
            )
            Text(
                text = stringResource(StringRes.emptyPromoCodesDescription),
                modifier = Modifier.padding(top = 8.dp),
                color = ColorTokens.getTextSecondary(),
                fontFamily = AppFonts.getFontFamily()
            )
        }
    }
}

/**
 * Referral banner that overlays a row of artwork, texts and a button on a cropped background
 * image. Its title and description come straight from referralInfo.banner, and the button forwards
 * onClick.
 */
@Composable
private fun InviteFriendsBanner(
    referralInfo: ReferralInfo,
    onClick: () -> Unit
){
    // Both paddings sit outside the Box's content: 32dp of space above it and a 16dp inset on each
    // side.
    Box(
        modifier = Modifier.padding(top = 32.dp).padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // With Crop the background keeps its aspect ratio while filling the full width, so on
        // narrow screens its edges may be cut off.
        Image(
            painter = painterResource(DiscountsDrawables.inviteFriendsBackground),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The padding is applied after the 100x100 size, so the artwork is drawn in 84dp of
            // width (100 - 16) by 68dp of height (100 - 16 - 16).
            Image(
                painter = painterResource(DiscountsDrawables.inviteFriendsImage),
                contentDescription = null,
                modifier = Modifier
                    .size(width = 100.dp, height = 100.dp)
                    .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
            )
            // weight(1f) gives the text column all the row width left after the 100dp image. The
            // 32dp end padding keeps the texts and button away from the banner's right edge.
            Column(modifier = Modifier.padding(start = 16.dp, end = 32.dp).weight(1f)) {
                Text(
                    text = referralInfo.banner.title,
                    color = ColorTokens.getTextPrimary(),
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.getFontFamily()
                )
                Text(
                    text = referralInfo.banner.description,
                    modifier = Modifier.padding(top = 4.dp),
                    color = ColorTokens.getTextPrimary(),
                    fontSize = 14.sp,
                    fontFamily = AppFonts.getFontFamily()
                )
                // A null elevation removes the Material button's shadow, so the white pill sits
                // flat on the banner artwork.
                Button(
                    onClick = onClick,
                    modifier = Modifier.padding(top = 12.dp),
                    elevation = null,
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ColorTokens.getColorWhite(),
                        contentColor = ColorTokens.getButtonContent(),
                        disabledBackgroundColor = ColorTokens.getButtonDisabledBackground(),
                        disabledContentColor = ColorTokens.getButtonDisabledContent()
                    )
                ) {
                    Text(text = stringResource(StringRes.inviteFriendsButton))
                }
            }
        }
    }
}

/**
 * Footer tile at the end of the discounted products list. A 152x286dp drawable sits under a
 * centered label, and a tap anywhere on the Box, with no ripple, calls onClick.
 */
@Composable
private fun MoreSpecials(
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier.noRippleClickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // Color.Unspecified turns off the Icon's default tint, so the drawable keeps its own
        // colors.
        Icon(
            painter = painterResource(DrawableIds.moreSpecialsImage),
            contentDescription = "",
            modifier = Modifier.size(width = 152.dp, height = 286.dp),
            tint = Color.Unspecified
        )
        Text(
            text = stringResource(StringRes.moreSpecials),
            style = TextStyles.getTypography().title
        )
    }
}

/**
 * Section header with a title, an optional counter and an optional arrow. The clickable comes
 * before the 16dp padding, so the padding area reacts to taps as well. Taps call onClick whatever
 * the count is; only the arrow and the counter text depend on it.
 */
@Composable
private fun PromoCodeTitle(
    text: String,
    count: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
){
    Column(
        modifier = modifier
            .fillMaxWidth()
            .noRippleClickable(onClick = onClick)
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = text,
                modifier = Modifier.padding(end = 8.dp),
                style = TextStyles.getTypography().title
            )
            // the counter stays empty when there is nothing to count
            Text(
                text = count.takeIf { it > 0 }?.toString() ?: "",
                modifier = Modifier.padding(end = 8.dp),
                style = TextStyles.getTypography().subtitle
            )
            // The weighted spacer takes up the free width, which pushes the arrow to the right
            // edge.
            Spacer(modifier = Modifier.weight(1f))
            // With count 3 the header shows "3" and the arrow. With count 0 the counter text is
            // empty and no arrow is drawn, but the header can still be tapped.
            if (count > 0) {
                Icon(
                    painter = painterResource(DrawableIds.arrowRight),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 16.dp).size(24.dp),
                    tint = ColorTokens.getIconSecondary()
                )
            }
        }
    }
}


/**
 * Builds the whole screen from one state snapshot. Each click inside a section is mapped to a
 * DiscountsAction and passed to onAction, so this function only reads state and never changes it.
 */
@Composable
internal fun showScreenContent(state: DiscountsAndPromoCodesState, onAction: (DiscountsAction) -> Unit) {
    ShimmerProvider {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .background(ColorTokens.getColorWhite())
        ) {
            // The top bar sits outside the LazyColumn, so it stays in place while the sections
            // scroll below it.
            TopBar(title = stringResource(StringRes.discountsAndPromoCodesTitle))
            LazyColumn(modifier = Modifier.fillMaxSize())
            {
                item {
                    Column {
                        // The counter is the number of loaded promo codes. A tap on the header and
                        // the list's own show-all callback both send OnShowAllPromoCodesClick.
                        PromoCodeTitle(
                            text = stringResource(StringRes.promoCodesTitle),
                            count = state.promoCodes.items.size,
                            onClick = {
                                onAction(DiscountsAction.OnShowAllPromoCodesClick)
                            }
                        )
                        // The list and the empty view share this Box, so when the empty view is
                        // visible it is drawn on top of the list in the same place.
                        Box {
                            HorizontalPromoCodeListView(
                                state = state.promoCodes,
                                modifier = Modifier,
                                onPromoCodeClick = { code ->
                                    onAction(DiscountsAction.OnPersonalPromocodeClick(code))
                                },
                                onShowAllClick = {
                                    onAction(DiscountsAction.OnShowAllPromoCodesClick)
                                }
                            )
                            // The empty view needs two conditions: no items, and loading finished.
                            // While a first load is running, only the list is shown, in its
                            // loading state.
                            VisibleContent(
                                visible = state.promoCodes.items.isEmpty() && !state.promoCodes.isLoading
                            ) {
                                EmptyPromoCodes()
                            }
                        }
                    }
                }
                item {
                    // The banner appears only when the state marks the referral section visible
                    // and the banner itself is enabled. If either flag is false, this item draws
                    // nothing.
                    VisibleContent(
                        visible = state.isReferralVisible && state.referralInfo.banner.isEnabled
                    ) {
                        InviteFriendsBanner(
                            referralInfo = state.referralInfo,
                            onClick = {
                                onAction(DiscountsAction.OnInviteBannerClick)
                            }
                        )
                    }
                }
                item {
                    // When there are no discounted products, the title falls back to the fixed
                    // string resource. Otherwise the title carried in the state is used.
                    val title = if (state.discounts.products.isEmpty) {
                        stringResource(StringRes.discountsTitle)
                    } else {
                        state.discounts.title
                    }
                    Column(modifier = Modifier.padding(top = 16.dp)) {
                        // The header count comes from discounts.count, not from the number of
                        // loaded products. The arrow shows only when that count is above zero, and
                        // a tap sends OnSpecialListAction with PushSelection.
                        ListHeaderView(
                            title = title,
                            count = state.discounts.count,
                            showArrow = state.discounts.count > 0,
                            onClick = {
                                onAction(DiscountsAction.OnSpecialListAction(CartActionPayload.PushSelection))
                            }
                        )
                        Box {
                            // No recommendations are passed, so the list shows only the discounted
                            // products. Every action from a product card is wrapped in
                            // OnSpecialListAction before it reaches onAction.
                            HorizontalProductListView(
                                modifier = Modifier,
                                recommendations = emptyList(),
                                products = state.discounts.products.items,
                                strategy = ListStrategy.DiscAndPromoStrategy,
                                onAction = {
                                    onAction(DiscountsAction.OnSpecialListAction(it))
                                },
                                isLoading = state.discounts.products.isLoading,
                                footer = {
                                    VisibleContent(visible = state.discounts.count >= 11) {
                                        // This footer appears only when discounts.count is 11 or
                                        // more: a count of 10 hides it and 11 shows it. A tap on
                                        // it sends the same PushSelection action as the section
                                        // header.
                                        MoreSpecials(
                                            onClick = {
                                                onAction(DiscountsAction.OnSpecialListAction(CartActionPayload.PushSelection))
                                            }
                                        )
                                    }
                                }
                            )
                            // Same empty rule as the promo codes: products empty and not loading.
                            // Here the card's button sends ReloadSpecials.
                            VisibleContent(
                                visible = state.discounts.products.isEmpty && !state.discounts.products.isLoading
                            ) {
                                EmptyList(
                                    onClick = {
                                        onAction(DiscountsAction.ReloadSpecials)
                                    }
                                )
                            }
                        }
                    }
                }
                item {
                    // Promos section. Its title is passed into the list view rather than drawn
                    // here, and it follows the same list-plus-empty-state stacking as the other
                    // sections.
                    Box(modifier = Modifier.padding(top = 16.dp)) {
                        // Each promo callback maps to its own action: a click carries the promo
                        // and its position, a promo action becomes OnAdvClick, expanding or
                        // collapsing becomes OnPromosClick, and visibility events become
                        // OnPromoVisible.
                        HorizontalPromoListView(
                            title = stringResource(StringRes.promosTitle),
                            state = state.promos,
                            modifier = Modifier,
                            onPromoClick = { promo, position ->
                                onAction(DiscountsAction.OnPromoClick(promo, position))
                            },
                            onPromoAction = { promo ->
                                onAction(DiscountsAction.OnAdvClick(promo))
                            },
                            onExpandChange = {
                                onAction(DiscountsAction.OnPromosClick)
                            },
                            onEvent = {
                                onAction(DiscountsAction.OnPromoVisible(it))
                            }
                        )
                        // The empty card shows only once promos have finished loading with no
                        // items. Its button sends ReloadPromos.
                        VisibleContent(
                            visible = state.promos.items.isEmpty() && !state.promos.isLoading
                        ) {
                            EmptyList(
                                onClick = {
                                    onAction(DiscountsAction.ReloadPromos)
                                }
                            )
                        }
                    }
                }
            }

        }
    }
}
