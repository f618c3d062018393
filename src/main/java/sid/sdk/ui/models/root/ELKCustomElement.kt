/*
 * Models one configurable UI element that implements ELKData and carries optional display
 * attributes, colors, generic text slots, nested buttons and widgets, and a shimmer and content
 * pair. Whether the element counts as filled is decided by running its own converter on itself and
 * passing the result to filterCondition. equals and hashCode are written by hand over every
 * constructor property, including the two function values, while the mutable click fields stay
 * outside both. replaceWidgets builds a copy with new widgets and moves the click fields across by
 * hand, because copy does not carry them.
 */
package sid.sdk.ui.models.root

import elements.ElementContent
import elements.ElementShimmer
import org.koin.generated.DefaultKy.CardItem
import sid.sdk.ui.models.ELKColorModel

/**
 * T is the type that converter produces from an element and filterCondition tests. Because T is
 * erased at runtime, T has no effect on equality or hashing.
 */
data class ELKCustomElement<T> (
    val title: String? = null,
    val badge: String? = null,
    val initials: String? = null,
    val icon: String? = null,
    val iconSize: Int? = null,
    val value: String? = null,
    val description: String? = null,
    val titleIcon: String? = null,
    val picture: String? = null,
    val valueCurrency: String? = null,
    val currency: String? = null,
    val logos: List<String>? = null,
    val divider: String? = null,
    val isPaint: Boolean? = null,
    val space: Int? = null,
    val isShowClickable: Boolean? = null,
    val isSingleLine: Boolean? = null,
    val isIconTint: Boolean? = null,
    val subtype: String? = null,

    val height: Int? = null,
    val width: Int? = null,
    val templateId: String? = null,
    val adText: String? = null,
    val backTitle: String? = null,
    val backDescription: String? = null,
    val weight: Float? = null,
    val cardImageUrl: String? = null,

    val titleColor: ELKColorModel? = null,
    val descriptionColor: ELKColorModel? = null,
    val backgroundColor: ELKColorModel? = null,
    val adTextColor: ELKColorModel? = null,
    val adBackgroundColor: ELKColorModel? = null,
    val imageBackgroundColor: ELKColorModel? = null,
    val backTitleColor: ELKColorModel? = null,
    val dotsColor: ELKColorModel? = null,
    val backDescriptionColor: ELKColorModel? = null,

    override val load: String? = null,
    override val loadLite: String? = null,
    override val elementName: String? = null,
    override val widgetName: String? = null,
    override val isLiteELK: Boolean = false,

    val any1: String? = null,
    val any2: String? = null,
    val any3: String? = null,
    val any4: String? = null,
    val any5: String? = null,
    val any6: String? = null,
    val any7: String? = null,
    val any8: String? = null,
    val any9: String? = null,
    val any10: String? = null,

    val buttons: List<ELKData>? = listOf(),
    override val widgets: List<ELKData>? = listOf(),

    override val type: String,

    val converter: (ELKCustomElement<*>) -> T,
    val filterCondition: (T) -> Boolean,

    val shimmer: ElementShimmer,
    val content: ElementContent
) : ELKData {

    // These are body properties rather than constructor parameters, so copy and the generated
    // toString leave them out, and equals and hashCode skip them as well. Two elements with
    // different click targets can therefore compare equal.
    internal var click: CardItem? = null
    internal var valueClick: CardItem? = null

    // Recomputed from hashCode on each read, so equal elements give the same string. Any change to
    // a property that is part of the hash changes the string.
    val hashString: String
        get() = this.hashCode().toString()

    // Starts from the hash of title and folds each later property in as 31 * result + hash, with
    // null adding 0; the arithmetic wraps on Int overflow. For example, a title whose hash is 97
    // followed by a null badge gives 97 * 31 + 0 = 3007 after two steps. Any property added here
    // must also be compared in equals, so that equal elements keep equal hashes.
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (badge?.hashCode() ?: 0)
        result = 31 * result + (initials?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (iconSize?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (titleIcon?.hashCode() ?: 0)
        result = 31 * result + (picture?.hashCode() ?: 0)
        result = 31 * result + (valueCurrency?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (logos?.hashCode() ?: 0)
        result = 31 * result + (divider?.hashCode() ?: 0)
        result = 31 * result + (isPaint?.hashCode() ?: 0)
        result = 31 * result + (space?.hashCode() ?: 0)
        result = 31 * result + (isShowClickable?.hashCode() ?: 0)
        result = 31 * result + (isSingleLine?.hashCode() ?: 0)
        result = 31 * result + (isIconTint?.hashCode() ?: 0)
        result = 31 * result + (subtype?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + (adText?.hashCode() ?: 0)
        result = 31 * result + (backTitle?.hashCode() ?: 0)
        result = 31 * result + (backDescription?.hashCode() ?: 0)
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (cardImageUrl?.hashCode() ?: 0)
        result = 31 * result + (titleColor?.hashCode() ?: 0)
        result = 31 * result + (descriptionColor?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (adTextColor?.hashCode() ?: 0)
        result = 31 * result + (adBackgroundColor?.hashCode() ?: 0)
        result = 31 * result + (imageBackgroundColor?.hashCode() ?: 0)
        result = 31 * result + (backTitleColor?.hashCode() ?: 0)
        result = 31 * result + (dotsColor?.hashCode() ?: 0)
        result = 31 * result + (backDescriptionColor?.hashCode() ?: 0)
        result = 31 * result + (load?.hashCode() ?: 0)
        result = 31 * result + (loadLite?.hashCode() ?: 0)
        result = 31 * result + (elementName?.hashCode() ?: 0)
        result = 31 * result + (widgetName?.hashCode() ?: 0)
        // isLiteELK is a non-null Boolean, so it adds 1 for true and 0 for false instead of using
        // a hash call.
        result = 31 * result + (if (isLiteELK) 1 else 0)
        result = 31 * result + (any1?.hashCode() ?: 0)
        result = 31 * result + (any2?.hashCode() ?: 0)
        result = 31 * result + (any3?.hashCode() ?: 0)
        result = 31 * result + (any4?.hashCode() ?: 0)
        result = 31 * result + (any5?.hashCode() ?: 0)
        result = 31 * result + (any6?.hashCode() ?: 0)
        result = 31 * result + (any7?.hashCode() ?: 0)
        result = 31 * result + (any8?.hashCode() ?: 0)
        result = 31 * result + (any9?.hashCode() ?: 0)
        result = 31 * result + (any10?.hashCode() ?: 0)
        // List hashes are built from their elements, so nested ELKData items add their own
        // hashCode to this result.
        result = 31 * result + (buttons?.hashCode() ?: 0)
        result = 31 * result + (widgets?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        // The function values converter and filterCondition are hashed through their own hashCode.
        // Two elements with identical data but different function objects can therefore hash
        // differently.
        result = 31 * result + (converter?.hashCode() ?: 0)
        result = 31 * result + (filterCondition?.hashCode() ?: 0)
        result = 31 * result + (shimmer?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }

    // Nothing is cached, so every call runs converter and then filterCondition again. An exception
    // from either function propagates to the caller.
    override fun isFill(): Boolean {
        return this.filterCondition(converter(this))
    }

    // Returns true at once for the same instance. After that it accepts any ELKCustomElement
    // whatever its T, and compares the properties in the same order as hashCode, returning false
    // at the first difference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ELKCustomElement<*>) return false

        if (title != other.title) return false
        if (badge != other.badge) return false
        if (initials != other.initials) return false
        if (icon != other.icon) return false
        if (iconSize != other.iconSize) return false
        if (value != other.value) return false
        if (description != other.description) return false
        if (titleIcon != other.titleIcon) return false
        if (picture != other.picture) return false
        if (valueCurrency != other.valueCurrency) return false
        if (currency != other.currency) return false
        // Lists compare by content, so two separately built lists holding equal entries in the
        // same order count as equal.
        if (logos != other.logos) return false
        if (divider != other.divider) return false
        if (isPaint != other.isPaint) return false
        if (space != other.space) return false
        if (isShowClickable != other.isShowClickable) return false
        if (isSingleLine != other.isSingleLine) return false
        if (isIconTint != other.isIconTint) return false
        if (subtype != other.subtype) return false
        if (height != other.height) return false
        if (width != other.width) return false
        if (templateId != other.templateId) return false
        if (adText != other.adText) return false
        if (backTitle != other.backTitle) return false
        if (backDescription != other.backDescription) return false
        if (weight != other.weight) return false
        if (cardImageUrl != other.cardImageUrl) return false
        if (titleColor != other.titleColor) return false
        if (descriptionColor != other.descriptionColor) return false
        if (backgroundColor != other.backgroundColor) return false
        if (adTextColor != other.adTextColor) return false
        if (adBackgroundColor != other.adBackgroundColor) return false
        if (imageBackgroundColor != other.imageBackgroundColor) return false
        if (backTitleColor != other.backTitleColor) return false
        if (dotsColor != other.dotsColor) return false
        if (backDescriptionColor != other.backDescriptionColor) return false
        if (load != other.load) return false
        if (loadLite != other.loadLite) return false
        if (elementName != other.elementName) return false
        if (widgetName != other.widgetName) return false
        if (isLiteELK != other.isLiteELK) return false
        if (any1 != other.any1) return false
        if (any2 != other.any2) return false
        if (any3 != other.any3) return false
        if (any4 != other.any4) return false
        if (any5 != other.any5) return false
        if (any6 != other.any6) return false
        if (any7 != other.any7) return false
        if (any8 != other.any8) return false
        if (any9 != other.any9) return false
        if (any10 != other.any10) return false
        // Comparing buttons and widgets uses each nested item's equals, so the check recurses into
        // child elements.
        if (buttons != other.buttons) return false
        if (widgets != other.widgets) return false
        if (type != other.type) return false
        // converter and filterCondition compare through the function objects' own equals. Elements
        // whose data matches but whose functions are separate instances may therefore compare
        // unequal.
        if (converter != other.converter) return false
        if (filterCondition != other.filterCondition) return false
        if (shimmer != other.shimmer) return false
        if (content != other.content) return false

        return true
    }

    // Leaves this element unchanged and returns a new one in which only widgets differ. The other
    // constructor properties keep the same references, including the functions, shimmer and
    // content.
    override fun replaceWidgets(widgets: List<ELKData>?): ELKData {
        // Passing null stores null rather than the empty default list, so the copy's widgets
        // become null.
        val replace = this.copy(widgets = widgets)
        // copy only transfers constructor properties. Without these two assignments the returned
        // element would lose its click and valueClick and have them null.
        replace.click = this.click
        replace.valueClick = this.valueClick
        return replace
    }
}
