package az

import rr.ApiClient
import rr.CommonRepository
import rr.PersonalPromoCodeRepository
import rr.UserRepository

/** An order's summary holder, as its Koin lambda (OrderSummaryDefinition) builds it (no caller reads a member). */
class OrderSummary(
    private val userRepository: UserRepository,
    private val commonRepository: CommonRepository,
    private val promoCodeRepository: PersonalPromoCodeRepository,
    private val apiClient: ApiClient,
)
