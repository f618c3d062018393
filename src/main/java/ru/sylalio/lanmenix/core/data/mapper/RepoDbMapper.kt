/*
 * Converts a repository model into a database model for MapperStrategy.mapDb(data: D).
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.data.model.RepoModel

interface RepoDbMapper<D : RepoModel, E : DbModel> : ModelMapper<D, E> {
    fun mapDb(data: D): E
}
