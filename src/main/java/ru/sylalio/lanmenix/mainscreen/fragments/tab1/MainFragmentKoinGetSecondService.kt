/*
 * Looks up the analytics manager, imported here as Analytics, in the component's Koin scope on
 * each call, using the optional qualifier and parameters.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import analytics4.AnalyticsManager as Analytics
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class MainFragmentKoinGetSecondService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Analytics> {

    override fun invoke(): Analytics {
        // Resolution happens at call time, so the scope must already hold a matching definition.
        return callbacks.getKoinScope().get(Analytics::class, qualifier, parameters)
    }
}
