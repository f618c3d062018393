package ru.sylalio.lanmenix.core.data.catalogue.personalprice

import app.config.RemoteConfig
import app.pelsara.CellInfoBase

/**
 * The personal price's rules: the share of a price that the bank's bonuses may pay comes from the bonus
 * rates (by sum, as the checkout's bonus limit reads them); the text the personal price sheet shows under
 * the price comes from the server's features handbook (the reserve remote config).
 */
class DiscountEngine(
    private val bonuses: CellInfoBase,
    private val remoteConfig: RemoteConfig,
) {

    /**
     * The most of [price] that bonuses may pay, e.g. 500 at a 15 percent rate gives 75.0; null where no rate
     * covers the price.
     */
    fun calculateDiscount(price: Double): Double? =
        bonuses.bonusPercent(price).takeIf { it > 0 }?.let { price * it / ONE_HUNDRED_PERCENT }

    /** The handbook's disclaimer; null leaves the sheet its default text. */
    fun getDisclaimer(): String? =
        remoteConfig.getReserveConfig(remoteConfig.isTestMode()).getValue(KEY_DISCLAIMER)?.takeIf { it.isNotBlank() }

    companion object {
        const val KEY_DISCLAIMER = "personal_price_disclaimer"
        private const val ONE_HUNDRED_PERCENT = 100.0
    }
}
