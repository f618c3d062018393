/*
 * Each invoke asks the store for a params provider; when one comes back its ParametersHolder is
 * returned, otherwise a fresh ParamsFactory.empty() result.
 */
package ru.sylalio.lanmenix.bdui.impl.presentation

import androidx.compose.runtime.o5_2

import lookup.findParamsProvider

import util.params.ParamsFactory
import org.koin.core.parameter.ParametersHolder

class ParamsFromStoreOther(val store: o5_2) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return store.findParamsProvider()?.let { it() } ?: ParamsFactory.empty()
    }
}
