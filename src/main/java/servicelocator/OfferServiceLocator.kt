package servicelocator

import app.config.RemoteConfig
import app.pelsara.UserRepository
import app.prefs.PreferencesClient
import app.recommendation.AltCaller
import app.recommendation.Caller
import app.recommendation2.RecommendationSlot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import locator.ServiceLocator2
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * The screens' "buy together" offers (SpecialsStartupModule binds it under the ScreenTag name): the
 * recommendations of the category VMT slot, asked for a signed-in user through [caller] and for a
 * guest through [altCaller]; a failed request keeps the offers loaded before.
 */
class OfferServiceLocator(
    private val remoteConfig: RemoteConfig,
    private val userRepository: UserRepository,
    private val preferencesClient: PreferencesClient,
    private val caller: Caller,
    private val altCaller: AltCaller,
) : ServiceLocator2 {

    private val offers = MutableStateFlow<List<OfferRepo>>(emptyList())

    fun defaultSlot(): RecommendationSlot = RecommendationSlot.CATEGORY_VMT

    override suspend fun load() {
        val slot = defaultSlot()
        runCatching { if (userRepository.isAuthorized()) caller(slot) else altCaller(slot) }
            .onSuccess { offers.value = it }
    }

    override fun getOffersFlow(): StateFlow<List<OfferRepo>> = offers.asStateFlow()

    override fun getNeonEventName(): RecommendationSlot = defaultSlot()
}
