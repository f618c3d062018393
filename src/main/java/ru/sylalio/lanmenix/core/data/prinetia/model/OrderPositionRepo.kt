package ru.sylalio.lanmenix.core.data.prinetia.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** One product of a regular-order subscription. */
data class OrderPositionRepo(
    val id: String,
    val picture: String,
    val name: String,
    val price: Double,
    val quantity: Int,
) : RepoModel
