/*
 * Converts a network model into a repository model for MapperStrategy.map(networkModel), keyed
 * repository class first.
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

interface NetworkRepoMapper<D : RepoModel, N : NetworkModel> : ModelMapper<D, N> {
    fun map(networkModel: N): D
}
