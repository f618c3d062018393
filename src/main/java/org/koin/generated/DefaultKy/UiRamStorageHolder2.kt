package org.koin.generated.DefaultKy

/**
 * Holds a UiRamStorage instance so it can be passed around as one value.
 */
internal class UiRamStorageHolder2(internal val uiRamStorage: UiRamStorage)
