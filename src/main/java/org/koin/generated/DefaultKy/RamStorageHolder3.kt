/*
 * Holds one GeneralRamStorage as a read-only property.
 */
package org.koin.generated.DefaultKy

class RamStorageHolder3(val generalRamStorage: GeneralRamStorage)
