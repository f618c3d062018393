/*
 * Holds a ServiceOne; the RamStorage argument is accepted but not stored.
 */
package org.koin.generated.DefaultKy

class StorageHolder2(
    val storageAppToken:ServiceOne,
    storageRam: RamStorage
)
