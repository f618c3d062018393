/*
 * Combines both DbModel mapping directions, map and mapDb, in one interface.
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.common.model.DbModel

interface LegacyRepoDbMapperFacade<D : Any, out E : DbModel> : LegacyDbRepoMapper<D, E>,
    LegacyRepoDbMapper<D, E>
