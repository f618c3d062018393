/*
 * Immutable snapshot of user facts, feature toggles, bonus-coin settings and a delivery A/B test
 * value; nothing has a default, so every value must be supplied when it is built.
 */
package aidkit.state

import app.config.DeliveryFirebaseAbTestEnum
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings

data class Settings(
    val isUserAdult: Boolean,
    val showEconomy: Boolean,
    val showAnalogs: Boolean,
    val spasiboEarnShowEnabledByToggle: Boolean,
    val installmentAvailableByToggle: Boolean,
    val isShortShelfLifeLabelEnabled: Boolean,
    val isWowSalesLabelEnabledByToggle: Boolean,
    val erDeliveryEnabled: Boolean,
    val isUserAuthorized: Boolean,
    val bonusCoinsSettings: OfferBonusCoinsSettings,
    val deliveryFirebaseAbTestEnum: DeliveryFirebaseAbTestEnum,

    )
