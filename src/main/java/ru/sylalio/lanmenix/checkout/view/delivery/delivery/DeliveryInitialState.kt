/*
 * Enabled, visible delivery state holding free-delivery info, sberPrime fields and an optional
 * informer; other base fields keep their defaults.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery

import app.checkout.delivery.DeliveryInformer

data class DeliveryInitialState(
    override val freeFromInfo: FreeFromInfo,
    val sberPrimeVisible: Boolean,
    val sberPrimeUrl: String,
    val informer: DeliveryInformer?,
) : DeliveryState(true, true)
