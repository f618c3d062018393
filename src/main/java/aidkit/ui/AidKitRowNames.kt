package aidkit.ui

import aidkit.state.AidKitListItem
import aidkit.state.AidKitRepoState
import aidkit.state.AidKitState
import aidkit.state.LoadingState
import aidkit.state.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.ui2.ButtonColors
import theme.AppTypography
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cart.model.CartItem
import app.cart.model2.CatalogOfferItemState
import app.image.ImageLoader2
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings

// The kit list's names for members built under others.

internal fun AidKitListItem.toOfferModel(pos: Int, size: Int): CatalogOfferItemState = toOfferModel(this, pos, size)

internal val AidKitState.loading: LoadingState get() = loadingState

/** The next page is on its way (the first page hides the whole list instead). */
internal val LoadingState.isVisible: Boolean get() = isRefreshing

internal val AidKitState.repoState: AidKitRepoState get() = if (aidKit != null) AidKitRepoState.Loaded else AidKitRepoState.Loading

/** Room at the list's end for the "buy all" button floating over it. */
@Composable
internal fun ButtonBuyAll() = Spacer(modifier = Modifier.fillMaxWidth().height(64.dp))

/** The row's settings. */
internal val AidKitListItem.all: Settings get() = settings

/** The cart's lines, from the row's cart ids (one id per unit in the cart). */
internal val AidKitListItem.cart: List<CartItem>
    get() = cartItems.groupingBy { it }.eachCount().map { (id, amount) -> CartItem(id = id, amount = amount) }

internal val AidKitListItem.isFastDeliveryAvailable: Boolean get() = fastDeliveryAvailable

internal val AidKitListItem.isFavorite: Boolean get() = isFavourite

internal val Settings.isHasOfferSpasiboBonus: Boolean get() = spasiboEarnShowEnabledByToggle

internal val Settings.isOfferSpasiboBonusEnable: Boolean get() = isUserAuthorized

internal val Settings.isWowNewOfferVisible: Boolean get() = isWowSalesLabelEnabledByToggle

internal val Settings.isInstallmentVisible: Boolean get() = installmentAvailableByToggle

internal val Settings.isShelfLifeCheckEnabled: Boolean get() = isShortShelfLifeLabelEnabled

internal val Settings.offerBonusCoinsSettings: OfferBonusCoinsSettings get() = bonusCoinsSettings

/** A row of the kit in the catalogue's offer card, its callbacks under the kit list's names. */
@Composable
internal fun CatalogOfferItem(
    state: CatalogOfferItemState,
    imageLoader: ImageLoader2,
    onCheck: (Boolean) -> Unit,
    onSelect: () -> Unit,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier,
    onRemove: () -> Unit,
    onButton: (Int, Boolean, ButtonType) -> Unit,
    onFlag: (Boolean) -> Unit,
) = app.cart.model2.CatalogOfferItem(
    state = state,
    imageLoaderCompose = imageLoader,
    onFavoriteClick = onCheck,
    onRenrinoGroupClick = onSecondary,
    onAdultClick = { onFlag(true) },
    onOfferClick = onSelect,
    onNotifyCheckChanged = onToggle,
    modifier = modifier,
    onDetailsClick = onPrimary,
    onAmountChanged = { amount, isIncreased, type -> if (amount == 0) onRemove() else onButton(amount, isIncreased, type) },
    onSimilarClick = onSecondary,
)

internal val OfferRepo.hasDiscount: Boolean get() = getHasDiscount()

internal fun ColorTokens.TextSecondary(): Color = colorTextSecondary

internal fun ColorTokens.TextHighlight(): Color = colorHighlight

internal fun ColorTokens.AccentTertiary(): Color = colorWhite

/** The filled button of the design system. */
internal fun ButtonColors.FACTORY.AccentColors(): ButtonColors = ButtonColors.Primary()

internal val AppTypography.bodyMedium: TextStyle get() = Typography.bodyMedium

/** The thin line under the "buy all" title that marks a discounted set. */
@Composable
internal fun SplitterIcon() =
    Box(modifier = Modifier.padding(top = 4.dp).width(24.dp).height(2.dp).background(ColorTokens.colorWhite, RoundedCornerShape(1.dp)))
