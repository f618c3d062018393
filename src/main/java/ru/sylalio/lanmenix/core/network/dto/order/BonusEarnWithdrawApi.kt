/*
 * Serializable bonus earn and withdraw payload that implements NetworkModel, with snake_case JSON
 * keys mapped onto camelCase properties.
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so kotlinx.serialization fills any key missing from the input; for
 * example, a missing "can_withdraw" decodes as false and a missing "earn" decodes as 0.0.
 */
@Serializable
data class BonusEarnWithdrawApi(
    val id: Int = 0,
    val earn: Double = 0.0,
    val withdraw: Double = 0.0,
    @SerialName("can_withdraw")
    val canWithdraw: Boolean = false,
    @SerialName("reason_not_withdraw")
    val reasonNotWithdraw: String = "",
) : NetworkModel
