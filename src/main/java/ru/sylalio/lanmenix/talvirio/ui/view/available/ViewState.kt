/*
 * States the available view renders: Enable shows the list with a chosen filter, and Hidden hides
 * the whole screen.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.available

import app.subscriptions.SubscriptionFilter

internal sealed class ViewState {
    data class Enable(
        val filter: SubscriptionFilter,
        val subscriptionList: List<Any>,
    ) : ViewState()

    data object Hidden : ViewState()

}
