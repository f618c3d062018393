package aidkit

import aidkit.state.AidKitAction
import aidkit.state.AidKitListItem
import aidkit.state.AidKitState
import aidkit.state.ButtonBuyAllState
import aidkit.state.LoadingState
import aidkit.state.OfferAction
import aidkit.state.Settings
import analytics3.ParamPair
import analytics4.AnalyticsManager
import android.app.Application
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.cart.CartRepository
import app.cart.model.CartItem
import app.cart.model.CartState
import app.config.DeliveryFirebaseAbTestEnum
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.mvi.StateViewModel
import app.pickuppoints.cache.FastDeliveryRepo
import app.neon.NeonReporter
import app.pelsara.UserRepository
import app.recommendation2.RecommendationSlot
import contract.AidKitEffect
import favourites.FavouritesRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import locator.ServiceLocator2
import logging.Logger
import notify.NotifyWhenAvailableController
import notify.PharmacyDetailsNotifyActivityStatus
import offers.OffersData
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings

/**
 * The model of one aid kit (ru.sylalio.lanmenix.aidkit.aidkit.AidKitScreen): the kit and its offers page by page,
 * each row with its amount in the cart, favourite mark and "tell me" mark; the amount buttons, the "buy all" button,
 * the favourite and "tell me" marks, the analogues and the adult confirmation.
 */
class AidKitScreenModel(
    private var offersData: OffersData,
    private val repoCatalogue: RepoCatalogue,
    private val repoCart: CartRepository,
    private val repoFavourites: FavouritesRepository,
    private val repoRegions: RegionRepository,
    private val repoFastDelivery: FastDeliveryRepo,
    private val repoUser: UserRepository,
    private val neonReporter: NeonReporter,
    private val frc: RemoteConfig,
    private val analytics: AnalyticsManager,
    private val logger: Logger,
    private val app: Application,
    private val vmtOffers: ServiceLocator2,
    private val notifyController: NotifyWhenAvailableController,
) : StateViewModel<AidKitState, AidKitAction, AidKitEffect>(AidKitState()) {

    private val offers = ArrayList<OfferRepo>()
    private var offersCount = -1
    private var loadJob: Job? = null
    private var cartState: StateFlow<CartState>? = null
    private var authState: StateFlow<Boolean>? = null
    private var notifyEans: List<String> = emptyList()

    /** The row waiting for the adult confirmation (its offer goes into the cart once confirmed). */
    private var pendingAdultItem: AidKitListItem? = null

    init {
        scope.launch {
            notifyController.eventsFlow.collect { wrapper -> wrapper.getContentIfNotHandled()?.let(::onNotifyEvent) }
        }
    }

    /** The main container's cart and sign-in state: the rows follow both. */
    fun setMainContainerData(cartState: StateFlow<CartState>, authState: StateFlow<Boolean>) {
        if (this.cartState != null) return
        this.cartState = cartState
        this.authState = authState
        scope.launch { cartState.collect { rebuildRows() } }
        scope.launch { authState.collect { rebuildRows() } }
    }

    override fun handleAction(action: AidKitAction) {
        when (action) {
            AidKitAction.OnCreate -> if (offersCount < 0) loadKit()
            is AidKitAction.SetData -> if (action.data != offersData) {
                loadJob?.cancel()
                offersData = action.data
                offers.clear()
                offersCount = -1
                loadKit()
            } else {
                rebuildRows()
            }
            AidKitAction.LoadMoreOffers -> if (loadJob?.isActive != true && offers.size < offersCount) loadPage()
            AidKitAction.OnDispose -> pendingAdultItem = null
            is AidKitAction.OnOfferAmountChanged -> changeAmount(action.item, action.amount, action.buttonType)
            is AidKitAction.OnBuyButtonOfferClick ->
                changeAmount(action.item, action.item.offer.minBuyAmount.coerceAtLeast(1), ButtonType.BUTTON)
            is AidKitAction.OnNotifyOfferAvailable -> notifyWhenAvailable(action.item.offer, action.checked)
            is AidKitAction.OnUserEnablePushResult -> if (action.isChecked) emitValue(AidKitEffect.OpenNotificationSettings)
            is AidKitAction.LogEcommerceEventForOffer ->
                neonReporter.trackViews(listOf(action.offer.ean), RecommendationSlot.FIRST_AID_KITS)
            is AidKitAction.ShowEconomy ->
                analytics.trackCategoryEvent("aid_kit", arrayOf(ParamPair("economy", action.item.offer.name)))
            is AidKitAction.OnOfferClick -> {
                neonReporter.trackClick(action.item.offer.ean, RecommendationSlot.FIRST_AID_KITS)
                emitValue(AidKitEffect.OpenProductDetail(action.item.offer.id))
            }
            is AidKitAction.OnFavouriteClick -> scope.launch {
                repoFavourites.setFavourite(EventSource.Other, action.item.offer.id, action.item.offer.name, !action.item.isFavourite)
                rebuildRows()
            }
            is AidKitAction.OnAnalogsClick -> emitValue(AidKitEffect.ShowRenrino(action.item.offer.id))
            is AidKitAction.ChangeAllOffersButtonState -> buyAll(action.newState)
            is AidKitAction.OnAdultOfferClick -> {
                pendingAdultItem = action.item
                emitValue(AidKitEffect.ShowAdultDialog(action.item))
            }
            is AidKitAction.OnUserAdultDialogResult -> {
                val item = pendingAdultItem
                pendingAdultItem = null
                if (action.result) {
                    repoUser.confirmAdult()
                    item?.let { changeAmount(it, it.offer.minBuyAmount.coerceAtLeast(1), ButtonType.BUTTON) }
                    rebuildRows()
                }
            }
            is OfferAction.Select -> handleAction(AidKitAction.OnFavouriteClick(action.item))
            is OfferAction.Focus -> handleAction(AidKitAction.OnOfferClick(action.item))
            is OfferAction.Primary -> handleAction(AidKitAction.OnOfferClick(action.item))
            is OfferAction.Secondary -> handleAction(AidKitAction.OnAnalogsClick(action.item))
            is OfferAction.Toggle -> handleAction(AidKitAction.OnNotifyOfferAvailable(action.item, action.checked))
            is OfferAction.Remove -> handleAction(AidKitAction.OnOfferAmountChanged(action.item, ButtonType.MINUS, 0))
            is OfferAction.Button -> handleAction(AidKitAction.OnOfferAmountChanged(action.item, action.type, action.index))
            is OfferAction.Flag -> handleAction(AidKitAction.OnAdultOfferClick(action.item))
        }
    }

    /** The kit (as the catalogue keeps it), then its first page of offers. */
    private fun loadKit() {
        updateState { copy(loadingState = LoadingState(isLoading = true)) }
        loadJob = scope.launch {
            val kit = repoCatalogue.getAidKitSync(offersData.screenId)
            updateState { copy(aidKit = kit.takeIf { it.id == offersData.screenId }) }
            loadOffers()
        }
    }

    private fun loadPage() {
        updateState { copy(loadingState = LoadingState(isRefreshing = true)) }
        loadJob = scope.launch { loadOffers() }
    }

    private suspend fun loadOffers() {
        val params = mapOf("offset" to offers.size.toString(), "limit" to PAGE_SIZE.toString())
        repoCatalogue.getOffersByAidKit(offersData.screenId, params)
            .onSuccess { page ->
                offers.addAll(page.list.filter { offer -> offers.none { it.id == offer.id } })
                offersCount = page.paginationData.first
                neonReporter.trackLoads(page.list.map { it.ean }, RecommendationSlot.FIRST_AID_KITS)
            }
            .onFailure { error ->
                offersCount = offers.size
                logger.logMessage("aid kit ${offersData.screenId}: offers not loaded", emptyArray(), Log.ERROR, error)
                emitValue(AidKitEffect.ShowToast(error.message ?: error.toString()))
            }
        notifyEans = repoCatalogue.getNotifyOffersEanList()
        rebuildRows()
        updateState { copy(loadingState = LoadingState()) }
    }

    private fun cartItems(): List<CartItem> = cartState?.value?.cartItems ?: repoCart.getCartItems()

    private fun isAuthorized(): Boolean = authState?.value ?: repoUser.isAuthorized()

    private fun settings() = Settings(
        isUserAdult = repoUser.isAdult(),
        showEconomy = true,
        showAnalogs = true,
        spasiboEarnShowEnabledByToggle = frc.isEnabled(RemoteConfigKey.RC_IS_SB_SPASIBO_VIEW_VISIBLE),
        installmentAvailableByToggle = frc.isEnabled(RemoteConfigKey.RC_IS_INSTALLMENT_AVAILABLE),
        isShortShelfLifeLabelEnabled = true,
        isWowSalesLabelEnabledByToggle = frc.isEnabled(RemoteConfigKey.RC_WOW_SALES_ENABLED),
        erDeliveryEnabled = frc.isEnabled(RemoteConfigKey.RC_IS_ER_DELIVERY_ENABLED),
        isUserAuthorized = isAuthorized(),
        bonusCoinsSettings = OfferBonusCoinsSettings.defaultSettings,
        deliveryFirebaseAbTestEnum = DeliveryFirebaseAbTestEnum.BASELINE,
    )

    /**
     * The rows of the offers loaded so far. A row's cartItems hold the ids of the cart's offers, once for each unit in
     * the cart (aidkit.ui reads the amounts back from them).
     */
    private fun rebuildRows() {
        val cart = cartItems()
        val cartIds = cart.flatMap { line -> List(line.amount.coerceAtLeast(0)) { line.id } }
        val favourites = repoFavourites.getFavouriteIds().toSet()
        val settings = settings()
        val region = repoRegions.getCurrentRegion()
        val rows = offers.map { offer ->
            AidKitListItem(
                offer = offer,
                settings = settings,
                cartItems = cartIds,
                isFavourite = offer.id in favourites,
                showDeliveryDate = frc.isEnabled(RemoteConfigKey.RC_IS_OFFER_DELIVERY_INTERVAL_VISIBLE),
                isNeedToNotify = offer.ean in notifyEans,
                isFastDeliveryWorking = repoFastDelivery.isEnabled(),
                fastDeliveryAvailable = repoFastDelivery.isAvailable(),
                currentRegion = region,
            )
        }
        updateState { copy(list = rows, buttonBuyAllState = buyAllState(rows, cart)) }
    }

    /** "Buy all": the kit's offers on sale that are not in the cart yet, at their old and new prices. */
    private fun buyAllState(rows: List<AidKitListItem>, cart: List<CartItem>): ButtonBuyAllState {
        val missing = rows.map { it.offer }.filter { offer -> offer.active && cart.none { it.id == offer.id && it.amount > 0 } }
        if (missing.isEmpty()) return ButtonBuyAllState.Hidden
        val name = state.value.aidKit?.name.orEmpty()
        val price = missing.sumOf { it.price * it.minBuyAmount.coerceAtLeast(1) }
        val oldPrice = missing.sumOf { (if (it.oldPrice > it.price) it.oldPrice else it.price) * it.minBuyAmount.coerceAtLeast(1) }
        return if (oldPrice > price) ButtonBuyAllState.Discounted(name, price, oldPrice, missing.size)
        else ButtonBuyAllState.Available(name, price, oldPrice, missing.size)
    }

    private fun buyAll(buttonState: ButtonBuyAllState) {
        if (buttonState == ButtonBuyAllState.Hidden) return
        val cart = cartItems()
        val missing = state.value.list.map { it.offer }.filter { offer -> offer.active && cart.none { it.id == offer.id && it.amount > 0 } }
        // The offers for adults only stay out until the confirmation (the first one waits for it); the others go into the cart together.
        val (forAdults, others) = missing.partition { it.adultsOnly && !repoUser.isAdult() }
        val waiting = forAdults.firstOrNull()
        scope.launch {
            runCatching {
                repoCart.syncItems(
                    others.map { it.toCartItem(it.minBuyAmount.coerceAtLeast(1)) }, EventSource.Other, Source.AID_KIT,
                )
            }.onFailure { emitValue(AidKitEffect.ShowToast(it.message ?: it.toString())) }
            rebuildRows()
        }
        waiting?.let { offer -> state.value.list.firstOrNull { it.offer == offer }?.let { changeAmount(it, offer.minBuyAmount.coerceAtLeast(1), ButtonType.BUTTON) } }
        analytics.trackCategoryEvent("aid_kit", arrayOf(ParamPair("buy_all", state.value.aidKit?.name.orEmpty())))
    }

    /** The offer's amount in the cart; an offer for adults waits for the confirmation first. */
    private fun changeAmount(item: AidKitListItem, amount: Int, buttonType: ButtonType) {
        val offer = item.offer
        val inCart = cartItems().firstOrNull { it.id == offer.id }?.amount ?: 0
        if (offer.adultsOnly && !repoUser.isAdult() && inCart == 0 && amount > 0) {
            pendingAdultItem = item
            emitValue(AidKitEffect.ShowAdultDialog(item))
            return
        }
        neonReporter.trackEanEvent(offer.ean, buttonType.name.lowercase())
        scope.launch {
            runCatching { repoCart.syncItems(listOf(offer.toCartItem(amount)), EventSource.Other, Source.AID_KIT) }
                .onFailure { emitValue(AidKitEffect.ShowToast(it.message ?: it.toString())) }
            repoCart.trackButtonClick(
                offer.id, offer.price, amount, buttonType, EventSource.Other, Source.AID_KIT,
                offer.adultsOnly, offer.isVMT, offer.preorder, false,
            )
            rebuildRows()
            if (inCart == 0 && amount > 0 && buttonType == ButtonType.BUTTON) showVmtOffers(offer)
        }
    }

    /** After an offer's first unit: the "buy together" offers, when there are any. */
    private suspend fun showVmtOffers(offer: OfferRepo) {
        runCatching { vmtOffers.load() }
        if (vmtOffers.getOffersFlow().first().isNotEmpty()) emitValue(AidKitEffect.OpenVmtOffer(offer.ean))
    }

    private fun notifyWhenAvailable(offer: OfferRepo, checked: Boolean) {
        scope.launch {
            notifyController.handleNotifySubscription(checked, offer, {}, {})
            if (checked && !isAuthorized()) emitValue(AidKitEffect.OpenAuth)
            else if (checked && !NotificationManagerCompat.from(app).areNotificationsEnabled()) {
                emitValue(AidKitEffect.AskEnablePush(offer.ean))
            }
        }
    }

    private fun onNotifyEvent(event: PharmacyDetailsNotifyActivityStatus) {
        when (event) {
            is PharmacyDetailsNotifyActivityStatus.EanListUpdated -> {
                notifyEans = event.eans
                rebuildRows()
            }
            is PharmacyDetailsNotifyActivityStatus.AnalogAvailable -> emitValue(AidKitEffect.ShowRenrino(event.offerId))
            is PharmacyDetailsNotifyActivityStatus.EmptyEan -> emitValue(AidKitEffect.ShowUserWithoutPhoneDialog)
            else -> Unit
        }
    }

    private fun OfferRepo.toCartItem(amount: Int) =
        CartItem(id = id, ean = ean, name = name, price = price, oldPrice = oldPrice, amount = amount, preorder = preorder)

    private companion object {
        const val PAGE_SIZE = 20
    }
}
