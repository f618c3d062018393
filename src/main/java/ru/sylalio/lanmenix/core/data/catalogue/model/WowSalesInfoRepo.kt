/*
 * Serializable stock and limit pair; each defaults to -1 when not supplied, including when missing
 * from decoded input.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class WowSalesInfoRepo(
    val stock: Int = -1,
    val limit: Int = -1
) : RepoModel
