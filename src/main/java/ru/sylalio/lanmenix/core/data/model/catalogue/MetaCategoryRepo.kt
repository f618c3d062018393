/*
 * Mutable meta-category record implementing RepoModel; id defaults to -1 while the other ints
 * default to 0.
 */
package ru.sylalio.lanmenix.core.data.model.catalogue

import java.util.Date

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class MetaCategoryRepo(
    var id: Int = -1,
    var name: String = "",
    var picture: String = "",
    var parentId: Int = 0,
    var sort: Int = 0,
    var timestamp: Date = Date()
) : RepoModel
