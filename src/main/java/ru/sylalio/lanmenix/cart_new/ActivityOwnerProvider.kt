package ru.sylalio.lanmenix.cart_new

import androidx.compose.runtime.o5_2
import app.mvi.ModelProviderLookup
import util.params.a_2
import util.params.b_2

class ActivityOwnerProvider(
    private val state: o5_2
) : () -> a_2 {
    /**
     * Falls back to b_2.a() when updatedParametersDefinition finds nothing or its lambda returns
     * null.
     */
    override fun invoke(): a_2 =
        (ModelProviderLookup.updatedParametersDefinition(state)?.invoke() as a_2?) ?: b_2.a()
}
