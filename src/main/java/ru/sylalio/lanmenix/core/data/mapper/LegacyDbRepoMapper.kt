/*
 * Declares conversion of a DbModel entity back into a domain value.
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.common.model.DbModel

interface LegacyDbRepoMapper<D : Any, out E : DbModel> : ModelMapper<D, E> {
    fun map(entity: @UnsafeVariance E): D
}
