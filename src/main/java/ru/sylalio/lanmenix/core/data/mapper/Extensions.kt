/*
 * Provides conversion extensions between repository, database and network models. Each one finds a
 * mapper in the Koin scope reached through MapperStrategy.context and calls the method for that
 * direction. For a given pair, the qualifier always lists the classes in the same order: the
 * repository class comes first, and the network class comes before the database class. So both
 * directions of one pair resolve the same registered mapper, which must implement both mapper
 * interfaces. The file opts into the Koin internal API to reach scopeRegistry.
 */
@file:OptIn(KoinInternalApi::class)

package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.common.model.DbModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

// Each mapper is resolved from Koin by a qualifier built from the pair of model classes.

inline fun <reified D : RepoModel, reified E : DbModel> D.toDbModel(mapperStrategy: MapperStrategy): E {
    val context = mapperStrategy.context
    val factory = MapperStrategy.getClassesConcat(
        D::class,
        E::class
    )
    val key = named(factory)
    // A scoped context resolves from its own scope, and any other context falls back to the root
    // scope of its Koin instance.
    val scope: Scope = when (context) {
        is KoinScopeComponent -> context.scope
        else -> context.getKoin().scopeRegistry.rootScope
    }
    return (scope.get<ModelMapper<*, *>>(qualifier = key) as RepoDbMapper<D, E>).mapDb(this)
}

inline fun <reified D : RepoModel, reified N : NetworkModel> D.toNetworkModel(mapperStrategy: MapperStrategy): N {
    val context = mapperStrategy.context
    val factory = MapperStrategy.getClassesConcat(
        D::class,
        N::class
    )
    val key = named(factory)
    val scope: Scope = when (context) {
        is KoinScopeComponent -> context.scope
        else -> context.getKoin().scopeRegistry.rootScope
    }
    return (scope.get<ModelMapper<*, *>>(qualifier = key) as RepoNetworkMapper<D, N>).mapDto(this)
}

/**
 * The key puts D before T, the same order as toNetworkModel, so the mapper bound for that pair
 * also handles this reverse direction.
 */
inline fun <reified T : NetworkModel, reified D : RepoModel> T.toRepoModel(mapperStrategy: MapperStrategy): D {
    val context = mapperStrategy.context
    val factory = MapperStrategy.getClassesConcat(
        D::class,
        T::class
    )
    val key = named(factory)
    val scope: Scope = when (context) {
        is KoinScopeComponent -> context.scope
        else -> context.getKoin().scopeRegistry.rootScope
    }
    return (scope.get<ModelMapper<*, *>>(qualifier = key) as NetworkRepoMapper<D, T>).map(this)
}

inline fun <reified N : NetworkModel, reified D : DbModel> N.toDbModel(mapperStrategy: MapperStrategy): D {
    val context = mapperStrategy.context
    val factory = MapperStrategy.getClassesConcat(
        N::class,
        D::class
    )
    val key = named(factory)
    val scope: Scope = when (context) {
        is KoinScopeComponent -> context.scope
        else -> context.getKoin().scopeRegistry.rootScope
    }
    return (scope.get<ModelMapper<*, *>>(qualifier = key) as NetworkDbMapper<N, D>).mapDb(this)
}

/**
 * The key uses the same N, D order as NetworkModel.toDbModel above, so the one mapper bound for
 * the pair handles both directions.
 */
inline fun <reified N : NetworkModel, reified D : DbModel> D.toNetworkModel(mapperStrategy: MapperStrategy): N {
    val context = mapperStrategy.context
    val factory = MapperStrategy.getClassesConcat(
        N::class,
        D::class
    )
    val key = named(factory)
    val scope: Scope = when (context) {
        is KoinScopeComponent -> context.scope
        else -> context.getKoin().scopeRegistry.rootScope
    }
    return (scope.get<ModelMapper<*, *>>(qualifier = key) as DbNetworkMapper<N, D>).mapNetwork(this)
}

inline fun <reified T : DbModel, reified D : RepoModel> T.toRepoModel(mapperStrategy: MapperStrategy): D {
    val context = mapperStrategy.context
    val factory = MapperStrategy.getClassesConcat(
        D::class,
        T::class
    )
    val key = named(factory)
    val scope: Scope = when (context) {
        is KoinScopeComponent -> context.scope
        else -> context.getKoin().scopeRegistry.rootScope
    }
    return (scope.get<ModelMapper<*, *>>(qualifier = key) as DbRepoMapper<D, T>).map(this)
}
