/*
 * Describes one aid kit catalogue entry with its current and old price, discount, parent id, sort
 * order, offer count and kit type.
 */
package ru.sylalio.lanmenix.core.data.model.catalogue

import java.util.Date
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.model.enums.tellera.AidKitType

/**
 * Every field has a default, so AidKitRepo() gives id -1, zero price and counts, the creation
 * moment as timestamp and MEDICAL_KIT_BY_EXPERT as type.
 */
data class AidKitRepo(
        val id: Int = -1,
        val name: String = "",
        val picture: String = "",
        val price: Double = 0.0,
        val oldPrice: Double = 0.0,
        val discount: Int = 0,
        val parentId: Int = 0,
        val sort: Int = 0,
        val timestamp: Date = Date(),
        val offersCount: Int = 0,
        val type: AidKitType = AidKitType.MEDICAL_KIT_BY_EXPERT
) : RepoModel
