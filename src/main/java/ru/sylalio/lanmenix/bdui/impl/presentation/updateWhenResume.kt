package ru.sylalio.lanmenix.bdui.impl.presentation

import app.blocks.CatalogAction

/**
 * Sends CatalogAction.UpdateWhenResume to this screen model's onAction and does nothing else.
 */
fun BduiScreenModel.updateWhenResume() {
    onAction(CatalogAction.UpdateWhenResume)
}
