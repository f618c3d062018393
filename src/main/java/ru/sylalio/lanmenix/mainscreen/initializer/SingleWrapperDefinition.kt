/*
 * Wraps the SettingsStore found in the Koin scope in a new SingleWrapper on each call, ignoring
 * parameters.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import aw.SingleWrapper
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import rr.SettingsStore
import org.koin.core.scope.Scope

object SingleWrapperDefinition : Lambda<SingleWrapper>(2), Function2<Scope, ParametersHolder, SingleWrapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): SingleWrapper {
        val settingsStore = scope.get<SettingsStore>()
        return SingleWrapper(settingsStore)
    }
}
