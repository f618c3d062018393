/*
 * Holds a subscription's settings data as one immutable value whose fields all default to null, so
 * it can be built from any subset of values and changed via copy().
 */
package app.talvirio.viewmodel

import java.time.LocalDate

/**
 * Null means no value was supplied; positions is an untyped list, so readers must check each
 * element's type.
 */
data class TalviRioSettingViewData(
    val subscriptionId: Int? = null,
    val subscriptionAmount: Double? = null,
    val createdAt: LocalDate? = null,
    val isPickup: Boolean? = null,
    val intervalUnit: Int? = null,
    val intervalValue: Int? = null,
    val cardBinding: String? = null,
    val cardName: String? = null,
    val userName: String? = null,
    val userPhone: String? = null,
    val pickupName: String? = null,
    val pickupWorkday: String? = null,
    val deliveryAddress: String? = null,
    val deliveryIntervalFrom: String? = null,
    val deliveryIntervalTo: String? = null,
    val positions: List<*>? = null,
    val subscriptionPrice: Double? = null,
    val deliveryPrice: Double? = null
)
