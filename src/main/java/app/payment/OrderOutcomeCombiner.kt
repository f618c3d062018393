/*
 * Combines two outcome states into an OrderScreenOutcome, passing null for its middle argument.
 */
package app.payment

import spay.sdk.domain.model.OrderScreenOutcome

internal suspend fun combine(orderResolutionOrCardListError: OutcomeState, userSessionOrCardError: OutcomeState): OrderScreenOutcome { return OrderScreenOutcome(orderResolutionOrCardListError, null, userSessionOrCardError) }
