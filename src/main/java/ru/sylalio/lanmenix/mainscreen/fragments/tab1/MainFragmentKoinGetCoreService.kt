/*
 * Looks up RemoteConfig in the Koin scope tied to the given component on each call, using the
 * optional qualifier and parameters.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks
import app.config.RemoteConfig
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class MainFragmentKoinGetCoreService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<RemoteConfig> {

    override fun invoke(): RemoteConfig {
        // getKoinScope is internal Koin API, which is why the opt-in is needed; the lookup throws
        // if no matching definition is registered.
        return callbacks.getKoinScope().get(RemoteConfig::class, qualifier, parameters)
    }
}
