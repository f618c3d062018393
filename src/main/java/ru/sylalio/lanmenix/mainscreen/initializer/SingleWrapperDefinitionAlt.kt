/*
 * Wraps the SettingsStore found in the Koin scope in a new SingleWrapperAlt on each call. It works
 * the same way as the SingleWrapper factory, and the parameters are unused.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import aw.SingleWrapperAlt
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import rr.SettingsStore
import org.koin.core.scope.Scope

object SingleWrapperDefinitionAlt : Lambda<SingleWrapperAlt>(2), Function2<Scope, ParametersHolder, SingleWrapperAlt> {
    override fun invoke(scope: Scope, params: ParametersHolder): SingleWrapperAlt {
        val settingsStore = scope.get<SettingsStore>()
        // Whether both wrappers see the same store depends on how SettingsStore is bound in the
        // scope.
        return SingleWrapperAlt(settingsStore)
    }
}
