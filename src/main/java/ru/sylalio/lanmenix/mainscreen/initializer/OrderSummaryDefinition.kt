/*
 * Builds an OrderSummary from the user, common and personal promo-code repositories plus the API
 * client. All four are resolved from the Koin scope by type, and the parameters are unused.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import az.OrderSummary
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import rr.ApiClient
import rr.CommonRepository
import rr.PersonalPromoCodeRepository
import rr.UserRepository
import org.koin.core.scope.Scope

object OrderSummaryDefinition : Lambda<OrderSummary>(2), Function2<Scope, ParametersHolder, OrderSummary> {
    override fun invoke(scope: Scope, params: ParametersHolder): OrderSummary {
        val userRepository = scope.get<UserRepository>()
        val commonRepository = scope.get<CommonRepository>()
        val promoCodeRepository = scope.get<PersonalPromoCodeRepository>()
        val apiClient = scope.get<ApiClient>()
        // Positional order is user, common, promo-code, then API client. It must stay in step with
        // the OrderSummary constructor.
        return OrderSummary(
            userRepository,
            commonRepository,
            promoCodeRepository,
            apiClient
        )
    }
}
