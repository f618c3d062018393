/*
 * A serializable reference of strategy, sku and position, stored under an explicit serial name.
 */
package app.recommendation2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.neon.data.model.NeonReference")
data class NeonReference(val strategy: String, val sku: String, val position: Int)
