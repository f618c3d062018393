package ru.sylalio.lanmenix.mainscreen.initializer

import kotlin.jvm.internal.Lambda
import mz.ApiService
import org.koin.core.parameter.ParametersHolder
import rr.ApiClient
import tl.DiScope

/**
 * Builds a new ApiService per call from the scope's ApiClient, and the parameters holder is
 * ignored.
 */
internal object CacheStorageFactory : Lambda<ApiService>(2), Function2<DiScope, ParametersHolder, ApiService> {
    override fun invoke(scope: DiScope, params: ParametersHolder): ApiService {
        return ApiService(scope.get<ApiClient>())
    }
}
