/*
 * Supplies an EmptyHolder by returning a new EmptyHelper on every call, without reading the scope
 * or the parameters.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import ir.EmptyHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import yv.EmptyHelper

object EmptyFactoryDefinition : Lambda<EmptyHolder>(2), Function2<Scope, ParametersHolder, EmptyHolder> {
    override fun invoke(scope: Scope, params: ParametersHolder): EmptyHolder {
        return EmptyHelper()
    }
}
