package bduistate

import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs

/** One-shot events of the BDUI offers page (BduiOffersViewModel.actionFlow) for the screen to open. */
sealed interface CatalogEvent {
    data class OpenOffer(val offerId: Int) : CatalogEvent

    data class OpenOfferByEan(val ean: String) : CatalogEvent

    /** A brand's offers: [offerIds] as an ids param ("" when none), [eans] as a bracketed list. */
    data class OpenBrandOffers(val brand: String, val offerIds: String, val eans: String) : CatalogEvent

    /** The offer list by filter params ("filters[key][]" = value). */
    data class OpenFilters(val args: MapForSafeArgs) : CatalogEvent

    /** The offer list of a block's arrow, by its eans or its ids. */
    data class OpenOfferList(
        val title: String,
        val eans: List<*> = emptyList<Any>(),
        val ids: List<*> = emptyList<Any>(),
    ) : CatalogEvent

    data class OpenWebApp(val url: String) : CatalogEvent

    data class OpenBrowser(val link: String) : CatalogEvent

    /** A guest asked for something that needs sign-in. */
    data object OpenAuthorization : CatalogEvent
}
