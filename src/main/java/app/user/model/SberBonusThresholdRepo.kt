/*
 * Decodes one cart-sum range and its percent from JSON, with each missing key falling back to
 * zero.
 */
package app.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class SberBonusThresholdRepo(
	@SerialName("cart_sum_from") val cartSumFrom: Int = 0,
	@SerialName("cart_sum_to") val cartSumTo: Int = 0,
	@SerialName("percent") val percent: Double = 0.0
) : RepoModel
