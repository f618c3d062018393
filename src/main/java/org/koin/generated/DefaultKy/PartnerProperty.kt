package org.koin.generated.DefaultKy

import jsonmapping.JsonFieldName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a payload that omits any key still decodes, and
 * readers must handle null. The two warning colours are private and cannot be read outside the
 * class.
 */
@Serializable
data class PartnerProperty(
    @JsonFieldName("partnerName")
    val partnerName: String? = null,
    @JsonFieldName("themeColorLight")
    val themeColorLight: String? = null,
    @JsonFieldName("themeColorDark")
    val themeColorDark: String? = null,
    @JsonFieldName("textLightPrimary")
    val textLightPrimary: String? = null,
    @JsonFieldName("textDarkPrimary")
    val textDarkPrimary: String? = null,
    @JsonFieldName("textLightSecondary")
    val textLightSecondary: String? = null,
    @JsonFieldName("textDarkSecondary")
    val textDarkSecondary: String? = null,
    @JsonFieldName("widgetBackgroundColorLight")
    val widgetBackgroundColorLight: String? = null,
    @JsonFieldName("widgetBackgroundColorDark")
    val widgetBackgroundColorDark: String? = null,
    @JsonFieldName("warningColorLight")
    private val warningColorLight: String? = null,
    @JsonFieldName("warningColorDark")
    private val warningColorDark: String? = null,
    @JsonFieldName("isShowErrorOnMain")
    val isShowErrorOnMain: Boolean? = null,
    @JsonFieldName("errorType")
    val errorType: String? = null,
    @JsonFieldName("elkHorizontalPadding")
    val elkHorizontalPadding: Int? = null,
    @JsonFieldName("elkSpaceUserInfoMini")
    val elkSpaceUserInfoMini: Int? = null,
)
