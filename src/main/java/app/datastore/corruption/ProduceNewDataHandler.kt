@file:Suppress("INVISIBLE_REFERENCE")
package app.datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

/**
 * Utility used to create a corruption handler that produces new data.
 *
 * @param produceNewData A function used to produce new data when a CorruptionException is handled.
 */
public class ProduceNewDataHandler<T>(
    private val produceNewData: (ex: CorruptionException) -> T
) : androidx.datastore.core.CorruptionHandler<T> {
    /**
     * Never rethrows; whatever produceNewData returns replaces the corrupted data, so it must
     * return a valid value.
     */
    override suspend fun handleCorruption(ex: CorruptionException): T {
        return produceNewData(ex)
    }
}
