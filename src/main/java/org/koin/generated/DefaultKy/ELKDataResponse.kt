package org.koin.generated.DefaultKy

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a payload that omits any key still builds an
 * instance and an empty object yields all nulls. Callers must null-check each field before use.
 * The SerializedName strings are the wire keys, so renaming a property is safe but changing one
 * breaks the mapping for existing payloads. Because this is a data class, equals, hashCode and
 * copy cover all fields, including the nested CardItem, ELKColorResponse and Item lists. Removing
 * a property therefore changes equality and drops its key from parsing. The any1 to any10 fields
 * carry no fixed meaning here, so their use is set only by whatever reads them.
 */
@Serializable
data class ELKDataResponse(
    @SerializedName("title") val title: String? = null,
    @SerializedName("badge") val badge: String? = null,
    @SerializedName("initials") val initials: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("iconSize") val iconSize: Int? = null,
    @SerializedName("valueClick") val valueClick: CardItem? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("titleIcon") val titleIcon: String? = null,
    @SerializedName("picture") val picture: String? = null,
    @SerializedName("click") val click: CardItem? = null,
    @SerializedName("valueCurrency") val valueCurrency: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("logos") val logos: List<String>? = null,
    @SerializedName("divider") val divider: String? = null,
    @SerializedName("isPaint") val isPaint: Boolean? = null,
    @SerializedName("space") val space: Int? = null,
    @SerializedName("elementName") val elementName: String? = null,
    @SerializedName("widgetName") val widgetName: String? = null,
    @SerializedName("isShowClickable") val isShowClickable: Boolean? = null,
    @SerializedName("isSingleLine") val isSingleLine: Boolean? = null,
    @SerializedName("isIconTint") val isIconTint: Boolean? = null,
    @SerializedName("subtype") val subtype: String? = null,
    @SerializedName("height") val height: Int? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("isLiteELK") val isLiteELK: Boolean? = null,
    @SerializedName("any1") val any1: String? = null,
    @SerializedName("any2") val any2: String? = null,
    @SerializedName("any3") val any3: String? = null,
    @SerializedName("any4") val any4: String? = null,
    @SerializedName("any5") val any5: String? = null,
    @SerializedName("any6") val any6: String? = null,
    @SerializedName("any7") val any7: String? = null,
    @SerializedName("any8") val any8: String? = null,
    @SerializedName("any9") val any9: String? = null,
    @SerializedName("any10") val any10: String? = null,
    @SerializedName("templateId") val templateId: String? = null,
    @SerializedName("adText") val adText: String? = null,
    @SerializedName("backTitle") val backTitle: String? = null,
    @SerializedName("backDescription") val backDescription: String? = null,
    @SerializedName("adHideTitle") val adHideTitle: String? = null,
    @SerializedName("adHideDescription") val adHideDescription: String? = null,
    @SerializedName("adHideImageUrl") val adHideImageUrl: String? = null,
    @SerializedName("weight") val weight: Float? = null,
    @SerializedName("cardImageUrl") val cardImageUrl: String? = null,
    @SerializedName("titleColor") val titleColor: ELKColorResponse? = null,
    @SerializedName("descriptionColor") val descriptionColor: ELKColorResponse? = null,
    @SerializedName("backgroundColor") val backgroundColor: ELKColorResponse? = null,
    @SerializedName("adTextColor") val adTextColor: ELKColorResponse? = null,
    @SerializedName("adBackgroundColor") val adBackgroundColor: ELKColorResponse? = null,
    @SerializedName("imageBackgroundColor") val imageBackgroundColor: ELKColorResponse? = null,
    @SerializedName("backTitleColor") val backTitleColor: ELKColorResponse? = null,
    @SerializedName("dotsColor") val dotsColor: ELKColorResponse? = null,
    @SerializedName("backDescriptionColor") val backDescriptionColor: ELKColorResponse? = null,
    @SerializedName("buttons") val buttons: List<Item>? = null,
    @SerializedName("widgets") val widgets: List<Item>? = null
)
