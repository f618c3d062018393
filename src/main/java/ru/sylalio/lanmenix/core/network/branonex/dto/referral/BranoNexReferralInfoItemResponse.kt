/*
 * Decodes one title and info text pair; both keys are required and non-null, so a missing one
 * fails decoding.
 */
package ru.sylalio.lanmenix.core.network.branonex.dto.referral

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class BranoNexReferralInfoItemResponse(
    val title: String,
    val info: String
) : NetworkModel
