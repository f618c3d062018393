/*
 * Builds a CatalogueData from eleven dependencies that it resolves from the given DiScope, with
 * one typed get call for each. It passes them to the constructor in one fixed positional order.
 * The ParametersHolder argument is never read, so a caller has nothing to supply. The object has
 * no fields, so every call depends only on the scope it receives.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import jz.CatalogueData
import kotlin.jvm.internal.Lambda
import nz.ApiDataSource
import nz.BrandStore
import nz.CategoryStore
import nz.FilterMapper
import nz.FilterParams
import nz.FilterValidator
import nz.SortStore
import os.RemoteConfig
import ql.ParametersHolder
import rm.Analytics
import rr.ApiClient
import rr.UserRepository
import tl.DiScope

object CatalogueDataDefinition : Lambda<CatalogueData>(2), Function2<DiScope, ParametersHolder, CatalogueData> {
    override fun invoke(scope: DiScope, params: ParametersHolder): CatalogueData {
        val userRepository = scope.get<UserRepository>()
        val apiClient = scope.get<ApiClient>()
        val remoteConfig = scope.get<RemoteConfig>()
        val streamOfParamsSet = scope.get<FilterParams>()
        val decoratorOfParams = scope.get<FilterMapper>()
        val filterChildValidator = scope.get<FilterValidator>()
        val streamOfSortData = scope.get<SortStore>()
        val streamOfBrands = scope.get<BrandStore>()
        val streamOfCategory = scope.get<CategoryStore>()
        val filterRepository = scope.get<ApiDataSource>()
        val analytics = scope.get<Analytics>()

        // Arguments are positional, so this order has to follow the CatalogueData constructor's
        // parameter list exactly.
        return CatalogueData(
            userRepository,
            apiClient,
            remoteConfig,
            streamOfParamsSet,
            decoratorOfParams,
            filterChildValidator,
            streamOfSortData,
            streamOfBrands,
            streamOfCategory,
            filterRepository,
            analytics
        )
    }

}
