/*
 * Declares conversion of a domain value D into a NetworkModel type.
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

interface LegacyRepoNetworkMapper<D : Any, out N : NetworkModel> : ModelMapper<D, N> {
    fun mapDto(data: D): @UnsafeVariance N
}
