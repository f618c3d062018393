package ru.sylalio.lanmenix.maincontainer.compose

import androidx.compose.runtime.o5_2
import dc0.ParametersStates
import xt.a_2
import xt.b_2

/**
 * Как [ScopeProvider], но берёт параметры из другого состояния.
 */
internal class FallbackScopeProvider(
    private val owner: o5_2
) : Function0<a_2> {
    override fun invoke(): a_2 {
        // Falls back to empty parameters when there is no fallback source or it returns null.
        return ParametersStates.getFallbackParameters(owner)?.invoke() ?: b_2.a()
    }
}
