/*
 * Holds the optional display fields of a mini user-info element and exposes them through ELKData,
 * TryProvider and ELKNode. The four text slots (import, native, public, return) are body vars, set
 * by the update methods and read or written through the delegated interface properties, so both
 * paths share one backing field.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

data class ELKUserInfoMini(
    val title: String? = null,
    val icon: String? = null,
    val badge: String? = null,
    val iconSize: Int? = null,
    val initials: String? = null,
    val value: String? = null,
    val space: Int? = null,
    val subtype: Strategy = NoStrategy.INSTANCE,
    val isShowClickable: Boolean? = null,
    val click: CardItem? = null,
    override val load: String? = null,
    override val loadLite: String? = null,
    override val elementName: String? = null,
    override val widgetName: String? = null,
    override val isLiteELK: Boolean = false,
    override val widgets: List<ELKData>? = null,
) : ELKData, TryProvider, ELKNode {
    override val type: String = "UserInfoMini"

    var importText: String? = null

    var nativeText: String? = null

    var publicText: String? = null

    /**
     * The copy starts with all four text slots null, because they live outside the constructor and
     * copy does not carry them.
     */
    override fun replaceWidgets(widgets: List<ELKData>?): ELKData = this.copy(widgets = widgets)

    var returnText: String? = null

    fun updatePublic(value: String?) {
        publicText = value
    }

    fun updateNative(value: String?) {
        nativeText = value
    }

    fun updateImport(value: String?) {
        importText = value
    }

    fun updateReturn(value: String?) {
        returnText = value
    }

    override fun getTryValue(): CardItem? = this.click

    override var importValue: String? by this::importText

    override var nativeValue: String? by this::nativeText

    override var publicValue: String? by this::publicText

    override var returnValue: String? by this::returnText

    /**
     * True when any of these five fields is set; iconSize, space, subtype and click don't count,
     * so an element with only iconSize = 24 gives false.
     */
    override fun isFill() = title != null || icon != null || badge != null || initials != null || value != null
}
