/*
 * Serializable network model for installment settings: sum limits, success and failure banner
 * texts, descriptive text, and nested lists of reference links, content and tabs.
 */
package ru.sylalio.lanmenix.core.network.installment.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so a key missing from the JSON decodes to 0, an empty string or an
 * empty list rather than failing; annotated properties read snake_case keys, the rest read keys
 * named like the property.
 */
@Serializable
data class InstallmentApi(
    @SerialName("min_bnpl_sum")
    val minSum: Int = 0,
    @SerialName("max_bnpl_sum")
    val maxSum: Int = 0,
    @SerialName("threshold_sum")
    val thresholdSum: Int = 0,
    @SerialName("banner_title_success")
    val bannerTitleSuccess: String = "",
    @SerialName("banner_text_success")
    val bannerSubtitleSuccess: String = "",
    @SerialName("banner_title_fail")
    val bannerTitleFail: String = "",
    @SerialName("banner_text_fail")
    val bannerSubtitleFail: String = "",
    val description: String = "",
    val requirements: String = "",
    val reference: String = "",
    @SerialName("reference_links")
    val referenceLinks: List<InstallmentReferenceLinkApi> = emptyList(),
    val content: List<InstallmentContentApi> = emptyList(),
    val tabs: List<InstallmentTabApi> = emptyList()
) : NetworkModel
