/*
 * Drives one offer screen. It loads an offer by id, choosing between two loaders by a flag read
 * through frc, or by EAN, then spreads the first loaded offer across LiveData and SharedFlow
 * streams for price, status, favourite, pictures, cart count and one-shot events. Cart taps change
 * the local count first (handlePreorder or decrement), then updateCartState rebuilds price text
 * and status, then handleBuyClick sends that count to cartRepo and settles the count or price on
 * the result. Every value written to _status runs applyStatus, which picks priceLabelState from
 * needToNotify and _cartCount, so both must be current before status changes. A notify request
 * from a user who isn't signed in parks the EAN in pendingEan until a later loadOffer finds the
 * user authorized with a phone.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer

import android.os.CountDownTimer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import analytics.Analytics
import app.App
import eu.BuyButtonType
import deeplinks.UrlBuilder
import urls.UrlDomain
import urls.UrlParams
import favourites.FavouritesDataSource
import linktypes.FlowType
import app.ui.formatPrice
import imageloading.ImageLoader
import interactor.FeatureFlags
import sv.CartCoordinator
import neon.AnalyticsTracker
import neon.EventDataHolder
import app.recommendation2.CartProductInfoLoader as CartAction
import neonpages.PageResolver
import offers.OfferGroupKey
import params.AnalyticsParam as EventParam
import params.ViewItemEvent
import remoteconfig.RemoteConfig
import remoteconfig.RemoteFlag
import repository.ApiClient
import repository.CartRepo
import repository.CatalogueRepo
import repository.CommonRepository
import app.pickuppoints.cache.FastDeliveryRepo as FastDeliveryRepository
import repository.LocalCache
import repository.UserRepository
import tracking.ProductEvent
import tracking.ProductEventExtra
import usecase.CheckoutBundle
import usecase.DeliveryBundle
import usecase.PaymentBundle
import utils.Event
import utils.NotificationUtils
import utils.TripleEvent

import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import ru.sylalio.lanmenix.core.data.model.AnalogueAnalyticsRepo
import ru.sylalio.lanmenix.core.data.model.CartItemRepo
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo
import ru.sylalio.lanmenix.core.data.model.offer.installment.OfferInstallmentRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import ru.sylalio.lanmenix.designsystem.PriceLabelState
import ru.sylalio.lanmenix.designsystem.offerlist.LanmenixPromoLabelView
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.models.OfferScreenArgs
import ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.models.OfferViewState

/**
 * getPreviousPage and getLastPage, fed to PageResolver.resolve by the cart and favourite handlers,
 * are not declared in this class and come from the EventDataHolder delegation.
 */
class OfferViewModel(
    internal val screenArgs: OfferScreenArgs,
    private val application: App,
    private val idOfferLoader: DeliveryBundle,
    private val eanOfferLoader: CheckoutBundle,
    private val expiredOfferLoader: PaymentBundle,
    private val catalogueRepo: CatalogueRepo,
    private val cartRepo: CartRepo,
    private val orderRepo: ApiClient,
    internal val commonRepo: CommonRepository,
    private val favouritesSource: FavouritesDataSource,
    private val userRepo: UserRepository,
    private val neonTracker: AnalyticsTracker,
    private val chatRepo: LocalCache,
    private val logger: CartCoordinator,
    private val fastDeliveryRepo: FastDeliveryRepository,
    private val frc: RemoteConfig,
    private val offerInteractor: FeatureFlags,
    val analytics: Analytics,
    private val imageLoader: ImageLoader,
    eventDataHolder: EventDataHolder,
) : ViewModel(),
    LifecycleObserver,
    EventDataHolder by eventDataHolder {

    companion object

    /**
     * Makes trackShare send its event at most once per ViewModel; it flips only when an offer was
     * present.
     */
    private var shareUsed = false
    /**
     * Whether this offer's EAN has an availability subscription. applyOffer seeds it from
     * catalogueRepo and changeNotifyState flips it; applyStatus reads it to choose Subscribed or
     * Unsubscribed for an unavailable offer.
     */
    private var needToNotify = false

    // the view-item event is sent only for the first loaded offer
    private var isFirstView = true

    private val _cartItems = MutableLiveData<List<CartItemRepo>>()
    private val cartItems: LiveData<List<CartItemRepo>> = _cartItems

    /**
     * The amount of this offer shown as in the cart. It is changed before the cart request and
     * corrected after a failure, and most writes also push the same number to
     * offerInteractor.cartAmountFlow.
     */
    private val _cartCount = MutableLiveData(0)
    private val cartCount: LiveData<Int> = _cartCount

    /**
     * A MutableSharedFlow with no replay, so a message emitted while nothing collects is lost.
     */
    private val _preorderMessage = MutableSharedFlow<Event<String>>()
    val preorderMessage: SharedFlow<Event<String>> = _preorderMessage.asSharedFlow()

    private val _offer = MutableLiveData<OfferRepo>()
    val offer: LiveData<OfferRepo> = _offer

    /**
     * Written only by emitOfferState, together with the OfferViewState sent to offerStateFlow.
     */
    private val _shortOffersMap = MutableLiveData<Map<OfferGroupKey, List<OfferRepo>>>()
    private val shortOffersMap: LiveData<Map<OfferGroupKey, List<OfferRepo>>> = _shortOffersMap

    /**
     * Starts true, so a spinner can show until the first load finishes either way; onStop sets it
     * true again.
     */
    private val _isLoading = MutableLiveData(true)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _isError = MutableLiveData(false)
    val isError: LiveData<Boolean> = _isError

    private val _price = MutableLiveData("")
    val price: LiveData<String> = _price

    private val _oldPrice = MutableLiveData("")
    val oldPrice: LiveData<String> = _oldPrice

    private val _promoLabel = MutableLiveData<LanmenixPromoLabelView.PromoLabelState>()
    val promoLabel: LiveData<LanmenixPromoLabelView.PromoLabelState> = _promoLabel

    private val _isOldPriceVisible = MutableLiveData(false)
    val isOldPriceVisible: LiveData<Boolean> = _isOldPriceVisible

    private val _isContentVisible = MutableLiveData(false)
    val isContentVisible: LiveData<Boolean> = _isContentVisible

    private val _discountPercent = MutableLiveData(0)
    private var discountPercent: LiveData<Int> = _discountPercent

    /**
     * Set by mutableMaxCount to amount < availableCount. For example 3 in the cart with 3
     * available gives false, and with no offer loaded the available count is read as 0, so it is
     * false too.
     */
    val canIncrement = MutableLiveData(true)

    private val isHasRenrino = MediatorLiveData<Boolean>().apply {
        addSource(offer) { value = (it.renrino?.count ?: 0) > 0 }
    }

    private val _ratingEvent = MutableLiveData<Event<Pair<Int, String>>>()
    val ratingEvent: LiveData<Event<Pair<Int, String>>> = _ratingEvent

    private val _isInstallmentAvailable = MutableLiveData(false)
    var isInstallmentAvailable: LiveData<Boolean> = _isInstallmentAvailable
        private set

    private val _installmentEvent = MutableLiveData<Event<OfferInstallmentRepo?>>()
    val installmentEvent: LiveData<Event<OfferInstallmentRepo?>> = _installmentEvent

    private val _authRequiredEvent = MutableLiveData<Event<Unit>>()
    val authRequiredEvent: LiveData<Event<Unit>> = _authRequiredEvent

    private val _ingredientEvent = MutableLiveData<Event<Int>>()
    val ingredientEvent: LiveData<Event<Int>> = _ingredientEvent

    private val _isChatAvailable = MutableLiveData(false)
    val isChatAvailable: LiveData<Boolean> = _isChatAvailable

    private val _chatCount = MutableLiveData<Int>()
    val chatCount: LiveData<Int> = _chatCount

    /** The installment count a collector posts (OfferCountCollector). */
    val installmentFlagLive = MutableLiveData<Int>()

    private val _openChatEvent = MutableLiveData<Event<Unit>>()
    val openChatEvent: LiveData<Event<Unit>> = _openChatEvent

    /**
     * The EAN waiting for sign-in after an unauthorized notify tap. An empty string means nothing
     * is pending; processPendingEan consumes it and clears it.
     */
    private var pendingEan: String = ""

    /** The id of the offer set as the card's main one (setMainOffer), one event each time. */
    val analogueFlagData = MutableSharedFlow<events.Event<Int>>()

    private val _redirectFailedEvent = MutableSharedFlow<Event<Unit>>()
    val redirectFailedEvent: SharedFlow<Event<Unit>> = _redirectFailedEvent.asSharedFlow()

    /**
     * Initializers run in declaration order, so this block can only touch properties declared
     * above it; isContentVisible is backed by _isContentVisible.
     */
    init {
        (isContentVisible as MutableLiveData<Boolean>).value = true
    }

    private val _selectedTab = MutableLiveData<TabLayout.Tab>()
    val selectedTab: LiveData<TabLayout.Tab> = _selectedTab

    private val _scrollState = MutableLiveData<Pair<Int, Int>>()
    val scrollState: LiveData<Pair<Int, Int>> = _scrollState

    private val _priceLabelState = MutableLiveData<PriceLabelState>()
    val priceLabelState: LiveData<PriceLabelState> = _priceLabelState

    /**
     * Carries the offer, the amount cartRepo currently holds and the newly requested amount.
     * handlePreorder posts it before the server update, so the two numbers can differ.
     */
    private val _cartChange = MutableLiveData<TripleEvent<OfferRepo?, Int, Int>>()
    val cartChange: LiveData<TripleEvent<OfferRepo?, Int, Int>> = _cartChange

    private val _phoneRequired = MutableLiveData<Unit>()
    val phoneRequired: LiveData<Unit> = _phoneRequired

    private val _redirectEan = MutableLiveData<String>()
    val redirectEan: LiveData<String> = _redirectEan

    private val _notifySubscribedEvent = MutableLiveData<Event<Unit>>()
    val notifySubscribedEvent: LiveData<Event<Unit>> = _notifySubscribedEvent

    private val _cartUpdated = MutableLiveData<Unit>()
    val cartUpdated: LiveData<Unit> = _cartUpdated

    /**
     * userClick is true only when setFavorite posts a user toggle; syncs with stored state in
     * applyOffer and loadOffer post false.
     */
    private val _favoriteState = MutableLiveData(FavoriteState(false, false))
    val favoriteState: LiveData<FavoriteState> = _favoriteState

    private val _analogChannel = MutableSharedFlow<Event<Int>>()
    val analogChannel: SharedFlow<Event<Int>> = _analogChannel.asSharedFlow()

    /**
     * The class observes its own LiveData with observeForever, so every assignment, even an equal
     * value, runs applyStatus and logs the favourites button_shown_v2 event. setValue calls the
     * observer at once, before the assigning line returns.
     */
    private val _status = MutableLiveData<Pair<String, Int>>().apply {
        observeForever { status ->
            applyStatus(status)
            analytics.logEvent("favourites", arrayOf(EventParam("button_shown_v2")), force = true)
        }
    }
    val status: LiveData<Pair<String, Int>> = _status

    /**
     * False only when the status string equals the NOT_AVAILABLE value; it has no value until a
     * status is first set.
     */
    val isAvailable: LiveData<Boolean> = status.map { it.first != OfferStatus.NOT_AVAILABLE.value }

    private val _pictures = MutableLiveData<ImagesState>()
    val pictures: LiveData<ImagesState> = _pictures

    private val _offerData = MutableLiveData<OfferRepo>()
    val offerData: LiveData<OfferRepo> = _offerData

    private val _adultOffer = MutableLiveData<Event<Unit>>()
    val adultOffer: LiveData<Event<Unit>> = _adultOffer

    private val _isFastDeliveryAvailable = MutableLiveData(false)
    val isFastDeliveryAvailable: LiveData<Boolean> = _isFastDeliveryAvailable

    private val _isOfferLoaded = MutableLiveData(false)
    val isOfferLoaded: LiveData<Boolean> = _isOfferLoaded

    private val _analogueOfferEvent = MutableLiveData<Event<OfferRepo>>()
    val analogueOfferEvent: LiveData<Event<OfferRepo>> = _analogueOfferEvent

    /**
     * Looks up this offer in cartRepo.getCartItems; no matching entry gives 0, which is both
     * stored and emitted.
     */
    private fun updateCartAmount() {
        val amount = cartRepo.getCartItems().firstOrNull { it.id == _offer.value?.id }?.amount ?: 0
        _cartCount.value = amount
        offerInteractor.cartAmountFlow.tryEmit(amount)
    }

    private fun markLoaded() {
        _isOfferLoaded.value = true
    }

    /**
     * Spreads one loaded offer into the screen state. _offer is set first because
     * updateCartAmount, updateCartState, checkAdultRestriction and mutableMaxCount all read it.
     * needToNotify is read before updateCartState so the label chosen through _status is right,
     * and updateCartAmount runs before the fast-delivery check and mutableMaxCount, which read
     * _cartCount.
     */
    private fun applyOffer(offerRepo: OfferRepo) {
        _offer.value = offerRepo
        _isInstallmentAvailable.value = frc.getBoolean(RemoteFlag.RC_IS_INSTALLMENT_AVAILABLE) &&
            offerRepo.installment.isOfferInstallmentAvailable
        // Truncated to a whole number, so an old price of 199.9 shows as "199".
        _oldPrice.value = offerRepo.oldPrice.toInt().toString()
        // Example: old price 250 and price 200 on a non-gift offer is visible, while an old price
        // of 0, or one equal to the price, hides it.
        _isOldPriceVisible.value = !offerRepo.isOfferGift && offerRepo.oldPrice > offerRepo.price && offerRepo.oldPrice > 0.0
        needToNotify = catalogueRepo.isNotifySubscribed(offerRepo.ean)
        val isFavourite = favouritesSource.isFavourite(offerRepo.id)
        // Posts only on a change, with userClick false to mark a sync rather than a tap.
        if (_favoriteState.value?.favorite != isFavourite) {
            _favoriteState.postValue(FavoriteState(isFavourite, false))
        }
        updateCartAmount()
        updateCartState()
        markLoaded()
        checkAdultRestriction()
        // postValue delivers later on the main thread, so the value cannot be read back right
        // after this call.
        _isFastDeliveryAvailable.postValue(
            fastDeliveryRepo.isEnabled() && offerRepo.isFastDeliveryAvailable(_cartCount.value ?: 0)
        )
        _pictures.value = ImagesState(offerRepo.pictures, offerRepo.adultsOnly)
        // Inactive offers skip this block, so promoLabel keeps whatever it held before.
        if (offerRepo.active) {
            // The short title of the first bonuses special, or an empty string when there is none.
            val specialShort = offerRepo.specials?.firstOrNull { it.isBonusesSpecial() }?.shortTitle ?: ""
            _promoLabel.value = LanmenixPromoLabelView.PromoLabelState.from(
                LanmenixPromoLabelView.PromoLabelData(
                    offerRepo.isContextOffer,
                    offerRepo.gift.isNotBlank(),
                    specialShort,
                    offerRepo.hasDiscount,
                    offerRepo.isVMT,
                )
            )
        }
        _offerData.value = offerRepo
        _cartItems.value = cartRepo.getCachedCartItems()
        _cartUpdated.value = Unit
        _isChatAvailable.value = frc.getBoolean(RemoteFlag.RC_PHARMA_CHAT_ENABLED)
        mutableMaxCount()
        // The status is taken with an amount of 0, that is, without counting the cart.
        val notInStock = offerRepo.getStatus(0) == OfferStatus.NOT_AVAILABLE
        val hasRenrino = (offerRepo.renrino?.count ?: 0) > 0
        val renrinoEnabled = frc.getBoolean(RemoteFlag.RC_IS_BOTTOMSHEET_ANALOG_OFFER_SHOWN_NOT_IN_STOCK)
        // The analogue sheet needs all three: out of stock, at least one renrino and the flag. The
        // event then fires 4000 ms later; ticks are ignored and onFinish sets the value inside
        // viewModelScope.launch.
        if (notInStock && hasRenrino && renrinoEnabled) {
            object : CountDownTimer(4000L, 1000L) {
                override fun onFinish() {
                    viewModelScope.launch {
                        _analogueOfferEvent.value = Event(offerRepo)
                    }
                }

                override fun onTick(millisUntilFinished: Long) {}
            }.start()
        }
    }

    /**
     * Compares the current _cartCount with the offer's availableCount; callers must update the
     * count first.
     */
    private fun mutableMaxCount() {
        val amount = cartCount.value ?: 0
        val availableCount = offer.value?.availableCount ?: 0
        canIncrement.value = amount < availableCount
    }

    /**
     * Suspends until offerStateFlow accepts the emission, so handleSuccess goes on only after
     * that.
     */
    private suspend fun emitOfferState(offer: OfferRepo, innerShortOffersMap: Map<OfferGroupKey, List<OfferRepo>>) {
        _shortOffersMap.value = innerShortOffersMap
        offerInteractor.offerStateFlow.emit(OfferViewState(offer, innerShortOffersMap))
    }

    /**
     * The EAN is always saved locally. The server subscription is sent only when app notifications
     * are enabled; otherwise the EAN is handed to observers of redirectEan instead.
     */
    private fun processEan(ean: String) {
        catalogueRepo.saveNotifyEan(ean)
        if (NotificationUtils.areNotificationsEnabled(application.getApplicationContext())) {
            sendNotifyOfferAvailabilityToServer(ean, true)
        } else {
            _redirectEan.value = ean
        }
    }

    /**
     * Sends the already-changed _cartCount to cartRepo.updateCartItem, so callers must set the new
     * count before calling. A Failure restores the count from the cached cart, and a Success
     * rebuilds price and status from the returned amount and price. Any other result leaves
     * _isLoading as posted.
     */
    private fun handleBuyClick(buttonType: BuyButtonType) {
        _isLoading.postValue(true)
        viewModelScope.launch {
            val item = offer.value ?: return@launch
            // Analytics for renrino are saved only when the screen was opened from the renrino
            // list.
            if (screenArgs.source == Source.OFFER_RENRINO) {
                analytics.logEvent(
                    "renrino_listing",
                    arrayOf(EventParam("button_buy_clicked", item.name)),
                    force = true,
                )
                cartRepo.saveAnalogueAnalytics(AnalogueAnalyticsRepo(item.id))
            }
            val res = cartRepo.updateCartItem(
                item.id,
                item.price,
                _cartCount.value ?: 0,
                buttonType,
                EventSource.ProductOfferMain(item.price),
                Source.PRODUCT,
                item.isVMT,
                item.isSTM,
            )
            when (res) {
                is Failure -> {
                    _isLoading.value = false
                    val existing = cartRepo.getCachedCartItems().firstOrNull { it.id == item.id }
                    // Reverts the change made before the request; an offer missing from the cached
                    // cart falls back to 0.
                    _cartCount.value = if (existing != null) existing.amount else 0
                    offerInteractor.cartAmountFlow.tryEmit(existing?.amount ?: 0)
                    updateCartState()
                }
                is Success -> {
                    _isLoading.value = false
                    // The returned amount and price take priority, but a returned amount of 0 is
                    // treated as not given, so updateCartState then reads the amount from
                    // cartRepo.
                    updateCartState(
                        res.value.amount,
                        res.value.price,
                    )
                    // Runs after the success path so the increment limit matches the confirmed
                    // amount.
                    mutableMaxCount()
                    // The renrino sheet is considered at most once per user, on the main buy
                    // button only; the shown flag is set even when the sheet itself is not
                    // emitted.
                    if (buttonType == BuyButtonType.BUTTON && !userRepo.isRenrinoSheetShown()) {
                        offer.value?.id?.let { id ->
                            if ((offer.value?.renrino?.count ?: 0) > 0 &&
                                frc.getBoolean(RemoteFlag.RC_IS_BOTTOMSHEET_ANALOG_OFFER_SHOWN_IN_STOCK)
                            ) {
                                _analogChannel.emit(Event(id))
                            }
                            userRepo.setRenrinoSheetShown(true)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Emits an empty list so offersFlow collectors drop any earlier offers; deeplink failure
     * logging happens only for external-link opens.
     */
    private suspend fun handleError(offerId: Int) {
        _isLoading.value = false
        _isError.value = true
        offerInteractor.offersFlow.emit(emptyList())
        logDeeplinkEventForFailure(offerId)
    }

    /**
     * Asks offer.increment for the count plus one, for example 2 becomes 3. It gets back the
     * amount it accepted and an optional message, and with no offer loaded the result is (0, "").
     * The accepted amount becomes _cartCount; a non-blank message goes to preorderMessage.
     */
    private fun handlePreorder() {
        val result = offer.value?.increment((cartCount.value ?: 0) + 1, application.getApplicationContext())
            ?: Pair(0, "")
        _cartCount.value = result.first
        offerInteractor.cartAmountFlow.tryEmit(result.first)
        if (result.second.isNotBlank()) {
            viewModelScope.launch { _preorderMessage.emit(Event(result.second)) }
        }
        val found = cartRepo.getCartItems().firstOrNull { it.id == offer.value?.id }
        val cartAmount = found?.amount ?: 0
        _cartChange.value = TripleEvent(Triple(offer.value, cartAmount, result.first))
    }

    /**
     * Uses only the first OfferViewState as the main offer, so the list must not be empty. The
     * callers keep this rule: the expired path checks isNotEmpty first, and the id and EAN paths
     * wrap one result in listOf.
     */
    private suspend fun handleSuccess(offers: List<OfferViewState>) {
        val mainOffer = offers.first().offer
        val innerShortOffersMap = offers.first().innerShortOffersMap
        _isError.value = false
        _isLoading.value = false
        // applyOffer runs before the state and list flows emit, so collectors find _offer already
        // set; logViewItem fires only for the first success.
        applyOffer(mainOffer)
        emitOfferState(mainOffer, innerShortOffersMap)
        offerInteractor.offersFlow.emit(offers)
        logViewItem(mainOffer)
        logDeeplinkEventForSuccess(mainOffer.id)
    }

    /**
     * Collects the unread count into _chatCount until viewModelScope is cancelled.
     */
    private fun initChatWithPharmacist() {
        viewModelScope.launch {
            chatRepo.getUnreadCountFlow().collect { count ->
                _chatCount.value = count
            }
        }
    }

    /**
     * A failure passes 0 as the offer id, so an external-link failure log would carry id 0.
     */
    internal suspend fun loadOfferByEan(ean: String) {
        eanOfferLoader.load(ean)
            .onSuccess { handleSuccess(listOf(it)) }
            .onFailure { handleError(0) }
    }

    /** The offer [id] through the expired-offers loader (which also returns ended offers); none found is an error. */
    internal suspend fun loadExpiredOffer(id: Int) {
        expiredOfferLoader.load(id)
            .onSuccess { if (it.isNotEmpty()) handleSuccess(it) else handleError(id) }
            .onFailure { handleError(id) }
    }

    /**
     * The RC_IS_EXPIRATION_BLOCK_SHOWN flag picks the expired-offers loader, where an empty list
     * counts as an error, or the plain id loader, which yields a single offer.
     */
    internal suspend fun loadOfferById(offerId: Int) {
        if (frc.getBoolean(RemoteFlag.RC_IS_EXPIRATION_BLOCK_SHOWN)) {
            expiredOfferLoader.load(offerId)
                .onSuccess {
                    if (it.isNotEmpty()) {
                        handleSuccess(it)
                    } else {
                        handleError(offerId)
                    }
                }
                .onFailure { handleError(offerId) }
        } else {
            idOfferLoader.load(offerId)
                .onSuccess { handleSuccess(listOf(it)) }
                .onFailure { handleError(offerId) }
        }
    }

    /**
     * Acts only for external-link opens: it logs redirect_failed with an offer URL built from the
     * id, then emits one redirectFailedEvent.
     */
    private fun logDeeplinkEventForFailure(offerId: Int) {
        if (screenArgs.source != Source.EXTERNAL_LINK) return
        val url = UrlBuilder.build(
            UrlDomain.LANMENIX,
            flowType = FlowType.OFFER,
            params = UrlParams(mapOf("id" to offerId.toString())),
        ).toString()
        analytics.logEvent("redirect_failed", arrayOf(EventParam("product_offer", url)), force = true)
        viewModelScope.launch {
            _redirectFailedEvent.emit(Event(Unit))
        }
    }

    /**
     * Unlike the failure log, this one also needs a positive id, so a load by EAN with id 0 logs
     * nothing.
     */
    private fun logDeeplinkEventForSuccess(offerId: Int) {
        if (screenArgs.source == Source.EXTERNAL_LINK && offerId > 0) {
            val url = UrlBuilder.build(
                UrlDomain.LANMENIX,
                flowType = FlowType.OFFER,
                params = UrlParams(mapOf("id" to offerId.toString())),
            ).toString()
            analytics.logEvent("redirect_opened", arrayOf(EventParam("product_offer", url)), force = true)
        }
    }

    /**
     * The order matters: raise the local count, refresh price and status from it, then send that
     * count to the cart.
     */
    private fun onCartButtonClick(buttonType: BuyButtonType) {
        handlePreorder()
        updateCartState()
        handleBuyClick(buttonType)
    }

    /**
     * The pending EAN stays in place until the user is both authorized and has a phone; only then
     * is it processed and cleared.
     */
    private fun processPendingEan() {
        val user = userRepo.getUser()
        if (pendingEan.isNotEmpty() && user.isAuthorized && user.phone.isNotEmpty()) {
            processEan(pendingEan)
            pendingEan = ""
        }
    }

    /**
     * false always unsubscribes, both locally and on the server, even when no subscription exists.
     * true acts only when not yet subscribed, sets needToNotify at once and then branches on the
     * user: not signed in parks the EAN and asks for auth, signed in with a phone subscribes,
     * signed in without one saves the EAN and asks for a phone.
     */
    private fun changeNotifyState(isNeedToNotify: Boolean) {
        if (!isNeedToNotify) {
            val id = offer.value?.id ?: 0
            analytics.logEvent("unavailable_item", arrayOf(EventParam("unnotify_offer", id)), force = true)
            analytics.logEvent("unavailable_item_unnotify", arrayOf(EventParam("offer", id)), force = true)
            sendNotifyOfferAvailabilityToServer(offer.value?.ean ?: "", false)
            catalogueRepo.removeNotifyEan(offer.value?.ean ?: "")
            needToNotify = false
        } else if (isNeedToNotify && !needToNotify) {
            analytics.logEvent(
                "unavailable_item",
                arrayOf(EventParam("notify_offer", offer.value?.id ?: 0)),
                force = true,
            )
            analytics.logEvent(
                "unavailable_item_notify",
                arrayOf(EventParam("offer", offer.value?.id ?: 0)),
                force = true,
            )
            needToNotify = true
            val user = userRepo.getUser()
            if (!user.isAuthorized) {
                pendingEan = offer.value?.ean ?: ""
                _authRequiredEvent.value = Event(Unit)
            } else if (user.isAuthorized && user.phone.isNotEmpty()) {
                processEan(offer.value?.ean ?: "")
            } else if (user.isAuthorized && user.phone.isEmpty()) {
                // The EAN is saved locally here but not sent to the server.
                catalogueRepo.saveNotifyEan(offer.value?.ean ?: "")
                _phoneRequired.value = Unit
            }
        }
    }

    /**
     * Appends the id only when it is absent, so viewing the same offer again doesn't move it in
     * the list.
     */
    private fun addToRecentlyViewed() {
        val item = _offer.value
        if (item != null) {
            val list = orderRepo.getRecentlyViewedIds().toMutableList()
            if (!list.contains(item.id)) {
                list.add(item.id)
                orderRepo.setRecentlyViewedIds(list)
            }
        }
    }

    /**
     * isFirstView makes this log VIEW_ITEM only for the first offer loaded by this ViewModel, even
     * after reloads.
     */
    private fun logViewItem(mainOffer: OfferRepo) {
        if (isFirstView) {
            analytics.logEcommerce(
                ViewItemEvent(
                    event = Analytics.EcommerceEventType.VIEW_ITEM,
                    offer = mainOffer,
                    fromScreen = screenArgs.source,
                ),
            )
            isFirstView = false
        }
    }

    /**
     * _isLoading stays true while the request runs and is reset in finally. Exceptions are logged
     * and not rethrown, and the subscribed event fires only for a successful subscribe.
     */
    private fun sendNotifyOfferAvailabilityToServer(ean: String, isNotify: Boolean) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                catalogueRepo.sendNotifyOfferAvailability(ean, isNotify)
                if (isNotify) _notifySubscribedEvent.value = Event(Unit)
            } catch (e: Exception) {
                logger.log(LogErrorType.FromException(e))
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * For search opens, the offer is added to recently viewed unless it is adult-only and the user
     * isn't adult. For any source, a non-adult user opening an adult-only offer gets one
     * adultOffer event.
     */
    private fun checkAdultRestriction() {
        val item = _offer.value ?: return
        if (screenArgs.source == Source.SEARCH) {
            if (item.adultsOnly && userRepo.isAdult()) {
                addToRecentlyViewed()
            } else if (!item.adultsOnly) {
                addToRecentlyViewed()
            }
        }
        if (!userRepo.isAdult() && item.adultsOnly) {
            _adultOffer.value = Event(Unit)
        }
    }

    /**
     * For an unavailable offer the label follows needToNotify. Otherwise a positive cart count
     * gives InCart, and zero gives Price with both prices truncated, for example 199.9 and 250.0
     * give Price(199, 250).
     */
    private fun applyStatus(status: Pair<String, Int>) {
        val newState = when {
            status.first == OfferStatus.NOT_AVAILABLE.value -> {
                if (needToNotify) PriceLabelState.Subscribed else PriceLabelState.Unsubscribed
            }
            else -> {
                val countVal = _cartCount.value ?: 0
                if (countVal > 0) PriceLabelState.InCart(_cartCount.value ?: 0)
                else PriceLabelState.Price(
                    offer.value?.price?.toInt() ?: 0,
                    offer.value?.oldPrice?.toInt() ?: 0,
                )
            }
        }
        _priceLabelState.value = newState
    }

    /**
     * The new state is posted with userClick true before it is stored, so the screen updates at
     * once; storage and the favourite tracking event follow in the coroutine.
     */
    fun setFavorite(isFavorite: Boolean) {
        val offerVal = _offer.value ?: return
        _favoriteState.postValue(FavoriteState(isFavorite, true))
        viewModelScope.launch {
            favouritesSource.setFavourite(EventSource.Other, offerVal.id, offerVal.name, isFavorite)
            val (previousPage, lastPage) = PageResolver.resolve(getPreviousPage(), getLastPage())
            neonTracker.sendFavouriteEvent(offerVal.ean, previousPage, lastPage, isFavorite)
            if (isFavorite) {
                analytics.logEvent("favourites", arrayOf(EventParam("product")), force = true)
            }
        }
    }

    /**
     * A 0 argument means "not given". The price is taken from the argument, then the cart item,
     * then the offer, and only a 0 result falls back to offer.getPrice(amount). For example (0,
     * 0.0) with a cart item at 150.0 x 2 formats 150.0 and takes the status for amount 2.
     * _cartCount is not changed here, and applyStatus reads it.
     */
    fun updateCartState(incomeCartAmount: Int = 0, cartPrice: Double = 0.0) {
        val cartItem = cartRepo.getCartItems().firstOrNull { it.id == _offer.value?.id }
        val itemPrice = if (cartPrice > 0.0) cartPrice else cartItem?.price ?: _offer.value?.price ?: 0.0
        val amount = if (incomeCartAmount > 0) incomeCartAmount else cartItem?.amount ?: 0
        val priceText = if (itemPrice > 0.0) {
            formatPrice(application.getApplicationContext(), itemPrice)
        } else {
            _offer.value?.getPrice(amount)?.let { formatPrice(application.getApplicationContext(), it) } ?: ""
        }
        // Only rewrites a list already loaded by applyOffer; with no list yet, it stays null.
        _cartItems.value = _cartItems.value?.map { item ->
            if (item.id == _offer.value?.id) item.copy(amount = amount) else item
        }
        // This assignment runs applyStatus through the observer at once, so _cartCount and
        // needToNotify must already be current.
        _status.value = _offer.value?.getStatus(amount, application.getApplicationContext())
        _price.value = priceText
        _discountPercent.postValue(offer.value?.discountPercent ?: 0)
    }

    /**
     * Resyncs count, price and status from cartRepo, then overwrites the label that applyStatus
     * just chose. This label uses only the amount, so an unavailable offer can still get InCart or
     * Price here.
     */
    fun refreshCartState() {
        val cartItem = cartRepo.getCartItems().firstOrNull { it.id == _offer.value?.id }
        val cartPrice = cartItem?.price ?: 0.0
        val amount = cartItem?.amount ?: 0
        _cartCount.value = amount
        offerInteractor.cartAmountFlow.tryEmit(amount)
        updateCartState(amount, cartPrice)
        _priceLabelState.value = if (amount > 0 && cartItem != null) {
            PriceLabelState.InCart(amount)
        } else {
            PriceLabelState.Price(
                offer.value?.price?.toInt() ?: 0,
                offer.value?.oldPrice?.toInt() ?: 0,
            )
        }
    }

    /**
     * -1 means the id from screenArgs. The favourite check always uses screenArgs.offerId, even
     * when another id is passed. Repositories are cleared and any pending EAN is handled before
     * the load starts.
     */
    fun loadOffer(offerId: Int = -1) {
        offerInteractor.commentsVisibleFlow.tryEmit(frc.getBoolean(RemoteFlag.RC_OFFER_COMMENTS_VISIBLE))
        catalogueRepo.clear()
        commonRepo.clear()
        val isFavourite = favouritesSource.isFavourite(screenArgs.offerId)
        if (_favoriteState.value?.favorite != isFavourite) {
            _favoriteState.postValue(FavoriteState(isFavourite, false))
        }
        processPendingEan()
        viewModelScope.launch {
            loadOfferById(if (offerId != -1) offerId else screenArgs.offerId)
        }
        initChatWithPharmacist()
    }

    fun trackBrandView() {
        val item = offer.value
        if (item != null) {
            analytics.track(ProductEvent(Source.PRODUCT, item.id, item.name, item.price, item.price))
        }
    }

    fun trackShare() {
        if (!shareUsed) {
            val item = offer.value
            if (item != null) {
                shareUsed = true
                analytics.track(ProductEventExtra(Source.PRODUCT, item.id, item.name, item.price, item.price))
            }
        }
    }

    fun generateNeonPageEvent(data: List<String>, from: String, where: String) {
        viewModelScope.launch {
            // An EAN that is not numeric or lies beyond the Int range is passed as null.
            neonTracker.sendPageEvent(data, from, where, offer.value?.ean?.toIntOrNull(), "offer")
        }
    }

    fun onBuyClick() {
        val (previousPage, lastPage) = PageResolver.resolve(getPreviousPage(), getLastPage())
        offer.value?.ean?.let { neonTracker.sendCartEvent(it, previousPage, lastPage, CartAction.ADD.value()) }
        analytics.logEvent("product", arrayOf(EventParam("button_buy", offer.value?.name ?: "")), force = true)
        analytics.logEvent("button_buy", arrayOf(EventParam("offer", offer.value?.id ?: 0)), force = true)
        onCartButtonClick(BuyButtonType.BUTTON)
    }

    /**
     * A missing state counts as favourite, so the toggle then sets false.
     */
    fun onFavoriteClick() {
        setFavorite(!(_favoriteState.value?.favorite ?: true))
    }

    fun onActiveIngredientClick() {
        val item = offer.value
        if (item != null) {
            val offerIngredientId = item.offerIngredientId
            if (offerIngredientId > 0) {
                analytics.logEvent(
                    "analog_from",
                    arrayOf(EventParam("active_ingredient_click", item.id)),
                    force = true,
                )
                _ingredientEvent.value = Event(offerIngredientId)
            }
        }
    }

    /**
     * Asks offer.decrement for one less than the current count; a null count counts as 1, so it
     * asks for 0. With no offer loaded the count becomes null and nothing is emitted to
     * cartAmountFlow.
     */
    fun onMinusClick() {
        val (previousPage, lastPage) = PageResolver.resolve(getPreviousPage(), getLastPage())
        offer.value?.ean?.let { neonTracker.sendCartEvent(it, previousPage, lastPage, CartAction.MINUS.value()) }
        val newCount = offer.value?.decrement((_cartCount.value ?: 1) - 1)
        _cartCount.value = newCount
        if (newCount != null) {
            offerInteractor.cartAmountFlow.tryEmit(newCount)
        }
        updateCartState()
        handleBuyClick(BuyButtonType.MINUS)
        analytics.logEvent("buy", arrayOf(EventParam("product_quantity", offer.value?.name ?: "")), force = true)
    }

    /**
     * The label is set directly, whatever the status observer picked while changeNotifyState ran.
     */
    fun onUnnotifyClick() {
        changeNotifyState(false)
        _priceLabelState.value = PriceLabelState.Unsubscribed
    }

    /**
     * The label becomes Subscribed even in branches that only ask for sign-in or a phone.
     */
    fun onNotifyClick() {
        changeNotifyState(true)
        _priceLabelState.value = PriceLabelState.Subscribed
    }

    fun onPlusClick() {
        val (previousPage, lastPage) = PageResolver.resolve(getPreviousPage(), getLastPage())
        offer.value?.ean?.let { neonTracker.sendCartEvent(it, previousPage, lastPage, CartAction.PLUS.value()) }
        analytics.logEvent("buy", arrayOf(EventParam("product_quantity", offer.value?.name ?: "")), force = true)
        analytics.logEvent("button_buy", arrayOf(EventParam("offer", offer.value?.id ?: 0)), force = true)
        onCartButtonClick(BuyButtonType.PLUS)
    }

    fun onRatingClick() {
        val item = _offer.value
        if (item != null) {
            analytics.logEvent("rating_tab", arrayOf(EventParam("id", item.id.toString())), force = true)
            _ratingEvent.value = Event(Pair(item.reviewsCount, item.ean))
        }
    }

    /**
     * Runs on ON_STOP of the lifecycle this object is registered with. Chat availability is set
     * again in applyOffer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        _isChatAvailable.value = false
        _isLoading.value = true
    }

    /**
     * Adds the item with screenArgs.renrinoBottomSheetReplaceId, then runs the regular buy flow
     * whether that add failed or succeeded. A Loading result does nothing and leaves _isLoading
     * true.
     */
    fun onReplaceButtonClick() {
        viewModelScope.launch {
            _isLoading.value = true
            val res = cartRepo.addItems(
                listOf(PostCartItemApi(screenArgs.renrinoBottomSheetReplaceId)),
                EventSource.ProductOfferMain(offer.value?.price ?: 0.0),
                Source.PRODUCT,
            )
            when (res) {
                is Failure -> onBuyClick()
                is Success -> onBuyClick()
                Loading -> {}
            }
        }
    }

    fun onScrollChanged(scrollY: Int, oldScrollY: Int) {
        _scrollState.value = Pair(scrollY, oldScrollY)
    }

    fun onTabSelected(tab: TabLayout.Tab) {
        _selectedTab.value = tab
    }

    fun onInstallmentClick() {
        _installmentEvent.value = Event(offer.value?.installment)
    }

    fun onChatClick() {
        _openChatEvent.value = Event(Unit)
        analytics.logEvent("chat_pharmacist", arrayOf(EventParam("enter")), force = true)
    }

    /**
     * Only a decline acts, and it unsubscribes just like onUnnotifyClick.
     */
    fun onNotificationDialogResult(isDecline: Boolean) {
        if (isDecline) {
            changeNotifyState(false)
            _priceLabelState.value = PriceLabelState.Unsubscribed
        }
    }

    /**
     * Favourite flag plus whether it came from a user tap (true) or a sync with stored state
     * (false).
     */
    data class FavoriteState(
        val favorite: Boolean,
        val userClick: Boolean,
    )

    /**
     * Picture URLs together with the offer's adult-only flag, so observers get both in one value.
     */
    data class ImagesState(
        val pictures: List<String>,
        val isOfferAdultOnly: Boolean,
    )
}
