package restrictions

import ru.sylalio.lanmenix.core.model.DeliveryRestriction

/** The delivery address (as JSON) handed to the address screen, with the restriction it must respect. */
data class DeliveryAddress(val addressJson: String, val restriction: DeliveryRestriction?)
