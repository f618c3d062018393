package app.koin

import app.cbor.CborStoreManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * One cache entry's settings: the key it is stored under, how long (ms) it stays fresh, the scope
 * its storage work runs in and the CBOR store that keeps it across launches.
 */
class DurationCache(
    val key: String,
    val durationProvider: () -> Long,
    val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    val dataStore: CborStoreManager = CborStoreManager,
)
