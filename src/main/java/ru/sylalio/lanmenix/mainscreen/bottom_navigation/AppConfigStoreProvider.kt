/*
 * Lazily supplies the app config store: each call to invoke asks Koin, through the held component
 * callbacks, for the definition matching the qualifier and parameters given at construction.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import android.content.ComponentCallbacks
import config.AppConfigStore
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AppConfigStoreProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {

    override fun invoke(): Any =
        callbacks.get<AppConfigStore>(
            qualifier = qualifier,
            parameters = parameters
        )
}
