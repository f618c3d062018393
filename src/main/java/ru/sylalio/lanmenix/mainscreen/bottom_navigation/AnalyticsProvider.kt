/*
 * Resolves an analytics manager from Koin on demand, through the Koin context of the component
 * callbacks, with the stored qualifier and parameters; each invoke does a new lookup.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import analytics4.AnalyticsManager as Analytics
import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {

    /**
     * Returned as Any to satisfy Function0<Any>.
     */
    override fun invoke(): Any =
        callbacks.get<Analytics>(
            qualifier = qualifier,
            parameters = parameters
        )
}
