/*
 * Immutable bundle of feature toggles and A/B test variants whose defaults are all false or
 * BASELINE, so a no-argument instance leaves every feature off; data-class copy can change single
 * fields.
 */
package app.settings

import app.config.DeliveryFirebaseAbTestEnum

data class FrcSettings(
    val isRenrinoShow: Boolean = false,
    val firebaseAbTestEnum: DeliveryFirebaseAbTestEnum = DeliveryFirebaseAbTestEnum.BASELINE,
    val showEconomyFirebaseAbTestEnum: DeliveryFirebaseAbTestEnum = DeliveryFirebaseAbTestEnum.BASELINE,
    val showDeliveryDate: Boolean = false,
    val isShelfLifeLabelEnabled: Boolean = false,
    val erDeliveryAvailableByToggle: Boolean = false,
    val installmentAvailableByToggle: Boolean = false,
    val isWowSalesLabelEnabledByToggle: Boolean = false,
    val isOfferSpasiboEarnShowEnabledByToggle: Boolean = false,
)
