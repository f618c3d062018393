/*
 * Immutable pair of a metro name and a color string, typed as RepoModel.
 */
package app.pharmacy.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class MetroRepo(
    val name: String,
    val color: String
) : RepoModel
