/*
 * Carries an order number plus optional card binding and period values for an edit.
 */
package app.offers.subscription

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class TalviRioEditRequestRepo(
    val orderNumber: String,
    val cardBindingId: String?,
    val periodType: Int?,
    val periodValue: Int?,
): RepoModel
