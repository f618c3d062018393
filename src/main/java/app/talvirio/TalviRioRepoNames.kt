package app.talvirio

import java.time.LocalDate
import ru.sylalio.lanmenix.core.data.prinetia.model.OrderHistoryRepo
import ru.sylalio.lanmenix.core.data.prinetia.model.OrderPositionRepo
import ru.sylalio.lanmenix.core.data.prinetia.model.TalviRioRepo

// The names the subscription screens (list row, detail, list fragment) read a subscription under.

val TalviRioRepo.isActive: Boolean get() = active

/** Only an active subscription can be edited. */
val TalviRioRepo.isEditable: Boolean get() = active

val TalviRioRepo.isBannerEnabled: Boolean get() = active

/** The period's count of units (0 while the delivery conditions are not set). */
val TalviRioRepo.offersCount: Int get() = periodValue

val TalviRioRepo.regularity: Int get() = periodType

val TalviRioRepo.regularityValue: Int get() = periodValue

val TalviRioRepo.itemCount: Int get() = positions.sumOf { it.quantity }

val TalviRioRepo.items: List<OrderPositionRepo> get() = positions

val TalviRioRepo.history: List<OrderHistoryRepo> get() = orders

/** The date the subscription started. */
val TalviRioRepo.deliveryDate: LocalDate get() = createdAt

/** The date of the next order. */
val TalviRioRepo.recurDate: LocalDate get() = dateNextActivate

val TalviRioRepo.nextDeliveryDate: LocalDate get() = dateNextActivate

/** The positions' price with the delivery. */
val TalviRioRepo.totalPrice: Double get() = price + deliveryPrice

val TalviRioRepo.paymentType: String get() = paymentCard

val TalviRioRepo.pharmacyName: String get() = pickupName

val TalviRioRepo.address: String get() = deliveryAddress

val TalviRioRepo.pharmacyWorkTime: String get() = pickupWorkday

val TalviRioRepo.deliveryTime: String get() = listOf(deliveryIntervalFrom, deliveryIntervalTo).filter { it.isNotBlank() }.joinToString(" – ")

/** The id the settings screen opens the subscription by. */
val TalviRioRepo.externalId: String get() = id.toString()

/** A past order's sum. */
val OrderHistoryRepo.amount: Double get() = price

/** A past order's number, as the order history opens it. */
val OrderHistoryRepo.orderId: String get() = orderNumber

/** A position's catalogue id (the product card's). */
val OrderPositionRepo.productId: String get() = id
