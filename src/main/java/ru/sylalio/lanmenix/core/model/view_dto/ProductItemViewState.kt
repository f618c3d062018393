/*
 * Holds the immutable display state for one product item, covering price, cart limits, delivery,
 * favourite and promotion data, and derives a Long key from it through getStableId.
 */
package ru.sylalio.lanmenix.core.model.view_dto

import app.cart.delivery.DeliveryStatus
import java.util.Date

/**
 * A zero id with a blank EAN falls through to the title's hash. If all three are missing, the key
 * is the identity hash, so a copy() with the same values gets a different key. Hash-based keys can
 * be negative or collide.
 */
data class ProductItemViewState(
    val id: Int,
    val isRX: Boolean,
    val ean: String,
    val title: String,
    val image: String,
    val rating: Int,
    val discount: Int,
    val price: Double,
    val oldPrice: Double,
    val isFavorite: Boolean,
    val isActive: Boolean,
    val isNotifyChecked: Boolean,
    val deliveryStatus: DeliveryStatus,
    val maxAmount: Int,
    val minBuyAmount: Int,
    val cartAmount: Int,
    val promotedTitle: String = "",
    val deliveryDate: Date,
    val fastDeliveryAddressAvailable: Boolean,
    val isPromo: Boolean,
    val shortShelfLife: Boolean,
    val isVMT: Boolean = false,
    val ingredient: List<IngredientViewState>,
    val wowSaleStock: Int = 0,
    val wowSaleLimit: Int = 0,
    val strategy: String,
    val isSimilar: Boolean,
    val isUserAuthorized: Boolean,
    val totalBonusSpasibo: Int,
    val showProductDeliveryLabelPlaceholder: Boolean = false,
) {
    // Falls back to the EAN, then the title, then the identity hash when there is no positive id
    fun getStableId(): Long = (
        if (this.id > 0) this.id else if (this.ean.isNotBlank()) this.ean.hashCode() else if (this.title.isNotBlank()) this.title.hashCode() else System
            .identityHashCode(this)
        ).toLong()
}
