/*
 * Describes the screen's content as a closed set of immutable block values, each a data class
 * implementing the sealed Block interface. Because the interface is sealed, a when over a Block
 * can cover every variant without an else branch. Data-class equality compares all fields, so
 * Spacing(8) equals Spacing(8).
 */
package app.blocks

import appbar.EndButtonType
import appbar.StartButtonType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo
import app.cart.model2.CatalogOfferItemState
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

// Блоки контента экрана
sealed interface Block {

    /**
     * Colors here are Compose Color values, unlike the String? background of HorizontalOffers, and
     * either button type may be null.
     */
    data class AppBar(
        val title: String,
        val subtitle: String?,
        val backgroundColor: Color,
        val titleTextColor: Color,
        val subtitleTextColor: Color,
        val startButtonType: StartButtonType?,
        val endButtonType: EndButtonType?,
        val backgroundImageUrl: String?,
        val organizationInfo: OrganizationInfo,
    ) : Block

    /**
     * Carries plain text alongside an optional AnnotatedString; style is a free-form String that
     * this type does not validate.
     */
    data class Text(
        val text: String,
        val clickableText: AnnotatedString?,
        val style: String?,
    ) : Block

    data class Separator(
        val horizontalPadding: Int,
    ) : Block

    data class Spacing(val height: Int) : Block

    data class Image(
        val url: String,
    ) : Block

    /**
     * ids, eans and itemsWithLimit are List<Any>, so no element type is enforced, and
     * horizontalListLimit is stored without a range check.
     */
    data class HorizontalOffers(
        val title: String,
        val subtitle: String,
        val backgroundColor: String?,
        val ids: List<Any>,
        val eans: List<Any>,
        val itemsWithLimit: List<Any>,
        val horizontalListLimit: Int,
    ) : Block

    /**
     * Like HorizontalOffers, ids and eans are List<Any>; itemsWithLimit holds the loaded offers and
     * itemsStates their cards, one a position. verticalListLimit is stored with no
     * range check, so zero or a negative value is accepted.
     */
    data class VerticalOffers(
        val ids: List<Any>,
        val eans: List<Any>,
        val itemsWithLimit: List<OfferRepo>,
        val itemsStates: List<CatalogOfferItemState>,
        val verticalListLimit: Int,
    ) : Block

    data class Categories(val list: List<Category>) : Block {
        /**
         * Each category keeps both a deeplink and a URL for its click target.
         */
        data class Category(
            val imageUrl: String,
            val title: String,
            val clickDeeplink: String,
            val clickUrl: String,
        )
    }

    data class Banners(
        val title: String,
        val subTitle: String,
        val placements: List<Any>,
        val banners: List<Any>,
    ) : Block

    data class Suggests(val list: List<Suggest>) : Block {
        data class Suggest(
            val title: String,
            val description: String,
            val descriptionClickable: Boolean,
            val imageUrl: String,
            val clickDeeplink: String,
            val clickUrl: String,
        )
    }

    /**
     * Like AppBar, carries an OrganizationInfo, and blockLimitItems is stored as given.
     */
    data class Brand(
        val title: String,
        val imageUrl: String,
        val blockLimitItems: Int,
        val ids: List<Any>,
        val eans: List<Any>,
        val items: List<Any>,
        val organizationInfo: OrganizationInfo,
    ) : Block

    /**
     * Every field is a non-null String, including type and size.
     */
    data class Button(
        val text: String,
        val type: String,
        val size: String,
        val clickUrl: String,
        val clickDeeplink: String,
        val copyText: String,
        val copyMessage: String,
    ) : Block
}
