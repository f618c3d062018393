/*
 * Carries one offer's id, price, amount, list position and flags as a single immutable value.
 */
package app.catalog.ui

import ru.sylalio.lanmenix.core.common.model.ButtonType

data class ChangeOfferItem(
    val id: Int,
    val sku: String,
    val price: Double,
    val amount: Int,
    val position: Int,
    val isAdultOffer: Boolean,
    val buttonType: ButtonType,
    val isVMT: Boolean,
    val isSTM: Boolean,
    val strategy: String,
    val isPreorder: Boolean,
)
