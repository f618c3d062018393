// Stand-ins for the map SDK's global helpers MapView calls (its engine is a native library not in the tree): a future
// already completed with a value, and the default source of the map's data.
package ru.alneria.sdk

import java.util.concurrent.Executor

/** A future completed with [value]. */
class ReadyFuture<T>(private val value: T) : Future<T> {
    override fun onComplete(executor: Executor, resultCallback: (value: T) -> Unit, errorCallback: (error: Exception) -> Unit) {
        executor.execute { resultCallback(value) }
    }

    override fun close() = Unit
}

/** The map's own data source (the SDK's tiles), a handle of the SDK's [context]. */
fun createDefaultSource(context: Context): ru.alneria.sdk.map.Source = ru.alneria.sdk.map.DgisSource.createDgisSource(context)
