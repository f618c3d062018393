/*
 * Describes one cart line; vendor and picture default to empty strings when absent.
 */
package ru.sylalio.lanmenix.core.data.model.order

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class OrderCartItemRepo(
    val id: Int,
    val name: String,
    val amount: Int,
    val price: Double,
    val vendor: String = "",
    val picture: String = "",
) : RepoModel
