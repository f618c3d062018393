package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.content.ComponentCallbacks


import navigation.OrderEvaluationScreens
import org.koin.core.qualifier.Qualifier

/**
 * Lazily resolves OrderEvaluationScreens through the lookup reached from the given callbacks,
 * using the optional qualifier and parameters.
 */
class KoinGetOrderEvaluationScreens(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<Any>?,
) : Function0<Any> {
    override fun invoke(): Any = bl.a_2.a(callbacks).g(OrderEvaluationScreens::class, qualifier, parameters)
}
