/*
 * Defines every input the offers listing screen can hand to its event handler: user clicks,
 * lifecycle signals, loaded data and analytics requests. Variants that carry data are data
 * classes, so two events are equal when all their fields are equal. Variants with no data are data
 * objects, each a single instance that prints its own name. Because the interface is sealed, a
 * `when` over OffersEvent can cover all cases without an else branch, and adding a variant breaks
 * every such `when` until it handles the new case.
 */
package app.catalog.ui

import app.recommendation2.AdvBanner
import app.ui.VisibleState
import promo3.PromoItemState
import ru.sylalio.lanmenix.catalogue.offers.models.OfferListScreenArgs
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.main.BannerInfoState

sealed interface OffersEvent {

    /**
     * Equality compares the whole list element by element, so two loads with the same offers make
     * equal events.
     */
    data class OnOffersLoaded(val offers: List<OfferRepo>) : OffersEvent
    data class OnSpecialOfferClick(val id: Int, val source: Source) : OffersEvent
    data class OnBannerInfoClick(val bannerInfoState: BannerInfoState) : OffersEvent

    data class OnItemClick(val offer: OfferRepo) : OffersEvent
    /**
     * The amount is the requested quantity. The handler has to read isHaveRenrino and buttonType
     * together with it, because the event carries no other context about the click.
     */
    data class OnItemAmountChanged(
        val offer: OfferRepo,
        val amount: Int,
        val isHaveRenrino: Boolean,
        val buttonType: ButtonType,
    ) : OffersEvent

    /**
     * This has the same single field as OnPromoAdvClick, so the handler can tell the two apart
     * only by their type, not by what they carry.
     */
    data class OnPromoClick(
        val promo: PromoItemState
    ) : OffersEvent

    data class OnPromoAdvClick(
        val promo: PromoItemState
    ) : OffersEvent

    /**
     * The position comes with the toggle so the handler knows which row the checkbox belongs to,
     * not just which offer.
     */
    data class OnNotifyOfferAvailable(
        val isChecked: Boolean,
        val offer: OfferRepo,
        val position: Int
    ) : OffersEvent

    data class OnMorePromoClick(
        val isArrowClick: Boolean
    ) : OffersEvent

    data class OnFavouriteClick(val offer: OfferRepo, val isFavourite: Boolean) : OffersEvent
    /**
     * The offer is identified only by its ean string here, unlike the other offer events, which
     * carry the whole OfferRepo.
     */
    data class OnUserEnablePushResult(val ean: String, val isChecked: Boolean) : OffersEvent

    data class OnUserAdultDialogResult(val result: Boolean) : OffersEvent
    data class OnRenrinoClick(val offer: OfferRepo, val position: Int) : OffersEvent
    /**
     * All three values are plain strings, so nothing here checks how several ids are packed into
     * one value.
     */
    data class OnAllSpecialOffersClick(
        val ids: String,
        val strategy: String, val similarIds: String
    ) : OffersEvent

    data class OnSearchSuggestClick(val query: String) : OffersEvent

    /**
     * As a data object, each LoadMore equals every other one, so a consumer that drops repeated
     * equal values would merge two requests in a row into one.
     */
    data object LoadMore : OffersEvent

    data object OnDispose : OffersEvent
    data object OnResume : OffersEvent
    data object OnTextSearchClick : OffersEvent
    data object OnFilterClick : OffersEvent
    data object OnAdultClick : OffersEvent

    data object OnSortClick : OffersEvent
    data object OnVoiceClick : OffersEvent
    data class ApplyFilters(val filters: List<Filter>) : OffersEvent

    data class OnSortSelected(val sort: SortType) : OffersEvent

    data class BannerLoaded(val banner: AdvBanner) : OffersEvent

    data class PrepareInitialState(val args: OfferListScreenArgs) : OffersEvent
    data class SaveLastVisibleItemIndex(val lastVisibleItem: Int) : OffersEvent
    data class SendOfferEconomyShowAnalytics(val offerName: String) : OffersEvent

    /**
     * pageSku is nullable, so the handler must deal with reports that have no SKU.
     */
    data class ReportPage(
        val categoryIds: List<Int>,
        val previous: String,
        val current: String,
        val pageSku: Int?,
        val page: String,
    ) : OffersEvent

    data class ShowPreorderDialog(val offerId: Int, val amount: Int) : OffersEvent

    /**
     * The throwable may be null, so this event can be sent without any cause attached.
     */
    data class LogErrorShowRenrino(val throwable: Throwable?) : OffersEvent


    /**
     * renrinoEventSet defaults to null, so snippet-only tracking can omit it.
     */
    data class SendTrackingAnalytics(
        val snippetEventSet: Set<OfferRepo>,
        val renrinoEventSet: Map<String, String>? = null
    ) : OffersEvent

    /**
     * The three positions are plain ints, and nothing here limits their range.
     */
    data class OffersViewNeonEvent(
        val visibleState: VisibleState,
        val topBannersPosition: Int,
        val middleBannersPosition: Int,
        val specialListPosition: Int,
    ) : OffersEvent

    // Events of the product list model (app/offers/ui/OfferListingViewModel) that no variant above carries.
    data object OnCloseClick : OffersEvent
    data class OnBannerClick(val banner: AdvBanner) : OffersEvent
    data class OnLinkClick(val link: String, val title: String) : OffersEvent
    data class OnListingHintClosed(val isClosed: Boolean) : OffersEvent
    /**
     * position is nullable, unlike the required listName, listId and placement.
     */
    data class OnItemsViewed(
        val items: List<OfferRepo>,
        val listName: String,
        val listId: String,
        val position: Int?,
        val placement: String,
    ) : OffersEvent
    data class OnVisibleCountChanged(val count: Int) : OffersEvent
    data object OnEmptyRecipeClick : OffersEvent
    data class OnAdvBannerInfoClick(val banner: AdvBanner) : OffersEvent
    data object OnHintShow : OffersEvent
    /**
     * Items arrive as strings, not OfferRepo objects as in OnItemsViewed, so the handler cannot
     * read offer fields from them.
     */
    data class OnItemsShown(val items: List<String>) : OffersEvent
}
