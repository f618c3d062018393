/*
 * Resolves an AppConfigStore from the Koin scope of the given ComponentCallbacks each time it is
 * invoked, passing through the optional qualifier and parameters, so lookup waits until first use.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks
import config.AppConfigStore
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AppConfigProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any> {
    /**
     * The result is typed Any, so callers must cast it back to AppConfigStore.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get<AppConfigStore>(
            clazz = AppConfigStore::class,
            qualifier = qualifier,
            parameters = parameters,
        )
}
