/*
 * Wraps the ApiClient resolved from the Koin scope in a new ApiClientWrapper on every invocation;
 * the parameters holder is not consulted.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.internal.Lambda
import mz.ApiClientWrapper
import org.koin.core.parameter.ParametersHolder
import rr.ApiClient
import org.koin.core.scope.Scope

internal object SessionStorageFactory : Lambda<ApiClientWrapper>(2), Function2<Scope, ParametersHolder, ApiClientWrapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): ApiClientWrapper {
        return ApiClientWrapper(scope.get<ApiClient>())
    }
}
