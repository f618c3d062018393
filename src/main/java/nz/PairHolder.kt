package nz

import rr.ApiClient
import rr.CartRepository

/** The API client and cart pair, as its Koin lambda (PairSingleDefinition) builds it (no caller reads a member). */
class PairHolder(
    private val apiClient: ApiClient,
    private val cartRepository: CartRepository,
)
