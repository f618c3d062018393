/*
 * Holds the installment screen's state: it stays Initial until the view model builds Content,
 * which carries the installment together with its filtered tabs, the selected id and that tab's
 * title and description.
 */
package ru.sylalio.lanmenix.cart_new.components.installment

import app.promo2.InstallmentRepo

import ru.sylalio.lanmenix.core.data.model.installment.InstallmentTabRepo

sealed interface InstallmentState {

    data object Initial : InstallmentState

    data class Content(
        val installment: InstallmentRepo,
        val availableTabs: List<InstallmentTabRepo>,
        val title: String,
        val description: String,
        val selectedTabId: String
    ) : InstallmentState
}

/**
 * Returns null for Initial, so callers can exit early when content has not been built yet.
 */
internal fun InstallmentState.asContent() = this as? InstallmentState.Content
