package ru.sylalio.lanmenix.maincontainer.compose

import androidx.compose.runtime.o5_2
import dc0.ParametersStates
import xt.a_2
import xt.b_2

/**
 * Отдаёт параметры из состояния, а если их нет — пустые параметры.
 */
internal class ScopeProvider(
    private val owner: o5_2
) : Function0<a_2> {
    override fun invoke(): a_2 {
        // A null parameter source or a null result falls back to empty parameters from b_2.a().
        return ParametersStates.getParameters(owner)?.invoke() ?: b_2.a()
    }
}
