/*
 * Holds a UiRamStorage instance in a single public read-only property.
 */
package org.koin.generated.DefaultKy

class UiRamStorageHolder2(val uiRamStorage: UiRamStorage)
