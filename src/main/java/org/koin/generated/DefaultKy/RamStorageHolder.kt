/*
 * Holds a single GeneralRamStorage, exposed as a read-only property.
 */
package org.koin.generated.DefaultKy

class RamStorageHolder(val generalRamStorage: GeneralRamStorage)
