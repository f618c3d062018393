// Written for HorizontalProductListView (its imports card./offer./model./chips./scroll./style./theme./uikit. name nothing in the tree): the offer card, its model and the list's small helpers.
package listing.horizontal.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cart.delivery.ListStrategy
import app.catalog.state.HorizontalProductViewState
import app.chat.pharmacist.ColorTokens
import app.ui.compose.LocalTagPrefix
import app.ui.formatPrice
import coil.compose.AsyncImage
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ui.offer.LanmenixBuyAmountButton
import uikit.withTag

/** A tag above a product list (a category filter chip). */
data class ProductTag(val id: String, val title: String, val isSelected: Boolean = false, val icon: ImageVector? = null)

/** A tap on a list tag. */
sealed interface TagAction {
    /**
     * id matches the tapped ProductTag's id; renderHorizontalProductList turns it into
     * OfferDao.SelectCategory.
     */
    data class TagClick(val id: String) : TagAction
}

/** Gets the indexes of the first and last visible offers of a list. */
fun interface VisibleRangeListener {
    fun onVisibleRangeChanged(first: Int, last: Int)
}

/** Kind of a listed product: a wow sale has a stock limit (wowSaleLimit > 0). */
enum class ProductType { Regular, WowSale }

/**
 * Derived from the limit alone: a wowSaleLimit of 5 gives WowSale, while 0 or a negative value
 * gives Regular.
 */
val HorizontalProductViewState.type: ProductType
    get() = if (wowSaleLimit > 0) ProductType.WowSale else ProductType.Regular

/** An active wow-sale offer. */
val wowPredicate: (ProductType, Boolean) -> Boolean = { type, isActive -> type == ProductType.WowSale && isActive }

/** Card palette: accent (buttons, price), background and content (text). */
sealed interface OfferCardColors {
    /**
     * The default content colour is the same value as OrderListContent below.
     */
    data class Custom(
        val accent: Color = ColorTokens.colorPrimary,
        val background: Color = ColorTokens.colorWhite,
        val content: Color = Color(0xFF333F48),
    ) : OfferCardColors
}

val OrderListAccent = Color(0xFF6345DC)
val OrderListBackground = Color(0xFFEEF3FF)
val OrderListContent = Color(0xFF333F48)

fun offerListMinHeight() = 280.dp

/** What a horizontal offer card shows. */
data class OfferModel(
    val state: HorizontalProductViewState,
    val isWowSale: Boolean,
    val strategy: ListStrategy,
    val isShowWowAmount: Boolean = false,
    val isExpandable: Boolean = true,
    val colors: OfferCardColors = OfferCardColors.Custom(),
) {
    /**
     * Both read through to state, so they change only when the model gets a new state.
     */
    val id: Int get() = state.id
    val productId: String get() = state.ean
}

/** Scrolls the list by one item and the gap after it. */
suspend fun LazyListState.scrollToNextItem(spacing: Int) {
    // When no item is visible, because the list is empty or not yet laid out, nothing scrolls.
    val item = layoutInfo.visibleItemsInfo.firstOrNull() ?: return
    // The first visible item's offset is negative when it is partly scrolled off, so size plus
    // offset is the part still showing. For example, size 156 px, offset −40 and spacing 8 scroll
    // by 124 px, which brings the next item to the start.
    animateScrollBy((item.size + item.offset + spacing).toFloat())
}

/** One offer of a horizontal list: image, name, price, favourite, and the buy or amount button (notify when inactive). */
@Composable
fun HorizontalOfferCard(
    offer: OfferModel,
    index: Int,
    count: Int,
    onFavoriteClick: () -> Unit,
    onOfferClick: () -> Unit,
    onDetailsClick: () -> Unit,
    onExpandChange: (Boolean) -> Unit,
    onNotifyClick: () -> Unit,
    onBuyClick: () -> Unit,
    onCartButtonClick: (Int, Boolean, ButtonType) -> Unit,
) {
    val state = offer.state
    // Custom is the only OfferCardColors variant declared, and this cast takes its three colours.
    val colors = offer.colors as OfferCardColors.Custom
    val context = LocalContext.current
    // The tag is prefixed with LocalTagPrefix, so each list gives its cards distinct tags. Padding
    // comes after clickable, so taps anywhere in the 156 dp card, padding included, call
    // onOfferClick.
    Column(
        Modifier
            .withTag("${LocalTagPrefix.current}_offer")
            .width(156.dp)
            .background(colors.background, RoundedCornerShape(12.dp))
            .clickable(onClick = onOfferClick)
            .padding(8.dp),
    ) {
        // The favourite glyph is drawn after the image in the Box, so it sits over the image's
        // top-start corner and its own clickable takes the taps there.
        Box {
            AsyncImage(model = state.image, contentDescription = state.title, modifier = Modifier.size(140.dp))
            Text(
                text = if (state.isFavorite) "♥" else "♡",
                color = colors.accent,
                modifier = Modifier.withTag("favourite").clickable(onClick = onFavoriteClick).padding(4.dp),
            )
        }
        Text(state.title, color = colors.content, maxLines = 2, overflow = TextOverflow.Ellipsis)
        // Stock is shown as "stock/limit", for example "3/10", and only when both flags are set.
        if (offer.isShowWowAmount && offer.isWowSale) {
            Text("${state.wowSaleStock}/${state.wowSaleLimit}", color = colors.accent)
        }
        if (offer.isExpandable && state.promotedTitle.isNotEmpty()) {
            // A tap calls onDetailsClick and then onExpandChange(true); this card never reports
            // false.
            Text(state.promotedTitle, color = colors.accent, modifier = Modifier.clickable { onDetailsClick(); onExpandChange(true) })
        }
        Spacer(Modifier.height(4.dp))
        Row {
            Text(formatPrice(context, state.price), color = colors.content)
            // The old price is struck through and shown only when it exceeds the current price, so
            // equal prices show a single value.
            if (state.oldPrice > state.price) {
                Text(
                    formatPrice(context, state.oldPrice),
                    color = ColorTokens.colorSuccess,
                    textDecoration = TextDecoration.LineThrough,
                    modifier = Modifier.padding(start = 4.dp),
                )
            }
        }
        Spacer(Modifier.height(4.dp))
        // An inactive offer always gets the notify toggle, whatever is in the cart. An active
        // offer with a cart amount above zero gets the amount stepper, and otherwise it gets the
        // "+" buy button.
        when {
            !state.isActive -> Text(
                text = if (state.isNotifyChecked) "✓" else "🔔",
                color = colors.accent,
                modifier = Modifier.withTag("notify").fillMaxWidth().clickable(onClick = onNotifyClick).padding(8.dp),
            )
            // A maxAmount of 0 or less means no cap, so Int.MAX_VALUE is passed on.
            state.cartAmount > 0 -> LanmenixBuyAmountButton(
                amount = state.cartAmount,
                onAmountChanged = onCartButtonClick,
                max = if (state.maxAmount > 0) state.maxAmount else Int.MAX_VALUE,
            )
            else -> Text(
                text = "+",
                color = ColorTokens.colorWhite,
                modifier = Modifier
                    .withTag("buy")
                    .fillMaxWidth()
                    .background(colors.accent, RoundedCornerShape(8.dp))
                    .clickable(onClick = onBuyClick)
                    .padding(8.dp),
            )
        }
    }
}

/** One grey card standing for an offer while the list loads. */
@Composable
fun ShimmerProductPlaceHolderView() {
    // The placeholder has the same 156 dp width as a real card, so a loading row takes the same
    // width as the loaded one.
    Box(Modifier.size(width = 156.dp, height = 260.dp).background(ColorTokens.colorShadowMedium2, RoundedCornerShape(12.dp)))
}
