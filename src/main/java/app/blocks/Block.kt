package app.blocks

import appbar.EndButtonType
import appbar.StartButtonType
import k2.s1_2
import m3.e_2
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo

// Блоки контента экрана
sealed interface Block2 {

    /**
     * Fields are passed in as given, with no checks; subtitle, startButtonType, endButtonType and
     * backgroundImageUrl are the only nullable fields, so organizationInfo must always be
     * supplied.
     */
    data class AppBar(
        val title: String,
        val subtitle: String?,
        val backgroundColor: s1_2,
        val titleTextColor: s1_2,
        val subtitleTextColor: s1_2,
        val startButtonType: StartButtonType?,
        val endButtonType: EndButtonType?,
        val backgroundImageUrl: String?,
        val organizationInfo: OrganizationInfo,
    ) : Block2

    data class Text(
        val text: String,
        val clickableText: e_2?,
        val style: String?,
    ) : Block2

    data class Separator(
        val horizontalPadding: Int,
    ) : Block2

    data class Spacing(val height: Int) : Block2

    data class Image(
        val url: String,
    ) : Block2

    /**
     * ids, eans and itemsWithLimit are typed List<Any>, so the compiler checks nothing about their
     * elements; horizontalListLimit is not checked against the list sizes.
     */
    data class HorizontalOffers(
        val title: String,
        val subtitle: String,
        val backgroundColor: String?,
        val ids: List<Any>,
        val eans: List<Any>,
        val itemsWithLimit: List<Any>,
        val horizontalListLimit: Int,
    ) : Block2

    /**
     * Like HorizontalOffers, every list here is List<Any>; verticalListLimit is stored with no
     * range check, so zero or a negative value is accepted.
     */
    data class VerticalOffers(
        val ids: List<Any>,
        val eans: List<Any>,
        val itemsWithLimit: List<Any>,
        val itemsStates: List<Any>,
        val verticalListLimit: Int,
    ) : Block2

    data class Categories(val list: List<Category>) : Block2 {
        data class Category(
            val imageUrl: String,
            val title: String,
            val clickDeeplink: String,
            val clickUrl: String,
        )
    }

    /**
     * placements and banners are List<Any>, so callers must agree on the element types themselves.
     */
    data class Banners(
        val title: String,
        val subTitle: String,
        val placements: List<Any>,
        val banners: List<Any>,
    ) : Block2

    data class Suggests(val list: List<Suggest>) : Block2 {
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
     * blockLimitItems is stored as given, with no check against the size of items.
     */
    data class Brand(
        val title: String,
        val imageUrl: String,
        val blockLimitItems: Int,
        val ids: List<Any>,
        val eans: List<Any>,
        val items: List<Any>,
        val organizationInfo: OrganizationInfo,
    ) : Block2

    /**
     * Every field is a non-null String, so an unused action must be passed as a string value
     * rather than null.
     */
    data class Button(
        val text: String,
        val type: String,
        val size: String,
        val clickUrl: String,
        val clickDeeplink: String,
        val copyText: String,
        val copyMessage: String,
    ) : Block2
}
