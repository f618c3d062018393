/*
 * Turns a pending String event into an alert for the bottom-bar activity, titled from a design
 * string resource and sent through the view model's alert sender.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import events.Event

import alerts.AlertFactory

import design.R as DesignR

class SetResultListenersCollector(private val bar: MainActivityWithBottomBar) {

    suspend fun invoke(event: Event<String>) {
        // When getContentIfNotHandled returns null, no alert is sent.
        event.getContentIfNotHandled()?.let { message ->
            bar.viewModel.alertSender().send(
                AlertFactory.createAlert(
                    message,
                    title = bar.getString(DesignR.string.order_evaluate_tips_title),
                )
            )
        }
    }

}
