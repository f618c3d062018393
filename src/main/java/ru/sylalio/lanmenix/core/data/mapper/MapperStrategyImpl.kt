/*
 * Keeps one registry of mapper objects, keyed by the qualified names of a pair of model classes.
 * registerModelMapper stores a mapper under its type arguments, and each getter rebuilds the same
 * key from the two KClass values it gets. The getter then casts the stored entry to the mapper
 * type it asks for. Mappers must be registered before lookup, and the pair order matters: (A, B)
 * and (B, A) give different keys.
 */
package ru.sylalio.lanmenix.core.data.mapper

import kotlin.reflect.KClass
import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

class MapperStrategyImpl : MapperStrategy() {

    /**
     * Values are typed Any so that mappers of unrelated interfaces can share one map. A second
     * registration for the same pair replaces the first. The map is public because a public inline
     * function may only reach public members.
     */
    val typesMap: MutableMap<String, Any> = HashMap()

    // Builds the lookup key ":A:B" from the given model classes
    fun getClassesConcat(vararg classes: KClass<*>): String {
        // Classes without a qualifiedName, such as anonymous ones, add ":null" to the key. For
        // classes a.Foo and a.Bar the result is ":a.Foo:a.Bar".
        var res = ""
        classes.forEach {
            res += ":${it.qualifiedName}"
        }
        return res
    }

    /**
     * Because D and N are reified, the key comes from the type arguments at the call site, not
     * from the mapper's runtime class.
     */
    inline fun <reified D : Any, reified N : Any> registerModelMapper(modelMapper: ModelMapper<D, N>) {
        typesMap[getClassesConcat(D::class, N::class)] = modelMapper
    }

    override fun <D, N, M : ModelMapper<D, N>> getCustomMapper(firstModelClass: KClass<out Any>, secondModelClass: KClass<out Any>, mapperClass: KClass<out ModelMapper<D, N>>): M {
        // mapperClass plays no part in the lookup; only the two model classes select the entry,
        // and the cast is unchecked.
        return typesMap[getClassesConcat(firstModelClass, secondModelClass)] as M
    }

    override fun <D, N : NetworkModel> getLegacyNetworkRepoMapper(
        legacyModelClass: KClass<out Any>,
        networkModelClass: KClass<out NetworkModel>
    ): LegacyNetworkRepoMapper<D, N> {
        return typesMap[getClassesConcat(legacyModelClass, networkModelClass)] as LegacyNetworkRepoMapper<D, N>
    }

    override fun <D, E : DbModel> getLegacyRepoDbMapper(
        legacyModelClass: KClass<out Any>,
        dbModelClass: KClass<out DbModel>
    ): LegacyRepoDbMapper<D, E> {
        // This getter and getLegacyDbRepoMapper build identical keys from the same pair, so both
        // read one entry.
        return typesMap[getClassesConcat(legacyModelClass, dbModelClass)] as LegacyRepoDbMapper<D, E>
    }

    override fun <D, E : DbModel> getLegacyDbRepoMapper(
        legacyModelClass: KClass<out Any>,
        dbModelClass: KClass<out DbModel>
    ): LegacyDbRepoMapper<D, E> {
        return typesMap[getClassesConcat(legacyModelClass, dbModelClass)] as LegacyDbRepoMapper<D, E>
    }

    override fun <D, N : NetworkModel> getLegacyRepoNetworkMapper(
        legacyModelClass: KClass<out Any>,
        networkModelClass: KClass<out NetworkModel>
    ): LegacyRepoNetworkMapper<D, N> {
        return typesMap[getClassesConcat(
            legacyModelClass,
            networkModelClass
        )] as LegacyRepoNetworkMapper<D, N>
    }

    override fun <D : RepoModel, N : NetworkModel> getNetworkRepoMapper(
        repoModelClass: KClass<out RepoModel>,
        networkModelClass: KClass<out NetworkModel>
    ): NetworkRepoMapper<D, N> {
        // This getter and getRepoNetworkMapper share one key, as do the Db/Repo and Network/Db
        // getter pairs below.
        return typesMap[getClassesConcat(repoModelClass, networkModelClass)] as NetworkRepoMapper<D, N>
    }

    override fun <D : RepoModel, E : DbModel> getRepoDbMapper(
        repoModelClass: KClass<out RepoModel>,
        dbModelClass: KClass<out DbModel>
    ): RepoDbMapper<D, E> {
        return typesMap[getClassesConcat(repoModelClass, dbModelClass)] as RepoDbMapper<D, E>
    }

    override fun <D : RepoModel, E : DbModel> getDbRepoMapper(
        repoModelClass: KClass<out RepoModel>,
        dbModelClass: KClass<out DbModel>
    ): DbRepoMapper<D, E> {
        return typesMap[getClassesConcat(repoModelClass, dbModelClass)] as DbRepoMapper<D, E>
    }

    override fun <D : RepoModel, N : NetworkModel> getRepoNetworkMapper(
        repoModelClass: KClass<out RepoModel>,
        networkModelClass: KClass<out NetworkModel>
    ): RepoNetworkMapper<D, N> {
        return typesMap[getClassesConcat(repoModelClass, networkModelClass)] as RepoNetworkMapper<D, N>
    }

    override fun <D : RepoModel, E> getLegacyRepoAnyDbMapper(
        legacyModelClass: KClass<out RepoModel>,
        dbModelClass: KClass<out Any>
    ): LegacyRepoAnyDbMapper<D, E> {
        return typesMap[getClassesConcat(legacyModelClass, dbModelClass)] as LegacyRepoAnyDbMapper<D, E>
    }

    override fun <N : NetworkModel, D : DbModel> getNetworkDbMapper(
        networkModelClass: KClass<out NetworkModel>,
        dbModelClass: KClass<out DbModel>
    ): NetworkDbMapper<N, D> {
        return typesMap[getClassesConcat(networkModelClass, dbModelClass)] as NetworkDbMapper<N, D>
    }

    override fun <N : NetworkModel, D : DbModel> getDbNetworkMapper(
        networkModelClass: KClass<out NetworkModel>,
        dbModelClass: KClass<out DbModel>
    ): DbNetworkMapper<N, D> {
        // Casting an absent entry to this non-null type throws.
        return typesMap[getClassesConcat(networkModelClass, dbModelClass)] as DbNetworkMapper<N, D>
    }

}
