/*
 * Builds the installment cart screen state: when created, it reads the cart's summary price once
 * and requests the installment, then turns the result into a Content state or an emitted value. An
 * incomplete installment emits Loading, a failed request emits Failure, and a complete one becomes
 * Content with tabs filtered by the threshold and the first tab selected. Later tab selections
 * recompute title and description from the stored availableTabs, using the same id lookup as the
 * initial build. Link and OK actions only emit values and leave the state as it is.
 */
package ru.sylalio.lanmenix.cart_new.components.installment

import kotlinx.coroutines.launch

import app.mvi.StateViewModel

import app.cart.pricing.CartCommonInteractor

import ru.sylalio.lanmenix.core.data.model.installment.InstallmentTabRepo

class InstallmentCartViewModel(
    private val commonInteractor: CartCommonInteractor
) : StateViewModel<InstallmentState, ComposableType, CartProductInfoLoader>(InstallmentState.Initial) {

    init {
        scope.launch {
            // The price comes from the flow's current value at creation only, so later cart
            // changes do not re-filter the tabs.
            val cartValue = commonInteractor.cartResultFlow.value
            val cartResult = cartValue.cartResult
            val cartPrice = cartResult.summary.summaryPrice

            commonInteractor.getInstallment().onSuccess { installment ->
                if (installment.isComplete().not()) {
                    emitValue(CartProductInfoLoader.Loading)
                    return@onSuccess
                }

                // Above the threshold sum only tabs flagged for it are offered
                val tabs = installment.tabs.filter {
                    // The comparison is strict: with a threshold of 10000, a price of 10000 keeps
                    // every tab, while 10001 keeps only tabs with showTabForSum set.
                    if (cartPrice > installment.thresholdSum) {
                        it.showTabForSum
                    } else {
                        true
                    }
                }
                // The first available tab is preselected; if no tab is available,
                // the title comes out empty and the description falls back to the installment's
                // own.
                val selectedTabId = tabs.firstOrNull()?.id.orEmpty()
                updateState {
                    InstallmentState.Content(
                        installment = installment,
                        availableTabs = tabs,
                        title = findTabTitle(tabs, selectedTabId),
                        description = findTabDescription(tabs, selectedTabId, installment.description),
                        selectedTabId = selectedTabId
                    )
                }

            }.onFailure {
                emitValue(CartProductInfoLoader.Failure(it))
            }
        }
    }

    private fun findTabDescription(
        tabs: List<InstallmentTabRepo>,
        selectedTabId: String,
        defaultDescription: String
    ): String {
        // The first tab whose id matches wins; when no tab matches, such as an empty id, the
        // caller's default description is returned.
        return tabs.firstOrNull { it.id == selectedTabId }?.descriptionCart
            ?: defaultDescription
    }

    private fun findTabTitle(
        tabs: List<InstallmentTabRepo>,
        selectedTabId: String,
    ): String {
        // An unmatched id yields an empty title rather than null.
        return tabs.firstOrNull { it.id == selectedTabId }?.title
            .orEmpty()
    }

    override fun handleAction(action: ComposableType) = when (action) {
        is ComposableType.TabSelected -> updateState {
            // A tab selection that arrives before Content exists leaves the state unchanged.
            val contentState = asContent() ?: return@updateState this
            // The id is not checked against availableTabs, so an unknown id is stored with an
            // empty title and the installment's own description.
            val selectedTabId = action.tabId
            contentState.copy(
                description = findTabDescription(
                    tabs = contentState.availableTabs,
                    selectedTabId = selectedTabId,
                    defaultDescription = contentState.installment.description
                ),
                title = findTabTitle(
                    tabs = contentState.availableTabs,
                    selectedTabId = selectedTabId
                ),
                selectedTabId = selectedTabId
            )
        }
        is ComposableType.ReferenceLink -> emitValue(CartProductInfoLoader.Success(action.url))
        // The OK button emits the same Loading value as the incomplete-installment path.
        ComposableType.OkButton -> emitValue(CartProductInfoLoader.Loading)
    }
}
