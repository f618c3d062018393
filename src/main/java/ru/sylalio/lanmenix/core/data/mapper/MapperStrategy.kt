/*
 * Converts between repository, database and network models by looking up a mapper for each pair of
 * classes in a MapperModuleContext. Every entry point names the mapper interface it needs and goes
 * through rawMapper to getModelMapper, which builds the qualifier from both reified classes and
 * casts the fetched ModelMapper. Class order in the key is fixed for each pair, so both directions
 * share one key.
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.common.model.DbModel
import kotlin.reflect.KClass
import org.koin.core.component.get
import org.koin.core.qualifier.named
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

class MapperStrategy(val context: MapperModuleContext) {

    constructor(vararg mapperModules: MapperModule) : this(MapperModuleContext(mapperModules.asList()))

    /**
     * This map and mapDb both key on repository class then database class, so one registered
     * object must implement both interfaces, as RepoDbMapperFacade does.
     */
    inline fun <reified D : RepoModel, reified E : DbModel> map(entityModel: E) =
        rawMapper<D, E, DbRepoMapper<D, E>>().map(entityModel)

    inline fun <reified N : NetworkModel, reified D : DbModel> mapNetwork(data: D) =
        rawMapper<N, D, DbNetworkMapper<N, D>>().mapNetwork(data)

    inline fun <reified D : RepoModel, reified N : NetworkModel> mapDto(data: D) =
        rawMapper<D, N, RepoNetworkMapper<D, N>>().mapDto(data)

    inline fun <reified D : RepoModel, reified N : NetworkModel> map(networkModel: N) =
        rawMapper<D, N, NetworkRepoMapper<D, N>>().map(networkModel)

    inline fun <reified D : RepoModel, reified E : DbModel> mapDb(data: D) =
        rawMapper<D, E, RepoDbMapper<D, E>>().mapDb(data)

    inline fun <reified N : NetworkModel, reified D : DbModel> mapDb(data: N) =
        rawMapper<N, D, NetworkDbMapper<N, D>>().mapDb(data)

    inline fun <reified D : Any, reified E : Any, M : ModelMapper<D, E>> rawMapper(): M =
        getModelMapper<D, E, M>()

    // Mappers are registered under a qualifier built from the names of both model classes
    inline fun <reified D : Any, reified N : Any, M : ModelMapper<D, N>> getModelMapper(): M =
        context.get<ModelMapper<D, N>>(named(getClassesConcat(D::class, N::class))) as M

    companion object {
        /**
         * Prefixes each qualified name with a colon, so classes p.A and p.B give ":p.A:p.B".
         */
        fun getClassesConcat(vararg classes: KClass<*>): String {
            var result = ""
            classes.forEach { result += ":${it.qualifiedName}" }
            return result
        }
    }
}
