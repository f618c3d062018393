/*
 * Declares the conversion from a database model to a repository model.
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.data.model.RepoModel

interface DbRepoMapper<D : RepoModel, E : DbModel> : ModelMapper<D, E> {
    fun map(entity: E): D
}
