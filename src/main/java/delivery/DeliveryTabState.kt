package delivery

/** A delivery tab's type, under the name the legacy cart tab's model reads (the cart's own model holds
 * `DeliveryType` in the same fields). */
typealias DeliveryTabState = ru.sylalio.lanmenix.core.model.enums.DeliveryType
