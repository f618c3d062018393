/*
 * Produces the navigation host on demand by asking Koin through the component callbacks; the
 * nullable qualifier and parameters are forwarded as given, and the result is returned as Any.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks
import app.navigation4.NavigationHost as Navigation
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NavigationProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {

    override fun invoke(): Any =
        callbacks.get<Navigation>(
            qualifier = qualifier,
            parameters = parameters
        )
}
