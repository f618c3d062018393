/*
 * Each call looks up StateService in the component's scope via ScopeExtensions.getScope2, passing
 * the stored ValueHolder and parameters through.
 */
package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks
import app.koin2.ScopeExtensions
import app.keys.ValueHolder
import service.StateService

class StateServiceProvider(
    private val checkoutOrder: ComponentCallbacks,
    private val stateService: ValueHolder?,
    private val parameters: (() -> Any)?
) : (() -> Any) {
    override fun invoke(): Any {
        return ScopeExtensions.getScope2(checkoutOrder).get(StateService::class, stateService, parameters)
    }
}
