/*
 * Renders a promotion details screen in Jetpack Compose from a PromoDetailsScreenState, and sends
 * every user action as a CatalogueEvent through a single onEvent callback. PromoDetailsScreen2
 * branches on promoDetailsState. When details are loaded it shows a toolbar and a lazy list, while
 * loading it shows a placeholder, and otherwise it shows nothing. The list holds a header with the
 * promo image, dates and texts run through parseHtml, then one row per offer converted by
 * toPromoOfferItem, then a legal footer whose link span is styled. The header image load and its
 * progress overlay share one MutableState<Boolean> flag, which the header item holds.
 */
package promo

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dates.DateParser
import drawables.ImagePlaceholders
import app.format.DateFormatUtils
import app.image.ImageLoader2 as ImageLoader
import app.image.ImageRequestBuilder as ImageRequestScope
import coil.compose.AsyncImage
import app.cart.model2.CatalogOfferItem
import org.koin.compose.koinInject
import app.promo2.Promo
import ru.sylalio.lanmenix.core.data.model.promo.PromoStatus
import app.catalogue.CatalogueEvent
import app.catalogue.PromoDetailsScreenState
import app.catalogue.PromoDetailsState
import app.promo.details.PromoPlaceholder
import promoui.toPromoOfferItem
import resources.R
import theme.AppColors
import typography.appFontFamily
import typography.appTypography
import toolbar.AppToolbar
import typography.bodyStyle
import typography.captionStyle
import typography.subtitleStyle
import app.ui.compose.showIf as VisibleIf
import app.ui.compose.withTestId as automationTag
import app.ui.compose.noRippleClick as clickableWithoutIndication
import utils.ComposeFlags
import utils.parseHtml
import java.util.Locale
import kotlin.text.Regex
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.common.model.ButtonType

/**
 * Draws the promo image cropped to full width, at half opacity when the promo is EXPIRED. A
 * progress indicator is stacked on top while previewShown is true, and the load callbacks set in
 * configureImageLoad write that same flag.
 */
@Composable
private fun promoHeaderContent(
    promo: Promo,
    imageLoader: ImageLoader,
    previewShown: MutableState<Boolean>
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        AsyncImage(
            model = imageLoader.load(promo.imageUrl) {
                configureImageLoad(previewShown, this)
            },
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, AppColors.background, RoundedCornerShape(24.dp)),
            contentScale = ContentScale.Crop,
            alpha = if (promo.status() == PromoStatus.EXPIRED) 0.5f else 1.0f
        )
        // Overlay shown while the preview flag is set
        VisibleIf(isPreviewShown(previewShown)) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Uses apply on the builder it is given, so it changes the same request that the load lambda is
 * building. A placeholder shows while loading and an error drawable shows on failure.
 */
private fun configureImageLoad(previewShown: MutableState<Boolean>, loader: ImageRequestScope) {
    loader.apply {
        placeholder(ImagePlaceholders.loading)
        error(ImagePlaceholders.error)
        onSuccess { onImageLoadSuccess(previewShown) }
        onError { onImageLoadError(previewShown) }
    }
}

/**
 * Success and error end in the same state: the flag is cleared, so the overlay goes away once the
 * load finishes, whatever the outcome.
 */
private fun onImageLoadSuccess(previewShown: MutableState<Boolean>) {
    setPreviewShown(previewShown, false)
}

private fun onImageLoadError(previewShown: MutableState<Boolean>) {
    setPreviewShown(previewShown, false)
}

/**
 * The text comes preformatted from rememberPromoDateString. Only its colour depends on status
 * here: textDisabled for EXPIRED promos, textPrimary otherwise.
 */
@Composable
private fun promoDatesText(promo: Promo, text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .automationTag("promo_dates_tv"),
        color = if (promo.status() == PromoStatus.EXPIRED) AppColors.textDisabled else AppColors.textPrimary,
        style = appTypography().captionStyle()
    )
}

@Composable
private fun promoDescriptionText(promo: Promo) {
    val description = promo.description
    // Falls back to the promo name when there is no description
    val text = parseHtml(if (description.isEmpty()) promo.name else description).trim().toString()
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .automationTag("description_tv"),
        style = appTypography().subtitleStyle()
    )
}

@Composable
private fun promoDetailDescriptionText(promo: Promo) {
    // trim drops leading and trailing whitespace left by the parsed HTML, and toString turns the
    // result into a plain String for Text.
    val htmlText = parseHtml(promo.detailDescription).trim().toString()
    Text(
        text = htmlText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .automationTag("detail_description_tv"),
        color = AppColors.textSecondary,
        style = appTypography().bodyStyle()
    )
}

/**
 * Gets the ImageLoader from Koin once for the whole list. Providing null for
 * LocalOverscrollConfiguration turns off the overscroll effect for everything inside, and that
 * experimental local is why the ExperimentalFoundationApi opt-in is needed.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PromoDetailsInfo(
    details: PromoDetailsState.PromoDetailsInfo,
    listState: LazyListState,
    onEvent: (CatalogueEvent) -> Unit,
    onOffersShown: (List<OfferRepo>) -> Unit
) {
    val imageLoader = koinInject<ImageLoader>()
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        promoDetailsInfoContent(listState, details, imageLoader, onEvent, onOffersShown)
    }
}

@Composable
private fun promoDetailsInfoContent(
    listState: LazyListState,
    details: PromoDetailsState.PromoDetailsInfo,
    imageLoader: ImageLoader,
    onEvent: (CatalogueEvent) -> Unit,
    onOffersShown: (List<OfferRepo>) -> Unit
) {
    // The list sits on a Surface with 32dp rounded top corners, 4dp below whatever comes before it
    // in the Column.
    Surface(
        modifier = Modifier.padding(top = 4.dp),
        shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
    ) {
        promoDetailsLazyList(listState, details, imageLoader, onEvent, onOffersShown)
    }
}

@Composable
private fun promoDetailsLazyList(
    listState: LazyListState,
    details: PromoDetailsState.PromoDetailsInfo,
    imageLoader: ImageLoader,
    onEvent: (CatalogueEvent) -> Unit,
    onOffersShown: (List<OfferRepo>) -> Unit
) {
    // The caller owns listState, so the scroll position is kept outside this screen and survives
    // its recompositions.
    LazyColumn(state = listState) {
        buildPromoDetailsList(details, imageLoader, onEvent, onOffersShown)
    }
}

/**
 * Emits rows in a fixed order: one header, the offers in list order, then one footer. The
 * contentType values let LazyColumn reuse compositions only between rows of the same kind. The
 * footer item is always added, and it emits nothing when legalInfo is null.
 */
private fun LazyListScope.buildPromoDetailsList(
    details: PromoDetailsState.PromoDetailsInfo,
    imageLoader: ImageLoader,
    onEvent: (CatalogueEvent) -> Unit,
    onOffersShown: (List<OfferRepo>) -> Unit
) {
    item(contentType = "header_item") {
        headerItemContent(details, imageLoader)
    }
    val items = details.offers
    itemsIndexed(
        items,
        key = { index, item -> offerItemKey(index, item) },
        contentType = { _, _ -> "offer_items" }
    ) { index, item ->
        renderOfferItem(details, imageLoader, onEvent, onOffersShown, index, item)
    }
    item(contentType = "footer_item") {
        footerItemContent(details, onEvent)
    }
}

/**
 * The key is built from the offer id alone and index is unused, so id 42 gives "promo:42".
 * LazyColumn rejects duplicate keys, which means the offers in one list must have distinct ids.
 */
private fun offerItemKey(index: Int, item: OfferRepo): Any = "promo:${item.id}"

@Composable
private fun headerItemContent(details: PromoDetailsState.PromoDetailsInfo, imageLoader: ImageLoader) {
    PromoDetailHeaderItem(details.promo, imageLoader)
}

@Composable
private fun footerItemContent(details: PromoDetailsState.PromoDetailsInfo, onEvent: (CatalogueEvent) -> Unit) {
    // With no legal info the footer row stays empty. Otherwise any tap on the footer text sends
    // OnLegalInfoTextClick.
    details.legalInfo?.let { legal ->
        PromoDetailFooterItem(text = legal.text, link = legal.clickableSubText) {
            onEvent(CatalogueEvent.OnLegalInfoTextClick)
        }
    }
}

/**
 * The share icon is the menu icon. Back sends OnBackClick, and the menu sends OnMenuItemCLicked
 * except when ComposeFlags.isPreview() is true, so preview rendering dispatches no menu event.
 */
@Composable
private fun promoToolbar(promo: PromoDetailsScreenState, onEvent: (CatalogueEvent) -> Unit) {
    AppToolbar(
        title = promo.title,
        modifier = Modifier.automationTag("toolbar"),
        showMenu = true,
        menuIcon = painterResource(R.drawable.ic_share),
        backgroundColor = AppColors.background,
        onHomeClick = { onEvent(CatalogueEvent.OnBackClick) },
        onMenuClick = {
            if (!ComposeFlags.isPreview()) {
                onEvent(CatalogueEvent.OnMenuItemCLicked)
            }
        }
    )
}

@Composable
private fun updateScreenContent(
    promo: PromoDetailsScreenState,
    listState: LazyListState,
    onEvent: (CatalogueEvent) -> Unit,
    onOffersShown: (List<OfferRepo>) -> Unit
) {
    // statusBarsPadding keeps every state's content below the status bar over the same background.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .statusBarsPadding()
    ) {
        // Any state other than loaded details or Loading falls to the else branch and leaves only
        // the empty background Box.
        when (val state = promo.promoDetailsState) {
            is PromoDetailsState.PromoDetailsInfo -> {
                Column {
                    // With an empty title the toolbar is skipped entirely, and the list starts at
                    // the top of the Column.
                    VisibleIf(promo.title.isNotEmpty()) {
                        promoToolbar(promo, onEvent)
                    }
                    PromoDetailsInfo(state, listState, onEvent, onOffersShown)
                }
            }
            is PromoDetailsState.Loading -> PromoPlaceholder()
            else -> Unit
        }
    }
}

/**
 * Public entry point; it passes all arguments unchanged to updateScreenContent.
 */
@Composable
fun PromoDetailsScreen2(
    promo: PromoDetailsScreenState,
    listState: LazyListState,
    onEvent: (CatalogueEvent) -> Unit,
    onOffersShown: (List<OfferRepo>) -> Unit
) {
    updateScreenContent(promo, listState, onEvent, onOffersShown)
}

/**
 * Returns text with the first occurrence of span styled as a link, cached until text or span
 * changes. indexOf is case-sensitive and gives the search start. The regex then searches the
 * lowercased text from that index, with span escaped so its symbols match literally. Example: text
 * "Read the rules here" and span "rules" give start 9 and match range 9..13, so the style covers 9
 * until 14. A blank span or no exact match returns the text unstyled.
 */
@Composable
private fun rememberClickableSpanText(text: String, span: String): AnnotatedString {
    return remember(text, span) {
        val start = text.indexOf(span)
        buildAnnotatedString {
            if (span.isBlank() || start == -1) {
                append(text)
            } else {
                append(text)
                Regex(Regex.escape(span.lowercase(Locale.getDefault())))
                    .find(text.lowercase(Locale.getDefault()), start)?.range?.let {
                        addStyle(
                            style = SpanStyle(
                                color = AppColors.link,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = appFontFamily()
                            ),
                            it.first,
                            it.last + 1
                        )
                    }
            }
        }
    }
}

/**
 * An EXPIRED promo gets the fixed expired string. Otherwise promo_period is filled with start and
 * end dates, each parsed and formatted by formatDotDate, and a FUTURE promo also gets
 * promo_not_started after a space. The result is cached by promo.id only, so a changed date or
 * status under the same id is not reflected.
 */
@Composable
private fun rememberPromoDateString(promo: Promo, context: Context): String {
    return remember(promo.id) {
        val promoStatus = promo.status()
        if (promoStatus == PromoStatus.EXPIRED) {
            context.getString(R.string.promo_expired)
        } else {
            var dates = context
                .getString(R.string.promo_period)
                .format(
                    DateFormatUtils.formatDotDate(DateParser.parseDate(promo.startDate)),
                    DateFormatUtils.formatDotDate(DateParser.parseDate(promo.endDate))
                )
            if (promoStatus == PromoStatus.FUTURE) {
                dates = dates + " " + context.getString(R.string.promo_not_started)
            }
            dates
        }
    }
}

/**
 * The link span is only coloured. The click handler covers the whole text, not just the span.
 */
@Composable
private fun PromoDetailFooterItem(text: String, link: String, onClick: () -> Unit) {
    val annotatedText = rememberClickableSpanText(text, link)
    // Footer column with title and clickable link
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.background)
            .padding(bottom = 24.dp)
            .padding(horizontal = 16.dp)
    ) {
        Text(
            text = stringResource(R.string.promo_legal_info_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 26.dp, bottom = 12.dp),
            color = AppColors.textTitle,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = annotatedText,
            modifier = Modifier
                .fillMaxWidth()
                .clickableWithoutIndication(onClick = onClick),
            color = AppColors.textPrimary,
            style = appTypography().captionStyle()
        )
    }
}

@Composable
private fun PromoDetailHeaderItem(promo: Promo, imageLoader: ImageLoader) {
    val dateText = rememberPromoDateString(promo, LocalContext.current)
    // Starts false and survives recompositions of the header. It is written only by the image load
    // callbacks and read by the overlay in promoHeaderContent.
    val previewShownState = remember { mutableStateOf(false) }
    // Header image and texts
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = 16.dp)
            .padding(horizontal = 16.dp)
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 16.dp),
            shape = RoundedCornerShape(24.dp),
            elevation = 0.dp
        ) {
            promoHeaderContent(promo, imageLoader, previewShownState)
        }
        // The dates line is hidden whenever endDate is empty, including for expired promos whose
        // line would not show dates.
        VisibleIf(promo.endDate != "") {
            promoDatesText(promo, dateText)
        }
        // Matches the fallback in promoDescriptionText: the line shows if either the description
        // or the name has text.
        VisibleIf(promo.description.isNotEmpty() || promo.name.isNotEmpty()) {
            promoDescriptionText(promo)
        }
        VisibleIf(promo.detailDescription.isNotEmpty()) {
            promoDetailDescriptionText(promo)
        }
    }
}

/**
 * Reading value inside a composable subscribes it, so a write through setPreviewShown recomposes
 * the overlay.
 */
private fun isPreviewShown(previewShown: MutableState<Boolean>): Boolean = previewShown.value

private fun setPreviewShown(previewShown: MutableState<Boolean>, value: Boolean) {
    previewShown.value = value
}

/**
 * Builds each row's display state with toPromoOfferItem from the shared cart, notify list,
 * favourites, user flags and init data in details, plus the row index and list size. Each
 * CatalogOfferItem callback then becomes a CatalogueEvent that carries the item and index.
 */
@Composable
private fun renderOfferItem(
    details: PromoDetailsState.PromoDetailsInfo,
    imageLoader: ImageLoader,
    onEvent: (CatalogueEvent) -> Unit,
    onOffersShown: (List<OfferRepo>) -> Unit,
    index: Int,
    item: OfferRepo
) {
    // Reports the current offers list on every composition of an item
    onOffersShown(details.offers)
    val offersItem = item.toPromoOfferItem(
        cartItems = details.cartItems,
        eanNotifyOfferListInDB = details.eanNotifyOfferListInDB,
        favourites = details.favourites,
        isUserAdult = details.isUserAdult,
        isUserAuthorized = details.isUserAuthorized,
        promoInitData = details.promoInitData,
        offersSize = details.offers.size,
        index = index
    )
    // onIncrement always adds 1 with ButtonType.BUTTON. It reports the new amount from
    // item.increment and then sends ShowPreorderDialogIfIsNeed for that amount. The last flag of
    // OnItemAmountChanged is true when item.renrino.count is above zero.
    CatalogOfferItem(
        state = offersItem,
        imageLoader = imageLoader,
        onFavoriteChange = { checked -> onEvent(CatalogueEvent.OnFavouriteClick(item, checked, index)) },
        onClick = { onEvent(CatalogueEvent.OnRenrinoClick(item, index)) },
        onItemTap = { onEvent(CatalogueEvent.OnAdultOfferClick(index)) },
        onDetailsClick = { onEvent(CatalogueEvent.OnOfferItemClick(item, index)) },
        onNotifyOfferAvailable = { checked -> onEvent(CatalogueEvent.OnNotifyOfferAvailable(checked, item, index)) },
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        onIncrement = {
            val amount = item.increment(1)
            onEvent(CatalogueEvent.OnItemAmountChanged(item, amount, index, true, ButtonType.BUTTON, item.renrino.count > 0))
            onEvent(CatalogueEvent.ShowPreorderDialogIfIsNeed(item.id, amount))
        },
        onQuantityChange = { count, isIncrease, type ->
            if (isIncrease) {
                // An increase by count behaves like onIncrement but passes the given button type.
                // A decrease reports the amount from item.decrement and sends no preorder event.
                val amount = item.increment(count)
                onEvent(CatalogueEvent.OnItemAmountChanged(item, amount, index, true, type, item.renrino.count > 0))
                onEvent(CatalogueEvent.ShowPreorderDialogIfIsNeed(item.id, amount))
            } else {
                val amount = item.decrement(count)
                onEvent(CatalogueEvent.OnItemAmountChanged(item, amount, index, true, type, item.renrino.count > 0))
            }
        },
        onDiscountCheck = { checked ->
            if (checked && item.getDiscountPercent() > 0 && offersItem.isUserAdult) {
                // This is sent only when the row is checked, the offer has a positive discount
                // percent and the user is adult. It carries offersItem.position, not the list
                // index.
                onEvent(CatalogueEvent.OnDiscountOfferShown(offersItem.position))
            }
        }
    )
}
