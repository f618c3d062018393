/*
 * Enabled but hidden delivery state with a required disabled reason and sberPrime fields.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery

import app.checkout.delivery.DisabledReason

data class DeliveryUnavailableByReason(
    override val disabledReason: DisabledReason,
    val sberPrimeVisible: Boolean,
    val sberPrimeUrl: String,
) : DeliveryState(true, false)
