/*
 * Holds a from/to integer range for cart installments.
 */
package ru.sylalio.lanmenix.core.data.model.installment

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartInstallmentRangeRepo(
    val from: Int = 0,
    val to: Int = 0
) : RepoModel {
    /**
     * Zero on either end counts as unset, so a default-built range fails, while any nonzero pair
     * passes.
     */
    fun isValid(): Boolean {
        return from != 0 && to != 0
    }
}
