/*
 * Gathers what an offer listing uses from several repositories (region, fast-delivery address and
 * state, authorisation, cart contents and remote-config settings) and posts items to the cart. Two
 * user flags, bonus shown and adult confirmed, live in state flows seeded from UserRepository at
 * construction. Only markBonusShown and confirmAdult change them, and both only raise them to
 * true. bonusCoinsFlow follows the cart's state, while getListingConfig reads remote config afresh
 * on each call.
 */
package app.catalogue.offer

import app.cart.CartRepository
import app.cart.model.CartItem
import app.config.FeatureFlagChecker
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.meta.offers.FrcSettings
import app.pickuppoints.cache.FastDeliveryRepo
import app.region.Region
import app.pelsara.UserRepository
import app.user.model.SavedAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings

class ListingViewModel(
    private val repoFastDelivery: FastDeliveryRepo,
    private val repoUser: UserRepository,
    private val repoCart: CartRepository,
    private val repoRegions: RegionRepository,
    private val frc: RemoteConfig
) {

    /**
     * It has no initializer, so the init block must assign it; Kotlin runs initializers and init
     * blocks in source order.
     */
    val bonusCoinsFlow: Flow<List<CartItem>>

    /**
     * Seeded once from storage; writes to storage made elsewhere are not reflected here.
     */
    private val bonusShownState = MutableStateFlow(repoUser.isBonusShown())
    val bonusShownFlow: StateFlow<Boolean> = bonusShownState.asStateFlow()

    /** The user's adult confirmation: seeded from the stored flag once, at construction; set by [confirmAdult]. */
    private val adultState = MutableStateFlow(repoUser.isAdult())
    val adultConfirmed: StateFlow<Boolean> = adultState.asStateFlow()

    init {
        // Each cart state (what a cart update carries) emits its item list.
        bonusCoinsFlow = repoCart.cartState
            .map {
                it.cartItems
            }
    }


    /**
     * Fixed defaults, not read from remote config.
     */
    val bonusSettings: OfferBonusCoinsSettings = OfferBonusCoinsSettings.defaultSettings

    fun getRegionInfo(): Region? {
        return repoRegions.getCurrentRegion()
    }

    fun getFastDeliveryState(): SavedAddress? {
        return repoFastDelivery.getAddress()
    }

    fun isFastDeliveryEnabled(): Boolean {
        return repoFastDelivery.isEnabled()
    }

    /**
     * Returns true only when posting the one-item list returns Success of any value type; any
     * other result gives false.
     */
    suspend fun refreshRenrino(
        drugId: Int,
        drugPrice: Double,
        quantity: Int,
        buttonType: ButtonType,
        eventSource: EventSource
    ): Boolean {
        // The cart's post adds the quantity on top of the stored amount, as an add-to-cart tap does; the price,
        // button type and sources have no member that takes them.
        return repoCart.postCartItems(listOf(PostCartItemApi(id = drugId, amount = quantity))) is Success<*>
    }

    fun isUserAuthorized(): Boolean {
        return repoUser.isAuthorized()
    }

    fun markBonusShown() {
        // The flow is set before storage so collectors react at once; nothing here sets it back to
        // false.
        bonusShownState.value = true
        repoUser.setBonusShown()
    }

    fun confirmAdult() {
        adultState.value = true
        repoUser.confirmAdult()
    }

    fun showAnalogueSheet(showAction: () -> Unit) {
        // The sheet shows only while the remote flag is on and the stored flag is unset. The flag
        // is saved after showAction returns, so a throwing showAction leaves it unset.
        if (frc.getBoolean(RemoteConfigKey.RC_IS_BOTTOMSHEET_ANALOG_LISTING_SHOWN_IN_STOCK) && !repoUser.isAnalogBottomSheetShown()) {
            showAction.invoke()
            repoUser.setAnalogBottomSheetShown(true)
        }
    }


    fun getListingConfig(): FrcSettings {
        return FrcSettings(
            isAnalogState = frc.getBoolean(RemoteConfigKey.RC_IS_RENRINO_SHOW),
            isDeliveryDateShown = frc.getLong(RemoteConfigKey.RC_DELIVERY_DATE_IN_LISTINGS) == 1L,
            isExpLabelEnabled = frc.getBoolean(RemoteConfigKey.RC_EXP_LABEL_IN_LISTING_ENABLED),
            isErDeliveryEnabled = frc.getBoolean(RemoteConfigKey.RC_IS_ER_DELIVERY_ENABLED),
            isShowInstallmentDrugs = frc.getBoolean(RemoteConfigKey.RC_IS_INSTALLMENT_AVAILABLE),
            isUserOnlineDeliveryEnabled = frc.getBoolean(RemoteConfigKey.RC_SHOW_WOW_REMAINS_LISTING),
            offerSpasiboEarnShow = FeatureFlagChecker.isEnabled(
                RemoteConfigKey.RC_OFFER_SPASIBO_EARN_SHOW, frc
            )
        )
    }
}
