/*
 * Combines both repository-network directions, so one mapper serves map(networkModel) and mapDto
 * under a single key.
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

interface RepoNetworkMapperFacade<D : RepoModel, N : NetworkModel> :
    NetworkRepoMapper<D, N>, RepoNetworkMapper<D, N>
