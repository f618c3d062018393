/*
 * Describes an installment offer as a serializable repo model with sum limits, success and fail
 * banner texts, descriptive texts, links, content and tabs. Every field has a default, so data
 * that lacks a field still decodes.
 */
package app.promo2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentContentRepo
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentReferenceLinkRepo
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentTabRepo

/**
 * SerialName sets the type name used in serialized form instead of the qualified class name, so
 * changing it changes the format.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.promo.model.InstallmentRepo")
data class InstallmentRepo(
    val minSum: Int = 0,
    val maxSum: Int = 0,
    val thresholdSum: Int = 0,
    val bannerTitleSuccess: String = "",
    val bannerTextSuccess: String = "",
    val bannerTitleFail: String = "",
    val bannerTextFail: String = "",
    val description: String = "",
    val requirements: String = "",
    val reference: String = "",
    val referenceLinks: List<InstallmentReferenceLinkRepo> = emptyList(),
    val content: List<InstallmentContentRepo> = emptyList(),
    val tabs: List<InstallmentTabRepo> = emptyList(),
) : RepoModel {
    /**
     * A zero limit counts as unset, so the offer is complete only with both limits set and at
     * least one content item and one tab.
     */
    fun isComplete(): Boolean = minSum != 0 && maxSum != 0 && content.isNotEmpty() && tabs.isNotEmpty()
    /**
     * The range includes both ends. With minSum 1000 and maxSum 50000, 1000.0 and 50000.0 pass and
     * 999.99 fails. A zero limit makes every price fail.
     */
    fun isPriceInRange(price: Double): Boolean = minSum != 0 && maxSum != 0 && (price in minSum.toDouble()..maxSum.toDouble())
}
