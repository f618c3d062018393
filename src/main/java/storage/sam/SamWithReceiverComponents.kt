/*
 * Holds the SAM-with-receiver resolvers and a resolver cache created from the given storage
 * manager.
 */
package storage.sam

import concurrent.lock.StorageManager

class SamWithReceiverComponents(
    storageManager: StorageManager,
    private val samWithReceiverResolvers: Iterable<SamWithReceiverResolver>,
) : SamConversionResolver {
    private val resolverCache =
        storageManager.createCache()
}
