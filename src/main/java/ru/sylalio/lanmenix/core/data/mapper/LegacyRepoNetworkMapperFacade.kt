/*
 * Combines both NetworkModel mapping directions, map and mapDto, in one interface.
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

interface LegacyRepoNetworkMapperFacade<D : Any, out N : NetworkModel> : LegacyNetworkRepoMapper<D, N>,
    LegacyRepoNetworkMapper<D, N>
