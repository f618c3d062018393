/*
 * Serializable installment tab model; only id must be present in decoded input, as every other
 * field has a default.
 */
package ru.sylalio.lanmenix.core.data.model.installment

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class InstallmentTabRepo(
    val id: String,
    val name: String = "",
    val showTabForSum: Boolean = false,
    val bubblesCount: Int = 0,
    val title: String = "",
    val descriptionCart: String = "",
) : RepoModel
