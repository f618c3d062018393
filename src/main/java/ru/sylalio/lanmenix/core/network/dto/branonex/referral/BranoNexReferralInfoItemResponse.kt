/*
 * Serializable network model pairing a title with its info text; both keys are required, since
 * neither field has a default.
 */
package ru.sylalio.lanmenix.core.network.dto.branonex.referral

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class BranoNexReferralInfoItemResponse(
    val title: String,
    val info: String,
) : NetworkModel
