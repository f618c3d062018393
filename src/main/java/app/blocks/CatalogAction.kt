/*
 * Defines a closed set of catalog events, each a data class or object holding only the values a
 * handler needs. Because the interface is sealed, the compiler can check that a `when` over it
 * covers every case.
 */
package app.blocks

import app.recommendation2.AdvBanner
import offer.mapping.OfferLinkType
import ru.sylalio.lanmenix.core.common.model.ButtonType

sealed interface CatalogAction {

    data class OnOfferClick(val id: Int) : CatalogAction

    data class OnAmountChanged(
        val id: Int,
        val price: Double,
        val amount: Int,
        val buttonType: ButtonType
    ) : CatalogAction

    data class OnFavoriteClick(
        val id: Int,
        val name: String
    ) : CatalogAction

    /**
     * The list is untyped (List<*>), so a consumer must check or cast its elements before use.
     */
    data class OnAnalogsClick(
        val filters: List<*>
    ) : CatalogAction

    data class OnArrowClickWithEans(
        val title: String,
        val eans: List<*>
    ) : CatalogAction

    data class OnArrowClickWithIds(
        val title: String,
        val ids: List<*>
    ) : CatalogAction

    data class OnNotifyClick(
        val ean: String,
        val checked: Boolean
    ) : CatalogAction

    data class BrandShowAlOffers(val item: Block.Brand) : CatalogAction

    /**
     * This is a singleton with no payload, and as a data object its equality and toString are
     * generated.
     */
    data object UpdateWhenResume : CatalogAction

    data class OnUpdateClick(val delay: Long) : CatalogAction

    data class OnBannerClick(val banner: AdvBanner) : CatalogAction

    data class OnClickableTextClick(val key: OfferLinkType, val link: String) : CatalogAction

    data class BrandOfferClick(val offerId: Int) : CatalogAction

    /**
     * Each subclass passes its url to the private link parameter and also overrides url, so both
     * hold the same string. The three subclasses differ only in type and title.
     */
    sealed class UrlAction(private val link: String) : CatalogAction {
        abstract val url: String

        data class Suggest(val title: String, override val url: String) : UrlAction(url)
        data class Category(val title: String, override val url: String) : UrlAction(url)
        data class Button(val title: String, override val url: String) : UrlAction(url)
    }

    /**
     * This mirrors UrlAction, with deeplink in place of url.
     */
    sealed class DeeplinkAction(private val link: String) : CatalogAction {
        abstract val deeplink: String

        data class Suggest(val title: String, override val deeplink: String) : DeeplinkAction(deeplink)
        data class Category(val title: String, override val deeplink: String) : DeeplinkAction(deeplink)
        data class Button(val title: String, override val deeplink: String) : DeeplinkAction(deeplink)
    }
}
