/*
 * Resolves OrderEvaluationScreens from the Koin container of the given component, with the
 * optional qualifier and parameters. It looks the dependency up again on each invoke and returns
 * it as Any for the caller to cast.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks


import navigation.OrderEvaluationScreens
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

class KoinGetOrderEvaluationScreens(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Any> {
    override fun invoke(): Any = callbacks.getKoin().get(OrderEvaluationScreens::class, qualifier, parameters)
}
