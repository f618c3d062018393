/*
 * Declares the reverse direction, which turns a database model back into a network model.
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

interface DbNetworkMapper<N : NetworkModel, D : DbModel> : ModelMapper<N, D> {
    fun mapNetwork(data: D): N
}
