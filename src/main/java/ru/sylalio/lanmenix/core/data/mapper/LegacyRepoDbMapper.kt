/*
 * Declares conversion of a domain value into a DbModel entity.
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.common.model.DbModel

interface LegacyRepoDbMapper<D : Any, out E : DbModel> : ModelMapper<D, E> {
    fun mapDb(data: D): @UnsafeVariance E
}
