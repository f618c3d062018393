/*
 * Converts single items, lists and wrapped results between network, repository and database
 * models. Each conversion fetches a mapper from a MapperStrategy, keyed by the two model types,
 * and calls that mapper's method for the direction. Kotlin Result values are turned into
 * ResultData, with Loading kept as it is and Failure rebuilt so that a mapped result can change
 * its type parameter.
 */
package ru.sylalio.lanmenix.core.data.mapper

import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * JvmName is needed because these list overloads differ only in generic bounds, and after erasure
 * they would clash on the same JVM signature. The mapper is fetched inside the lambda, so it is
 * looked up once per element, and an empty list gives an empty list with no lookup.
 */
@JvmName("toNDataModelList")
inline fun <reified T : NetworkModel, reified D : RepoModel> List<T>.toRepoModelList(mapperStrategy: MapperStrategy): List<D> {
    return this.map { mapperStrategy.getModelMapper<D, T, NetworkRepoMapper<D, T>>().map(it) }
}

@JvmName("toRepoNetworkModelList")
inline fun <reified N : NetworkModel, reified D : RepoModel> List<D>.toNetworkModelList(mapperStrategy: MapperStrategy): List<N> {
    // The repo type is passed first here as well, so both directions ask the strategy with the
    // same pair order.
    return this.map { mapperStrategy.getModelMapper<D, N, RepoNetworkMapper<D, N>>().mapDto(it) }
}

@JvmName("toNDbModelList")
inline fun <reified N : NetworkModel, reified D : DbModel> List<N>.toDbModelList(mapperStrategy: MapperStrategy): List<D> {
    // The network type comes before the database type, the same order the db-to-network conversion
    // below uses.
    return this.map { mapperStrategy.getModelMapper<N, D, NetworkDbMapper<N, D>>().mapDb(it) }
}

@JvmName("toRepoModelList")
inline fun <reified T : NetworkModel, reified D : RepoModel> NetworkListModel<T>.toRepoModelList(mapperStrategy: MapperStrategy): List<D> {
    // Only the data items of the wrapper are read and mapped.
    return this.data.map { mapperStrategy.getModelMapper<D, T, NetworkRepoMapper<D, T>>().map(it) }
}

@JvmName("toEDataModelList")
inline fun <reified T : DbModel, reified D : RepoModel> List<T>.toRepoModelList(mapperStrategy: MapperStrategy): List<D> {
    return this.map { mapperStrategy.getModelMapper<D, T, DbRepoMapper<D, T>>().map(it) }
}

@JvmName("toDbModelList")
inline fun <reified T : DbModel, reified D : RepoModel> List<D>.toDbModelList(mapperStrategy: MapperStrategy): List<T> {
    return this.map { mapperStrategy.getModelMapper<D, T, RepoDbMapper<D, T>>().mapDb(it) }
}

@JvmName("toDbNetworkModelList")
inline fun <reified N : NetworkModel, reified D : DbModel> List<D>.toNetworkModelList(mapperStrategy: MapperStrategy): List<N> {
    return this.map { mapperStrategy.getModelMapper<N, D, DbNetworkMapper<N, D>>().mapNetwork(it) }
}

fun <T> Result<T>.toResultData(): ResultData<T> {
    return if (this.isSuccess) {
        Success(this.getOrThrow())
    } else {
        // A Throwable that is not an Exception fails the cast and gives a Failure with a null
        // exception.
        Failure(this.exceptionOrNull() as? Exception)
    }
}

@JvmName("toListResultData")
inline fun <reified T : NetworkModel, reified D : RepoModel> ResultData<List<T>>.toListResultData(
    mapperStrategy: MapperStrategy
): ResultData<List<D>> {
    return when (this) {
        is Failure -> Failure(this.exception)
        Loading -> Loading
        is Success -> Success(this.value.map { mapperStrategy.getModelMapper<D, T, NetworkRepoMapper<D, T>>().map(it) })
    }
}

@JvmName("toResultData")
inline fun <reified T : NetworkModel, reified D : RepoModel> ResultData<T>.toResultData(mapperStrategy: MapperStrategy): ResultData<D> {
    return when (this) {
        is Failure -> Failure(this.exception)
        Loading -> Loading
        is Success -> Success(mapperStrategy.getModelMapper<D, T, NetworkRepoMapper<D, T>>().map(this.value))
    }
}

/**
 * mapCatching catches anything thrown by map, so a failing mapping ends as a Failure instead of
 * propagating. An already failed Result stays failed.
 */
inline fun <T, R> Result<T>.mapResultData(map: (T) -> R): ResultData<R> {
    return this.mapCatching { map(it) }.toResultData()
}

/**
 * Copies the items into a RealmList for a Realm object's list field; a null list gives an empty
 * RealmList.
 */
fun <T> List<T>?.toRealmList(): io.realm.RealmList<T> = io.realm.RealmList<T>().also { list -> this?.let { list.addAll(it) } }
