/*
 * Holds a text-and-URL link decoded from JSON by kotlinx.serialization.
 */
package ru.sylalio.lanmenix.core.network.installment.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Each key matches its property name, and missing keys decode as empty strings.
 */
@Serializable
data class InstallmentReferenceLinkApi(
    @SerialName("id")
    val id: String = "",
    @SerialName("text")
    val text: String = "",
    @SerialName("url")
    val url: String = ""
) : NetworkModel
