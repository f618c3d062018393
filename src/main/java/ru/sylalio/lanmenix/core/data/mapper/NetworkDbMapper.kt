/*
 * Converts a network model into a database model for MapperStrategy.mapDb(data: N).
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

interface NetworkDbMapper<N : NetworkModel, D : DbModel> : ModelMapper<N, D> {
    fun mapDb(data: N): D
}
