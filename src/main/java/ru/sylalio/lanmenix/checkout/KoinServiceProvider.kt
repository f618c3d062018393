package ru.sylalio.lanmenix.checkout

import android.content.ComponentCallbacks
import app.koin2.ScopeExtensions
import app.keys.ValueHolder
import navigation.DeliveryScreenAction

/**
 * Lazy provider that resolves DeliveryScreenAction from the checkoutOrder scope each time it is
 * invoked, with optional qualifier and parameters.
 */
class KoinServiceProvider(
    private val checkoutOrder: ComponentCallbacks,
    private val deliveryScreenAction: ValueHolder?,
    private val invokingFragment: (() -> Any)?,
) : (() -> Any) by {
        ScopeExtensions.getScope2(checkoutOrder).get(DeliveryScreenAction::class, deliveryScreenAction, invokingFragment)
    }
