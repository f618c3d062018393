/*
 * Immutable catalogue category record implementing RepoModel; each field has a default, and
 * timestamp defaults to construction time.
 */
package ru.sylalio.lanmenix.core.data.model.catalogue

import java.util.Date

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CategoryRepo(
    val id: Int = 0,
    val parentId: Int = 0,
    val name: String = "",
    val subcategories: Boolean = false,
    val adultsOnly: Boolean = false,
    val sort: Int = 0,
    val timestamp: Date = Date(),
    val offersCount: Int = 0
) : RepoModel
