/*
 * Models a medium personal-offer card as immutable ELKData: front texts, back texts, a hidden-ad
 * variant, colours, a weight and a click target. Callers read completeness through isFill, read
 * the click target through getTryValue as a TryProvider, and swap nested widgets through
 * replaceWidgets, which yields a new instance rather than mutating this one. Only visibility can
 * change after construction.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.ELKColorModel
import sid.sdk.ui.models.root.ELKData

data class ELKOfferMedium(
    val templateId: String? = null,
    val title: String? = null,
    val description: String? = null,
    val adText: String? = null,
    val backTitle: String? = null,
    val backDescription: String? = null,
    val adHideTitle: String? = null,
    val adHideDescription: String? = null,
    val adHideImageUrl: String? = null,
    val cardImageUrl: String? = null,
    val titleColor: ELKColorModel? = null,
    val descriptionColor: ELKColorModel? = null,
    val adTextColor: ELKColorModel? = null,
    val adBackgroundColor: ELKColorModel? = null,
    val imageBackgroundColor: ELKColorModel? = null,
    val backTitleColor: ELKColorModel? = null,
    val backDescriptionColor: ELKColorModel? = null,
    val backgroundColor: ELKColorModel? = null,
    val dotsColor: ELKColorModel? = null,
    val weight: Float? = null,
    val commId: String? = null,
    val click: CardItem? = null,
    override val load: String? = null,
    override val loadLite: String? = null,
    override val elementName: String? = null,
    override val widgetName: String? = null,
    override val isLiteELK: Boolean = false,
    override val widgets: List<ELKData>? = null,
    val side: String? = null,
    val value: String? = null,
) : ELKData, TryProvider {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy; every copy, including
     * one from replaceWidgets, starts again at SHOW.
     */
    var visibility: Visibility = Visibility.SHOW

    override val type = "PersonalOfferTypeMedium"

    /**
     * The click item doubles as the try value, so this returns null whenever click is null.
     */
    override fun getTryValue(): CardItem? = click

    /**
     * True only when every listed field is non-null and widgets holds at least one element; a null
     * or empty widgets list alone makes the card count as not filled.
     */
    override fun isFill(): Boolean =
            templateId != null &&
                    title != null &&
                    description != null &&
                    adText != null &&
                    backTitle != null &&
                    backDescription != null &&
                    adHideTitle != null &&
                    adHideDescription != null &&
                    adHideImageUrl != null &&
                    cardImageUrl != null &&
                    descriptionColor != null &&
                    adTextColor != null &&
                    adBackgroundColor != null &&
                    imageBackgroundColor != null &&
                    backTitleColor != null &&
                    backDescriptionColor != null &&
                    backgroundColor != null &&
                    dotsColor != null &&
                    weight != null &&
                    click != null &&
                    widgets?.isNotEmpty() == true

    override fun replaceWidgets(widgets: List<ELKData>?): ELKData = copy(widgets = widgets)

    /** Whether the offer is shown or was hidden by the user. */
    enum class Visibility { SHOW, HIDE }
}
