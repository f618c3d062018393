/*
 * Holds the UiRamStorage passed in at construction.
 */
package org.koin.generated.DefaultKy

class UiRamStorageHolder(val uiRamStorage: UiRamStorage)
