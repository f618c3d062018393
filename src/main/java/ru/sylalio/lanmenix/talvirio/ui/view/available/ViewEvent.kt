/*
 * Carries the filter a user tapped on the available view up to its caller.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.available

import app.subscriptions.SubscriptionFilter

internal sealed class ViewEvent {
    data class FilterSubscription(val filter: SubscriptionFilter) : ViewEvent()
}
