/*
 * Builds an ApiServiceWrapper around the ApiClient resolved from the Koin scope. Being an object,
 * this factory is one shared instance, and each call still constructs a new wrapper.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.internal.Lambda
import mz.ApiServiceWrapper
import org.koin.core.parameter.ParametersHolder
import rr.ApiClient
import org.koin.core.scope.Scope

internal object ConfigStorageFactory : Lambda<ApiServiceWrapper>(2), Function2<Scope, ParametersHolder, ApiServiceWrapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): ApiServiceWrapper {
        return ApiServiceWrapper(scope.get<ApiClient>())
    }
}
