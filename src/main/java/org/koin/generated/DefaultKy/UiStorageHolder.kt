/*
 * Wraps a UiRamStorage; only this module can construct it.
 */
package org.koin.generated.DefaultKy

class UiStorageHolder internal constructor(val uiRamStorage: UiRamStorage)
