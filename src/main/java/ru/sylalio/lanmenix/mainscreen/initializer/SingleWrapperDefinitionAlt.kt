package ru.sylalio.lanmenix.mainscreen.initializer

import aw.SingleWrapperAlt
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import rr.SettingsStore
import tl.DiScope

/**
 * Same wiring as SingleWrapperDefinition, but it produces a SingleWrapperAlt from the same
 * SettingsStore binding.
 */
object SingleWrapperDefinitionAlt : Lambda<SingleWrapperAlt>(2), Function2<DiScope, ParametersHolder, SingleWrapperAlt> {
    override fun invoke(scope: DiScope, params: ParametersHolder): SingleWrapperAlt {
        val settingsStore = scope.get<SettingsStore>()
        return SingleWrapperAlt(settingsStore)
    }
}
