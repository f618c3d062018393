package app.payment

import kotlinx.coroutines.flow.FlowCollector

internal class HelpersListCollector(
    val ui: ViewUi,
) : FlowCollector<List<HintHelperItem>> {

    /**
     * Replaces the helpers adapter's whole item list with each list the flow emits.
     */
    override suspend fun emit(items: List<HintHelperItem>) {
        ui.helpersAdapter.items = items
    }
}
