/*
 * Suspends while emitting the given color mode into the service's colorModeFlow.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.UIColorMode

/**
 * Передаем значение в FLOW
 */
private suspend fun ColorModeCollector(
    service: LinkService,
    mode: UIColorMode,
) {
    service.colorModeFlow.emit(mode)
}
