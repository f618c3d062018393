/*
 * Combines both repository-database directions, so one mapper serves map and mapDb under one key.
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.data.model.RepoModel

interface RepoDbMapperFacade<D : RepoModel, E : DbModel> :
    DbRepoMapper<D, E>, RepoDbMapper<D, E>
