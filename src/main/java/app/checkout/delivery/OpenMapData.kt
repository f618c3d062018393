/*
 * Carries an address together with its optional delivery restriction.
 */
package app.checkout.delivery

import ru.sylalio.lanmenix.core.model.DeliveryRestriction

data class OpenMapData(val address: String, val deliveryRestriction: DeliveryRestriction?)
