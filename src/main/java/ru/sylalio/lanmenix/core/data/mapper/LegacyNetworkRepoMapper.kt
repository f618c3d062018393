/*
 * Declares conversion of a NetworkModel into a domain value of type D.
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

interface LegacyNetworkRepoMapper<D : Any, out N : NetworkModel> : ModelMapper<D, N> {
    fun map(networkModel: @UnsafeVariance N): D
}
