/*
 * Holds one link's id, display text, target url and action as a repo model.
 */
package app.flow2

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class LinkRepo(
    val id: String,
    val text: String,
    val url: String,
    val action: String,
) : RepoModel
