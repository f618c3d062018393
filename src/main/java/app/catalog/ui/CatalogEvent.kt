/*
 * Defines the catalog screen's events as one sealed interface, so every direct case must sit in
 * this package and module. Cases without data are data objects; cases with arguments are data
 * classes, compared and printed by their constructor fields.
 */
package app.catalog.ui

import java.util.TreeMap
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.main.BannerInfoState
import promo3.PromoItemState
import app.recommendation2.RecommendationSlot

sealed interface CatalogEvent {
    /**
     * TreeMap keeps keys sorted by natural order, so every key put into it must be comparable with
     * the others; mixed or non-Comparable Any keys throw ClassCastException.
     */
    data class ShowRenrino(val renrinoParams: TreeMap<Any, Any>) : CatalogEvent
    data class ShowVmtOffersBottomSheet(
        val neonEventName: RecommendationSlot,
    ) : CatalogEvent

    data object ScrollToTop : CatalogEvent

    data class ShowOffer(
        val offerId: Int,
        val query: String,
        val isPersonalBanners: Boolean,
        val analogsParam: MapForSafeArgs?,
    ) : CatalogEvent
    data object ShowErDialog: CatalogEvent
    data class ShowPromoDetail(
        val promo: PromoItemState,
    ) : CatalogEvent

    data object ShowAuthScreen : CatalogEvent

    data class ShowPreorderPopup(
        val currentAmountInCart: Int,
        val amount: Int,
        val offer: OfferRepo,
    ) : CatalogEvent

    data class ShowAllSpecialOffers(
        val ids: String,
        val strategy: String,
        val similarIds: String
    ): CatalogEvent

    data class ShowSpecialOffer(
        val id: Int,
        val source: Source
    ): CatalogEvent

    data object ShowBarCodeActivity : CatalogEvent
    data object ShowVoiceActivity : CatalogEvent
    /**
     * Elements are typed Any?, so the list may hold nulls and mixed types, and receivers need to
     * check each item's type.
     */
    data class HandlePage(val offers: List<Any?>) : CatalogEvent
    data object ShowUserWithoutPhoneDialog : CatalogEvent
    data object ShowAdultDialog : CatalogEvent
    data class ShowAskUserEnablePushDialog(val ean: String): CatalogEvent

    data object ShowMorePromo: CatalogEvent

    data class ShowSearchScreen(val query: String): CatalogEvent
    /**
     * Unlike the other cases this is an abstract class, not a data type, so its subclasses such as
     * Close can be declared anywhere, and a when over CatalogEvent must cover CatalogEventBase
     * itself or use else to be exhaustive.
     */
    abstract class CatalogEventBase : CatalogEvent

    data object ShowNotifyOfferAvailabilitySuccessDialog : CatalogEvent
    data object ShowErrorDeeplinkEvent : CatalogEvent

    data class ShowFilterBottomSheet(
        val encodedFilters: String
    ): CatalogEvent

    data class ShowSortBottomSheet(
        val sortType: SortType,
        val categoryId: Int
    ): CatalogEvent

    data class ShowBannerInfoBottomSheet(val banner: BannerInfoState) : CatalogEvent

    /** Closes the list screen (a CatalogEventBase: the effect handler goes back). */
    data object Close : CatalogEventBase()
    data class OpenLink(val link: String, val title: String) : CatalogEvent
    data object OpenEmptyRecipe : CatalogEvent
}
