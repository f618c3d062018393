package ru.sylalio.lanmenix.datasource.source

import app.koin.DurationCache

abstract class RemoteCachedDataSource<N : Any, R : Any>(
    config: DurationCache
): CachedDataSource<R>(config) {

    protected abstract suspend fun fetchRemoteData(): Result<N>

    protected abstract fun map(data: N): R

    // Serves the cache unless a refresh is forced or nothing is cached; a failed fetch falls back to the cache.
    open suspend fun getData(forceRemote: Boolean): Result<R> {

        // Snapshot taken before the fetch, so the fallback and the null check both use the
        // pre-fetch value.
        val cache = getCache()

        if (forceRemote || cache == null){

            val result = fetchRemoteData()

            result.exceptionOrNull()?.let { throwable ->

                if(cache != null) {
                    return Result.success(cache)
                }else {
                    return Result.failure(throwable)
                }
            }

            // Failures returned above, so getOrThrow cannot throw here; map runs only on fetched
            // data.
            val mappedData = map(result.getOrThrow())

            // setCache also fires onUpdated with the mapped value.
            setCache(mappedData)

            return Result.success(mappedData)
        }
        // Reached only when cache is non-null and no refresh was forced.
        return Result.success(cache)
    }

}
