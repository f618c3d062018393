/*
 * Turns the product states into offer cards and shows them as a horizontal carousel. The states
 * are optionally wow-marked, then mapped to OfferModel per ListStrategy. While loading, a shimmer
 * is shown. Otherwise an optional header, a row of tag chips and an offers row are shown; the
 * offers row is a bundle of up to three cards, a finite list with a footer, or a wrap-around
 * endless list. Every card callback becomes a CartActionPayload passed to onUserAction. Once at
 * least 10% of the row is on screen, its visible indexes are collected and passed to the
 * visibility tracker (whose handler sends ProductsShown), the range listener, the offers presenter
 * and the load-more check.
 */
package listing.horizontal.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.catalog.state.CartActionPayload
import app.chip.ui.ChipSize
import ru.sylalio.lanmenix.designsystem.chip.ChipState
import app.chip.ui.LanmenixChip
import app.price.collectVisibleItems
import kotlinx.coroutines.delay
import logging.Logger
import app.catalog.state.HorizontalProductViewState
import app.cart.delivery.ListStrategy
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import app.ui.compose.LocalTagPrefix
import uikit.withTag
import app.ui.VisibleState
import app.ui.VisibleStateTracker
import app.ui.compose.showIf

/**
 * объект горизонтального списока товаров
 * @param modifier - Modifier
 * @param tags - теги над списком
 * @param products - данные для отображения в списке
 * @param listStrategy - стратегия отображения
 * @param onTagAction - функция обработки нажатий на теги
 * @param onUserProductListAction - функция обработки действий
 * @param isLoading - показывать заглушку вместо списка
 * @param visibleRangeListener - получает индексы видимых офферов
 * @param isInfinite - бесконечная прокрутка списка
 * @param isLoadMoreEnabled - запрашивать следующую страницу при приближении к концу списка
 * @param isAutoScrollEnabled - автоматическая прокрутка списка
 * @param backgroundColor - цвет подложки под списком
 * @param autoScrollDelay - задержка между автоматическими прокрутками
 * @param listState - состояние списка
 * @param offersPresenter - собирает показанные офферы (аналитика), null - не собирать
 * @param logger - логгер
 * @param showRequirementsView, showListHeader, bottomFixed, showBadges - флаги вида карточек списка
 * @param content - composable представление над списком
 * @param footerListItem - composable представление footer
 * @param filterWow - применять filterOnWow к products
 */
@Composable
fun HorizontalProductListView(
    modifier: Modifier = Modifier,
    tags: List<ProductTag> = emptyList(),
    products: List<HorizontalProductViewState>,
    listStrategy: ListStrategy,
    onTagAction: (TagAction) -> Unit = {},
    onUserAction: (CartActionPayload) -> Unit,
    isLoading: Boolean = false,
    visibleRangeListener: VisibleRangeListener? = null,
    isInfinite: Boolean = false,
    isLoadMoreEnabled: Boolean = false,
    isAutoScrollEnabled: Boolean = false,
    backgroundColor: Color? = null,
    autoScrollDelay: Long = 8000L,
    listState: LazyListState = rememberLazyListState(),
    offersPresenter: OffersPresenter? = null,
    logger: Logger = koinInject(),
    showRequirementsView: Boolean = false,
    showListHeader: Boolean = false,
    bottomFixed: Boolean = false,
    showBadges: Boolean = false,
    content: (@Composable ColumnScope.() -> Unit)? = null,
    footerListItem: (@Composable () -> Unit)? = null,
    filterWow: Boolean = false,
) {
    val stateList = products
    val strategy = listStrategy
    val onUserProductListAction = onUserAction
    val header = content
    // Set only by the offers row's onGloballyPositioned and read as a key of the collection effect
    // below. It starts false, so nothing is collected before the row is laid out and measured as
    // visible.
    var isVisible by remember { mutableStateOf(false) }

    // Recomputed only when the products, the strategy or filterWow change. The wow filter runs
    // before mapping, so the isShowWowAmount flag it sets reaches each OfferModel.
    val mappedList = remember(stateList, strategy, filterWow) {
        (if (filterWow) stateList.filterOnWow() else stateList).map {
            it.mapToOfferModel(
                strategy = strategy,
            )
        }
    }

    // A one-shot request set by a tag click. The effect scrolls to item 0 and then clears the
    // flag. This clearing lets the next click change the key from false to true again; a flag left
    // at true would not restart the effect.
    var scrollToStart by remember { mutableStateOf(false) }
    LaunchedEffect(scrollToStart) {
        if (scrollToStart) {
            listState.scrollToItem(0)
            scrollToStart = false
        }
    }

    // Controls both the chip row and the taller background band. An empty tag list, or one where
    // every title is empty, hides the chips.
    val hasTags = tags.any { it.title.isNotEmpty() }
    // Remembered once, so a later change to tags does not reset it. Only chip clicks change it,
    // and each change restarts visibility collection.
    var selectedTagId by remember { mutableStateOf(tags.firstOrNull()?.id ?: "") }
    val coroutineScope = rememberCoroutineScope()

    // Wraps raw row positions into mappedList with modulo and reports the offers in that slice.
    // For example, with 4 offers and positions 5..7, from is 1 and to is 3, so offers 1 to 3 are
    // sent as ProductsShown. An empty list sends nothing.
    fun handleVisibleState(visibleState: VisibleState) {
        if (mappedList.isNotEmpty()) {
            val from = (visibleState.firstVisibleItemPosition % mappedList.size).coerceAtLeast(0)
            val to = (visibleState.lastVisibleItemPosition % mappedList.size).coerceAtMost(mappedList.lastIndex)
            onUserProductListAction(
                CartActionPayload.ProductsShown(mappedList.slice(IntRange(from, to)).map { it.state }),
            )
        }
    }

    // Receives the states passed to emitState in the collection effect and passes them on to
    // handleVisibleState. Failures given to its third callback are logged as a CustomError built
    // from their toString.
    val visibleStateTracker = VisibleStateTracker(
        coroutineScope,
        ::handleVisibleState,
        { logger.log(LogErrorType.CustomError(it.toString())) },
    )
    // The offers seen while the list was shown go to the presenter's analytics when it leaves.
    DisposableEffect(offersPresenter) { onDispose { offersPresenter?.publishLoadedOffers() } }

    // Binds one card to its index and the list size. In the endless list, the index passed in is
    // already wrapped, so every payload names a position that exists in mappedList.
    @Composable
    fun OfferContent(index: Int, offer: OfferModel) {
        HorizontalOfferCard(
            offer,
            index,
            mappedList.size,
            { onUserProductListAction(CartActionPayload.FavouriteClicked(index)) },
            // A tap opens the card: the presenters' NotifyClicked records the click and sends ShowProductEvent.
            { onUserProductListAction(CartActionPayload.NotifyClicked(index)) },
            { onUserProductListAction(CartActionPayload.ProductSelected(offer.productId, offer.id.toString(), index)) },
            { isExpanded -> onUserProductListAction(CartActionPayload.SetItemState(index, isExpanded)) },
            onNotifyClick = { onUserProductListAction(CartActionPayload.NotifyClicked(index)) },
            onBuyClick = { onUserProductListAction(CartActionPayload.OfferButtonClick(index)) },
            onCartButtonClick = { count, _, buttonType ->
                onUserProductListAction(CartActionPayload.QuantityChanged(index, count, buttonType))
            },
        )
    }

    // Only the non-loading branch holds the auto-scroll and collection effects. Switching to
    // loading removes them from composition and cancels their coroutines.
    Crossfade(targetState = isLoading) { loading ->
        if (loading) {
            // The shimmer shows a title placeholder only when a header composable was given.
            ShimmedProductListView(modifier, showTitle = header != null)
        } else {
            // Runs only while auto-scroll is enabled. The loop ends when the flag changes or the
            // branch leaves composition, because either cancels the coroutine. Each step waits
            // autoScrollDelay ms (8000 by default) and then scrolls by one item, passing 12, which
            // matches the 12.dp spacing of the offers row.
            LaunchedEffect(isAutoScrollEnabled) {
                if (!isAutoScrollEnabled) return@LaunchedEffect
                while (true) {
                    delay(autoScrollDelay)
                    listState.scrollToNextItem(spacing = 12)
                }
            }
            Box(modifier = modifier) {
                if (backgroundColor != null) {
                    // Drawn first in the Box, so it lies under the header, chips and cards. It is
                    // 175.dp tall when chips are shown and 135.dp otherwise.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(if (hasTags) 175.dp else 135.dp)
                            .background(backgroundColor),
                    )
                }
                Column {
                    // Invoked with the Column as receiver, so the header can use ColumnScope
                    // modifiers.
                    header?.invoke(this)
                    if (hasTags) {
                        LazyRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The spacers give 16.dp edge padding before the first chip and after
                            // the last. A single tag gets both.
                            itemsIndexed(tags) { index, tag ->
                                showIf(index == 0) { Spacer(Modifier.width(16.dp)) }
                                // The chip's look comes from tag.isSelected, not from
                                // selectedTagId. A click notifies onTagAction, stores the id,
                                // which restarts collection, and asks for a scroll back to the
                                // start.
                                LanmenixChip(
                                    text = tag.title,
                                    state = if (tag.isSelected) ChipState.ACTIVE else ChipState.INACTIVE,
                                    isChipSelected = tag.isSelected,
                                    size = ChipSize.LARGE,
                                    leadingIcon = tag.icon,
                                    onClick = {
                                        onTagAction(TagAction.TagClick(tag.id))
                                        selectedTagId = tag.id
                                        scrollToStart = true
                                    },
                                )
                                showIf(index == tags.size - 1) { Spacer(Modifier.width(16.dp)) }
                            }
                        }
                    }
                    LazyRow(
                        modifier = Modifier
                            .withTag("horizontalOffersList")
                            .fillMaxWidth()
                            .heightIn(min = offerListMinHeight())
                            .onGloballyPositioned {
                                // Visible means a nonzero height with at least a tenth of it
                                // inside the window. For example, a row 300 px tall needs at least
                                // 30 px of window bounds. A row of zero height is never visible.
                                isVisible = it.size.height > 0 && it.boundsInWindow().height >= it.size.height * 0.1f
                            },
                        state = listState,
                        contentPadding = PaddingValues(start = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        if (!isInfinite) {
                            // Shows at most the first three offers and ignores the rest. Plus
                            // signs are placed between the cards, and every card has expansion
                            // turned off.
                            if (strategy == ListStrategy.BundleStrategy) {
                                if (mappedList.isNotEmpty()) {
                                    val first = mappedList.getOrNull(0)
                                    val second = mappedList.getOrNull(1)
                                    val third = mappedList.getOrNull(2)
                                    if (first != null) {
                                        item(contentType = "offer_list_bundle#0") {
                                            OfferContent(0, first.copy(isExpandable = false))
                                        }
                                    }
                                    if (second != null) {
                                        item { Text(text = "+") }
                                        item(contentType = "offer_list_bundle#1") {
                                            OfferContent(1, second.copy(isExpandable = false))
                                        }
                                    }
                                    if (third != null) {
                                        item { Text(text = "+") }
                                        item(contentType = "offer_list_bundle#2") {
                                            OfferContent(2, third.copy(isExpandable = false))
                                        }
                                    }
                                }
                            } else {
                                // Each card extends the tag prefix with its index, so tags inside
                                // different cards differ. Here the row index equals the position
                                // in mappedList, because no item comes before the offers.
                                itemsIndexed(
                                    items = mappedList,
                                    contentType = { _, _ -> "offer_list_item" },
                                ) { index, item ->
                                    CompositionLocalProvider(LocalTagPrefix provides "${LocalTagPrefix.current}_$index") {
                                        OfferContent(index, item)
                                    }
                                }
                                // The footer item is added only after at least one offer. Its own
                                // content type keeps it out of the visible indexes. A null footer
                                // leaves an empty padded box.
                                if (mappedList.isNotEmpty()) {
                                    item(contentType = "offer_list_more_items") {
                                        Box(
                                            modifier = Modifier
                                                .padding(end = 16.dp)
                                                .wrapContentWidth(),
                                        ) {
                                            footerListItem?.invoke()
                                        }
                                    }
                                }
                            }
                        } else if (mappedList.isNotEmpty()) {
                            // Int.MAX_VALUE items reuse the offers cyclically. For example, with 3
                            // offers, row index 7 shows offer 1. The tag prefix uses the wrapped
                            // index, so repeated copies of one offer share the same prefix.
                            items(
                                count = Int.MAX_VALUE,
                                contentType = { "offer_list_item" },
                            ) { index ->
                                val offerIndex = index % mappedList.size
                                val item = mappedList[offerIndex]
                                CompositionLocalProvider(LocalTagPrefix provides "${LocalTagPrefix.current}_$offerIndex") {
                                    OfferContent(offerIndex, item)
                                }
                            }
                        }
                    }
                }
            }
            // Restarts collection when the list becomes at least 10% visible, another tag is
            // selected or the offer list changes, so the tracker gets a fresh state carrying the
            // new tag id and current offers. Nothing is collected while the list is hidden.
            LaunchedEffect(isVisible, selectedTagId, mappedList) {
                // The effect is relaunched with new keys, and the previous collection is
                // cancelled. While the row is hidden, the effect returns at once and nothing is
                // collected.
                if (isVisible) {
                    collectVisibleItems(listState, onScroll = { visibleItems ->
                        if (mappedList.isNotEmpty()) {
                            // Only items of type offer_list_item count, so the footer is excluded.
                            // If no such item is visible, first and last both fall back to 0.
                            val indexes = visibleItems
                                .filter { it.contentType == "offer_list_item" }
                                .map { it.index }
                            // Wraps endless-list positions into the data. For example, with 5
                            // offers and visible items 11..13, first is 1 and last is 3.
                            val first = (indexes.firstOrNull() ?: 0) % mappedList.size
                            val last = (indexes.lastOrNull() ?: 0) % mappedList.size
                            // The state carries the current tag id, so the same index range under
                            // another tag forms a different state.
                            visibleStateTracker.emitState(VisibleState(first, last, selectedTagId))
                            visibleRangeListener?.onVisibleRangeChanged(first, last)
                            offersPresenter?.onVisibleRangeUpdated(first, last)
                            // подгрузка следующей страницы за 5 элементов до конца
                            if (isLoadMoreEnabled && mappedList.size - last <= 5) {
                                // Sent from every scroll callback while the condition holds. For
                                // example, with 20 offers and last 15, 20 − 15 = 5 sends it, and
                                // so can later callbacks.
                                onUserProductListAction(CartActionPayload.LoadMore)
                            }
                        }
                    })
                }
            }
        }
    }
}

// если хотя бы один элемент подходит под predicate, всем элементам выставляется isShowWowAmount
fun List<HorizontalProductViewState>.filterOnWow(
    predicate: (ProductType, Boolean) -> Boolean = wowPredicate,
): List<HorizontalProductViewState> {
    // The scan stops at the first match. When any item matches, a new list of copies is returned.
    // Otherwise the receiver itself is returned, which includes an empty list.
    firstOrNull {
        predicate(it.type, it.isActive)
    }?.let {
        return map { item -> item.copy(isShowWowAmount = true) }
    }
    return this
}

/**
 * The second argument is true only when wowSaleLimit is positive and the strategy is
 * WowSalesStrategy. For example, a limit of 3 under another strategy gives false. The order-list
 * accent, background and content colours are used only for AddToOrderListStrategy; every other
 * strategy gets the default Custom colours.
 */
private fun HorizontalProductViewState.mapToOfferModel(strategy: ListStrategy): OfferModel =
    OfferModel(
        this,
        wowSaleLimit > 0 && strategy == ListStrategy.WowSalesStrategy,
        strategy,
        isShowWowAmount = isShowWowAmount,
        colors = if (strategy == ListStrategy.AddToOrderListStrategy) {
            OfferCardColors.Custom(OrderListAccent, OrderListBackground, OrderListContent)
        } else {
            OfferCardColors.Custom()
        },
    )
