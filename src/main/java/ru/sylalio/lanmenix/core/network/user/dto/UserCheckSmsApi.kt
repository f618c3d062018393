/*
 * Serializable network model pairing a phone number with an SMS code; neither has a default.
 */
package ru.sylalio.lanmenix.core.network.user.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class UserCheckSmsApi(val phone: String, val code: String) : NetworkModel
