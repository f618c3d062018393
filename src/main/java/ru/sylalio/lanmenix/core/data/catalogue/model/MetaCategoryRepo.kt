/*
 * Mutable category record that implements RepoModel. Every field has a default: id -1, and a
 * timestamp taken when the record is constructed.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import java.util.Date

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class MetaCategoryRepo(
    var id: Int = -1,
    var name: String = "",
    var picture: String = "",
    var parentId: Int = 0,
    var sort: Int = 0,
    var timestamp: Date = Date()
) : RepoModel {

}
