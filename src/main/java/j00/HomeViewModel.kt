package j00

import androidx.lifecycle.ViewModel
import hr.App
import os.RemoteConfig
import rm.Analytics
import rr.ApiClient
import rr.CartRepository
import rr.CommonRepository
import rr.PersonalPromoCodeRepository
import rr.UserRepository
import wi.CityViewModel

/** The legacy home's model, as its Koin lambda (MainScreenRouterFactory) builds it (no caller reads a member). */
class HomeViewModel(
    private val app: App,
    private val cartRepository: CartRepository,
    private val commonRepository: CommonRepository,
    private val apiClient: ApiClient,
    private val userRepository: UserRepository,
    private val promoCodeRepository: PersonalPromoCodeRepository,
    private val analytics: Analytics,
    private val remoteConfig: RemoteConfig,
    private val cityViewModel: CityViewModel,
) : ViewModel()
