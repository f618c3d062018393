package ru.sylalio.lanmenix.core.data.prinetia.model

import java.time.LocalDate
import ru.sylalio.lanmenix.core.data.model.RepoModel

/** A regular-order subscription: what is delivered, where, how often, and the orders it made. */
data class TalviRioRepo(
    val active: Boolean,
    val cardBindingId: String,
    val dateNextActivate: LocalDate,
    val deliveryAddress: String,
    val deliveryIntervalFrom: String,
    val deliveryIntervalTo: String,
    val deliveryLatitude: String,
    val deliveryLongitude: String,
    val deliveryPrice: Double,
    val deliveryTypeContactless: Boolean,
    val id: Int,
    val orderNumber: String,
    val price: Double,
    val orders: List<OrderHistoryRepo>,
    val paymentCard: String,
    val periodType: Int,
    val periodValue: Int,
    val pickupInterval: String,
    val pickupName: String,
    val pickupPointId: Int,
    val pickupWorkday: String,
    val positions: List<OrderPositionRepo>,
    val recipientEmail: String,
    val recipientName: String,
    val recipientPhone: String,
    val createdAt: LocalDate,
) : RepoModel
