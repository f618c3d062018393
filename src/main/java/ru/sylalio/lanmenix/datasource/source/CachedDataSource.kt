package ru.sylalio.lanmenix.datasource.source

import config.CartProductInfoLoader

abstract class CachedDataSource(
    open val config: CartProductInfoLoader
) {
    /**
     * Reads getData on every access rather than keeping its own copy.
     */
    val cache: Any? get() = getData()

    protected abstract fun getData(): Any?

    protected abstract fun setData(data: Any?)

    fun updateCache(body: (Any?) -> Any?) {
        // onUpdated gets the value read back after setData, not the lambda's result, so listeners
        // see what was actually stored.
        setData(body(getData()))
        onUpdated(getData())

    }

    open fun clear(){
        setCache(null)
    }

    open fun onUpdated(data: Any?) {

    }

    protected fun setCache(data: Any?) {
        setData(data)
        onUpdated(data)
    }
}
