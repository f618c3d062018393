package checkout.pricing

import ru.sylalio.lanmenix.core.data.model.pickup.PickupInfo
import java.time.LocalDateTime

// The other version's names of PickupInfo's fields, as CartPricing reads them.

val PickupInfo.isInOneHour: Boolean? get() = inOneHour

val PickupInfo.clientPickupDate: LocalDateTime? get() = pickupDate
