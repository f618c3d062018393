/*
 * Keeps one UI storage instance and exposes it as uiStateRepository.
 */
package org.koin.generated.DefaultKy

class UiStateHolder(uiRamStorage: UiRamStorage) {
    val uiStateRepository: UiRamStorage = uiRamStorage
}
