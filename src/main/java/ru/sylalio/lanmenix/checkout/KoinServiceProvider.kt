/*
 * On each call, resolves DeliveryScreenAction from the component's scope2 scope, using the stored
 * qualifier and parameters; the delegated lambda supplies invoke.
 */
package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks
import app.koin2.scope2
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import navigation.DeliveryScreenAction

class KoinServiceProvider(
    private val checkoutOrder: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : (() -> Any) by {
        checkoutOrder.scope2.get(DeliveryScreenAction::class, qualifier, parameters)
    }
