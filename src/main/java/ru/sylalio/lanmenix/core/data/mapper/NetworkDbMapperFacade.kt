/*
 * Combines both network-database directions, so one mapper serves mapNetwork and mapDb under a
 * single key.
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

interface NetworkDbMapperFacade<N : NetworkModel, D : DbModel> :
    NetworkDbMapper<N, D>, DbNetworkMapper<N, D>
