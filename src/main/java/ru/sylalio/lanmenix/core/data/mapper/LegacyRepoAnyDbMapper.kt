/*
 * Declares conversion of a RepoModel into an unconstrained storage type E.
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.data.model.RepoModel

interface LegacyRepoAnyDbMapper<D : RepoModel, E : Any> : ModelMapper<D, E> {
    fun mapDb(data: D): E
}
