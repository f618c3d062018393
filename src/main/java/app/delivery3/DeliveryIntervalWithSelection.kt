/*
 * Holds the delivery intervals on offer and the preselected one, if any.
 */
package app.delivery3

import delivery.model.Interval

data class DeliveryIntervalWithSelection(
    val intervals: List<Interval>,
    val preSelectedInterval: Interval?
)
