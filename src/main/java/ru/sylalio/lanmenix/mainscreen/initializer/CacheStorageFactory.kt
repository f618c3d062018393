/*
 * Wraps the ApiClient resolved from the Koin scope in a new ApiService on each invocation; the
 * parameters holder is ignored, so callers pass nothing.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.internal.Lambda
import mz.ApiService
import org.koin.core.parameter.ParametersHolder
import rr.ApiClient
import org.koin.core.scope.Scope

internal object CacheStorageFactory : Lambda<ApiService>(2), Function2<Scope, ParametersHolder, ApiService> {
    override fun invoke(scope: Scope, params: ParametersHolder): ApiService {
        return ApiService(scope.get<ApiClient>())
    }
}
