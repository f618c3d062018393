/*
 * Bundles one offer amount change: price, amount, list position and pressed button type.
 */
package ru.sylalio.lanmenix.core.model.view_dto

import ru.sylalio.lanmenix.core.common.model.ButtonType

data class ItemAmountChange(
    val offerId: Int,
    val price: Double,
    val amount: Int,
    val position: Int,
    val buttonType: ButtonType,
)
