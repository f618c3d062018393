/*
 * Bundles the catalog UI's feature flags and A/B test variants into one value; every property has
 * a default, so a no-argument instance has every flag off and both test enums at BASELINE.
 */
package app.catalog.ui

import app.config.DeliveryFirebaseAbTestEnum

data class FRCSettings(
    val isRenrinoShow: Boolean = false,
    var isFastDeliveryWorking: Boolean = false,
    val isShortShelfLifeLabelEnabled: Boolean = false,
    val recipeTextFirebaseAbTestEnum: DeliveryFirebaseAbTestEnum = DeliveryFirebaseAbTestEnum.BASELINE,
    val showEconomyFirebaseAbTestEnum: DeliveryFirebaseAbTestEnum = DeliveryFirebaseAbTestEnum.BASELINE,
    val showDeliveryDate: Boolean = false,
    val listingType: String = "",
    val erDeliveryAvailableByToggle: Boolean = false,
    val installmentAvailableByToggle: Boolean = false,
    val showOfferVariants: Boolean = false,
    val isWowSalesLabelEnabledByToggle: Boolean = false,
    val isOfferSpasiboEarnShowEnabledByToggle: Boolean = false,
)
