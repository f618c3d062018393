/*
 * Visibility flag and optional DisableReason, hidden with no reason by default.
 */
package delivery.intervals

import app.delivery3.DisableReason

data class IntervalsDisableState(
    val isVisible: Boolean = false,
    val reason: DisableReason? = null,
)
