package ru.sylalio.lanmenix.core.data.prinetia.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** One order placed under a regular-order subscription. */
data class OrderHistoryRepo(
    val dateCreate: String,
    val price: Double,
    val orderNumber: String,
) : RepoModel
