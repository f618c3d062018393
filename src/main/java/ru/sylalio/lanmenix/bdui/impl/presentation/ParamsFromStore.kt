/*
 * Supplies Koin parameters on demand: each call takes the provider from store.findParamsProvider()
 * and invokes it, or returns ParamsFactory.empty() when there is none.
 */
package ru.sylalio.lanmenix.bdui.impl.presentation

import androidx.compose.runtime.o5_2

import lookup.findParamsProvider

import util.params.ParamsFactory
import org.koin.core.parameter.ParametersHolder

class ParamsFromStore(val store: o5_2) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return store.findParamsProvider()?.let { it() } ?: ParamsFactory.empty()
    }
}
