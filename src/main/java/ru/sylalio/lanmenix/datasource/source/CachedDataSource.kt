/*
 * Keeps one cached value in the subclass-backed data property; updateCache, setCache and clear
 * each write it, then pass the new value to onUpdated.
 */
package ru.sylalio.lanmenix.datasource.source

import app.koin.DurationCache

abstract class CachedDataSource<R : Any>(
    open val config: DurationCache
) {
    fun getCache(): R? = data

    abstract var data: R?

    fun updateCache(body: (R?) -> R?) {
        data = body(data)
        onUpdated(data)

    }

    open fun clear(){
        setCache(null)
    }

    open fun onUpdated(data: R?) {

    }

    protected fun setCache(data: R?) {
        this.data = data
        onUpdated(data)
    }
}
