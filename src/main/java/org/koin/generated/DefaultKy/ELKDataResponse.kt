package org.koin.generated.DefaultKy

import oe.c_2
import qq.p_2

/**
 * Every property is nullable and defaults to null, so a payload that omits any key still builds an
 * instance and an empty object yields all nulls. Callers must null-check each field before use.
 * The c_2 strings are the wire keys, so renaming a property is safe but changing a c_2 string
 * breaks the mapping for existing payloads. Because this is a data class, equals, hashCode and
 * copy cover all fields, including the nested ClickAction, ColorResponse and Item lists. Removing
 * a property therefore changes equality and drops its key from parsing. The any1 to any10 fields
 * carry no fixed meaning here, so their use is set only by whatever reads them.
 */
@p_2
data class ELKDataResponse(
    @c_2("title") val title: String? = null,
    @c_2("badge") val badge: String? = null,
    @c_2("initials") val initials: String? = null,
    @c_2("icon") val icon: String? = null,
    @c_2("iconSize") val iconSize: Int? = null,
    @c_2("valueClick") val valueClick: ClickAction? = null,
    @c_2("value") val value: String? = null,
    @c_2("description") val description: String? = null,
    @c_2("titleIcon") val titleIcon: String? = null,
    @c_2("picture") val picture: String? = null,
    @c_2("click") val click: ClickAction? = null,
    @c_2("valueCurrency") val valueCurrency: String? = null,
    @c_2("currency") val currency: String? = null,
    @c_2("logos") val logos: List<String>? = null,
    @c_2("divider") val divider: String? = null,
    @c_2("isPaint") val isPaint: Boolean? = null,
    @c_2("space") val space: Int? = null,
    @c_2("elementName") val elementName: String? = null,
    @c_2("widgetName") val widgetName: String? = null,
    @c_2("isShowClickable") val isShowClickable: Boolean? = null,
    @c_2("isSingleLine") val isSingleLine: Boolean? = null,
    @c_2("isIconTint") val isIconTint: Boolean? = null,
    @c_2("subtype") val subtype: String? = null,
    @c_2("height") val height: Int? = null,
    @c_2("width") val width: Int? = null,
    @c_2("isLiteELK") val isLiteELK: Boolean? = null,
    @c_2("any1") val any1: String? = null,
    @c_2("any2") val any2: String? = null,
    @c_2("any3") val any3: String? = null,
    @c_2("any4") val any4: String? = null,
    @c_2("any5") val any5: String? = null,
    @c_2("any6") val any6: String? = null,
    @c_2("any7") val any7: String? = null,
    @c_2("any8") val any8: String? = null,
    @c_2("any9") val any9: String? = null,
    @c_2("any10") val any10: String? = null,
    @c_2("templateId") val templateId: String? = null,
    @c_2("adText") val adText: String? = null,
    @c_2("backTitle") val backTitle: String? = null,
    @c_2("backDescription") val backDescription: String? = null,
    @c_2("adHideTitle") val adHideTitle: String? = null,
    @c_2("adHideDescription") val adHideDescription: String? = null,
    @c_2("adHideImageUrl") val adHideImageUrl: String? = null,
    @c_2("weight") val weight: Float? = null,
    @c_2("cardImageUrl") val cardImageUrl: String? = null,
    @c_2("titleColor") val titleColor: ColorResponse? = null,
    @c_2("descriptionColor") val descriptionColor: ColorResponse? = null,
    @c_2("backgroundColor") val backgroundColor: ColorResponse? = null,
    @c_2("adTextColor") val adTextColor: ColorResponse? = null,
    @c_2("adBackgroundColor") val adBackgroundColor: ColorResponse? = null,
    @c_2("imageBackgroundColor") val imageBackgroundColor: ColorResponse? = null,
    @c_2("backTitleColor") val backTitleColor: ColorResponse? = null,
    @c_2("dotsColor") val dotsColor: ColorResponse? = null,
    @c_2("backDescriptionColor") val backDescriptionColor: ColorResponse? = null,
    @c_2("buttons") val buttons: List<Item>? = null,
    @c_2("widgets") val widgets: List<Item>? = null
)
