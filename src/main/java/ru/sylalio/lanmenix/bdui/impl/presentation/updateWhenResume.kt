package ru.sylalio.lanmenix.bdui.impl.presentation

import app.blocks.CatalogAction

import offers.bdui.BduiOffersViewModel

/**
 * Sends UpdateWhenResume to the view model so it can refresh its catalog state.
 */
private inline fun BduiOffersViewModel.updateWhenResume() {
    onAction(CatalogAction.UpdateWhenResume)
}
