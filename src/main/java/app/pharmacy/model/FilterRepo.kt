/*
 * Immutable filter entry holding a code, name, icon string and integer group, typed as RepoModel.
 */
package app.pharmacy.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class FilterRepo(
    val code: String,
    val name: String,
    val icon: String,
    val group: Int
) : RepoModel
