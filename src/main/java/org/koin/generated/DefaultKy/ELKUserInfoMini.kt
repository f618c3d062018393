package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

/**
 * Only the widget list changes through copy; the four text fields below are body vars, so a copy
 * starts them at null again.
 */
data class ELKUserInfoMini(
    val title: String? = null,
    val icon: String? = null,
    val badge: String? = null,
    val iconSize: Int? = null,
    val initials: String? = null,
    val value: String? = null,
    val space: Int? = null,
    val subtype: Strategy = NoStrategy,
    val isShowClickable: Boolean? = null,
    val click: ClickAction? = null,
    override val load: String? = null,
    override val loadLite: String? = null,
    override val elementName: String? = null,
    override val widgetName: String? = null,
    override val isLiteELK: Boolean = false,
    override val widgets: List<ELKComponentData>? = null,
) : ELKData, TryProvider, ELKNode {
    override val type: String = "UserInfoMini"

    var importText: String? = null

    var nativeText: String? = null

    var publicText: String? = null

    /**
     * The copy keeps constructor fields only, so importText, nativeText, publicText and returnText
     * are not carried over.
     */
    override fun replaceWidgets(widgets: List<ELKComponentData>?): ELKData = this.copy(widgets = widgets)

    var returnText: String? = null

    override fun updatePublic(value: String?) {
        publicText = value
    }

    override fun updateNative(value: String?) {
        nativeText = value
    }

    override fun updateImport(value: String?) {
        importText = value
    }

    override fun updateReturn(value: String?) {
        returnText = value
    }

    override fun getTryValue(): ClickAction? = this.click

    override fun importValue() = importText

    override fun nativeValue() = nativeText

    override fun publicValue() = publicText

    override fun returnValue() = returnText

    /**
     * A node counts as filled when any displayed text or icon field is set; iconSize, space and
     * click alone leave it empty.
     */
    override fun isFill() = title != null || icon != null || badge != null || initials != null || value != null
}
