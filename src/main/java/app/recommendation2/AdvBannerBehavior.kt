/*
 * Serializable display rules for an advertising banner: show and click limits, time periods,
 * priority settings and target pages.
 */
package app.recommendation2

import app.neon.dto.AdvPage
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so input that omits any key still decodes.
 */
@Serializable
data class AdvBannerBehavior(
    val city: Map<String, String>? = emptyMap(),
    val limit: Int = 0,
    val userShowLimit: Int = 0,
    val showCount: Int = 0,
    val userShowLimitPeriod: Long = 0L,
    val hideTimeValue: Long = 0L,
    val userClickHidePeriod: Long = 0L,
    val bannerClickTime: Long = 0L,
    val priorityLevel: String = "",
    val priorityChance: String = "",
    val pages: List<AdvPage>? = null
)
