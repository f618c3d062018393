/*
 * Holds partner display settings read through kotlinx.serialization: a partner name, light and
 * dark colour strings for theme, text, widget background and warning, an error flag with an error
 * type, and two Int values. Every property is nullable and defaults to null, so any key may be
 * missing from the input. Each @SerialName matches its property name exactly.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being a data class, instances compare by value, and copy can change one setting while keeping
 * the rest.
 */
@Serializable
data class PartnerProperty(
    @SerialName("partnerName")
    val partnerName: String? = null,
    @SerialName("themeColorLight")
    val themeColorLight: String? = null,
    @SerialName("themeColorDark")
    val themeColorDark: String? = null,
    @SerialName("textLightPrimary")
    val textLightPrimary: String? = null,
    @SerialName("textDarkPrimary")
    val textDarkPrimary: String? = null,
    @SerialName("textLightSecondary")
    val textLightSecondary: String? = null,
    @SerialName("textDarkSecondary")
    val textDarkSecondary: String? = null,
    @SerialName("widgetBackgroundColorLight")
    val widgetBackgroundColorLight: String? = null,
    @SerialName("widgetBackgroundColorDark")
    val widgetBackgroundColorDark: String? = null,
    @SerialName("warningColorLight")
    val warningColorLight: String? = null,
    @SerialName("warningColorDark")
    val warningColorDark: String? = null,
    @SerialName("isShowErrorOnMain")
    val isShowErrorOnMain: Boolean? = null,
    @SerialName("errorType")
    val errorType: String? = null,
    @SerialName("elkHorizontalPadding")
    val elkHorizontalPadding: Int? = null,
    @SerialName("elkSpaceUserInfoMini")
    val elkSpaceUserInfoMini: Int? = null,
)
