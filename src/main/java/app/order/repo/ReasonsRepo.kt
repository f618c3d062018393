/*
 * Serializable reason with an id and a title, both defaulting to empty strings.
 */
package app.order.repo

import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class ReasonsRepo(
    val id: String = "",
    val title: String = ""
): RepoModel
