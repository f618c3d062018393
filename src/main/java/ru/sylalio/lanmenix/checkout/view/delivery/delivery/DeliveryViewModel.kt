/*
 * Drives the home-delivery option of checkout: it holds the chosen saved address, a delivery
 * interval (kept in the field named cart) and an extra delivery price, and turns them into a
 * DeliveryState for the view. Five text StateFlows mirror the address fields; edits are copied
 * back into selectedAddress and pushed to checkoutInteractor.deliveryParams. Each Loading or Idle
 * checkout status starts observation of viewState, reloads a default address, then runs
 * updateDeliveryState, which checks the region and the cart before publishDeliveryState picks the
 * concrete state. Results go out as LiveData for the view, ActionInfo on stateFlow, and a slot
 * through emitBriefState. An observer forwards every later view state to checkoutInteractor until
 * onCleared removes it.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery

import ru.sylalio.lanmenix.checkout.view.delivery.base.BaseDeliveryViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.base.DeliveryWidgetState
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.sylalio.lanmenix.checkout.view.common.CheckoutViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.base.DeliveryActions
import ru.sylalio.lanmenix.checkout.view.delivery.base.ActionInfo
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ContactlessPaymentController
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ContactlessState
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import analytics4.AnalyticsManager
import android.app.Application
import cart.offers.AvcInteractor
import app.cart.model.CartItem
import app.checkout4.CheckoutViewModel as CheckoutInteractor
import delivery.model.Interval
import events.EventWrapper as Event
import app.pickuppoints.cache.FastDeliveryRepo
import app.config.RemoteConfig
import checkoutstate.DeliveryState as DeliveryParams
import app.user.model.SavedAddress
import app.user.model.SberPrime
import app.region.DeliveryStatus as AddressCheck
import regions.data.RegionRepository
import ru.sylalio.lanmenix.R
import restrictions.DeliveryAddress
import app.checkout.delivery.DisabledReason
import app.checkout.delivery.DeliveryInformer as RestrictionNotice
import status.CheckoutStatus
import analytics3.ParamPair
import user.ErRepository
import app.pelsara.UserRepository

/**
 * Starts with DeliverySlot.HiddenSlot as its brief state, and delegates BaseDeliveryViewModel to a
 * fresh DeliveryWidgetState.
 */
class DeliveryViewModel(
    private val repoUser: UserRepository,
    private val json: Json,
    private val checkoutInteractor: CheckoutInteractor,
    private val avcInteractor: AvcInteractor,
    private val repoFastDelivery: FastDeliveryRepo,
    private val analytics: AnalyticsManager,
    private val repoEr: ErRepository,
    private val repoRegions: RegionRepository,
    private val app: Application,
    repoFirebase: RemoteConfig
) : DeliveryActions, CheckoutViewModel<DeliverySlot, Any>(DeliverySlot.HiddenSlot, Any()), BaseDeliveryViewModel by DeliveryWidgetState() {
    private var isReady = false
    var selectedAddress: SavedAddress? = null
        private set
    /**
     * Delivery interval for the selected address. It is null until setCart, reloadAddress or
     * handleAddressUpdate sets it, and clearAddressDelivery, selectAddressById or a failed update
     * resets it.
     */
    private var cart: Interval? = null
    /**
     * Added to interval.price while the cart total is below the interval's freeFrom; see
     * calculateIntervalPrice.
     */
    private var deliveryPrice: Double = 0.0
    override val deliveryType: DeliveryType = DeliveryType.DELIVERY
    /**
     * Null until the first emitInfo; each value carries enabled, has-disabled-reason and
     * has-interval flags.
     */
    private val deliveryResultFlow = MutableStateFlow<ActionInfo?>(null)
    override val stateFlow: StateFlow<ActionInfo?> = deliveryResultFlow
    /**
     * Loaded once on first use; its active, manageLink and expire fields decide showPrime, and
     * manageLink is passed into every built state.
     */
    private val deliveryParams: SberPrime by lazy { repoUser.sberPrime() }
    /**
     * Sent as DeliveryParams.title only while the current state is disabled; updateDeliveryState
     * sets it when region or cart blocks delivery and clears it otherwise.
     */
    private var statusMessage: String = ""
    private val mutableViewState = MutableLiveData<DeliveryState>(DeliveryDefault.INSTANCE)
    val viewState: LiveData<DeliveryState> = mutableViewState
    /**
     * These flows go both ways: setSelectedAddress writes the address into them, and outside
     * writes flow back into selectedAddress through the init listeners.
     */
    val cityFlow = MutableStateFlow("")
    val streetFlow = MutableStateFlow("")
    val apartmentFlow = MutableStateFlow("")
    val entranceFlow = MutableStateFlow("")
    val commentFlow = MutableStateFlow("")
    private val mutableRecipeState = MutableLiveData<Event<DeliveryAddress>>()
    val recipeState: LiveData<Event<DeliveryAddress>> = mutableRecipeState
    private val mutableAddressError = MutableLiveData<Event<Pair<String, String>>>()
    val addressError: LiveData<Event<Pair<String, String>>> = mutableAddressError
    private val mutableRestrictions = MutableLiveData<Event<SavedAddress>>()
    val restrictions: LiveData<Event<SavedAddress>> = mutableRestrictions
    private val mutableWarning = MutableLiveData<Event<Unit>>()
    val warning: LiveData<Event<Unit>> = mutableWarning
    private val mutableClearRecipe = MutableLiveData<Event<Unit>>()
    val clearRecipe: LiveData<Event<Unit>> = mutableClearRecipe
    /**
     * Shares this view model's view state, warning LiveData and scope, so the controller can post
     * states and warnings itself.
     */
    private val contactlessViewModel = ContactlessPaymentController(repoFirebase, mutableViewState, mutableWarning, checkoutInteractor, viewModelScope)
    /**
     * Recomputes DeliveryParams from each new view state; registered by observeDeliveryStates and
     * removed in onCleared.
     */
    private val deliveryStatesObserver = Observer<DeliveryState> { checkoutInteractor.deliveryParams.value = (buildDeliveryParams(it)) }

    init {
        // Address listeners
        cityFlow.onEach {
            // The text is compared with the stored field, so a value that setSelectedAddress has
            // just written back does not republish. With no address selected, copy yields null and
            // only the params are resent.
            if (it != (selectedAddress?.addressCity ?: "")) {
                selectedAddress = selectedAddress?.copy(addressCity = cleanText(cityFlow.value))
                notifyCheckoutUpdate()
            }
        }.launchIn(viewModelScope)

        streetFlow.onEach {
            if (it != (selectedAddress?.addressStreet ?: "")) {
                selectedAddress = selectedAddress?.copy(addressStreet = cleanText(streetFlow.value))
                notifyCheckoutUpdate()
            }
        }.launchIn(viewModelScope)

        apartmentFlow.onEach {
            if (it != (selectedAddress?.apartment ?: "")) {
                selectedAddress = selectedAddress?.copy(apartment = cleanText(apartmentFlow.value))
                notifyCheckoutUpdate()
            }
        }.launchIn(viewModelScope)

        entranceFlow.onEach {
            if (it != (selectedAddress?.entrance ?: "")) {
                // Unlike city, street and apartment, the entrance is stored without cleanText, and
                // this listener also recomputes the whole delivery state.
                selectedAddress = selectedAddress?.copy(entrance = entranceFlow.value)
                notifyCheckoutUpdate()
                updateDeliveryState()
            }
        }.launchIn(viewModelScope)

        commentFlow.onEach {
            if (it != (selectedAddress?.comment ?: "")) {
                // The comment is only trimmed, so inner punctuation is kept.
                selectedAddress = selectedAddress?.copy(comment = commentFlow.value.trim())
                notifyCheckoutUpdate()
            }
        }.launchIn(viewModelScope)

        viewModelScope.launch {
            // The collector handles each checkout status in order; a status is fully handled
            // before the next one is taken.
            checkoutInteractor.state().collect(DeliveryStateCollector(this@DeliveryViewModel))
        }
    }

    private fun notifyCheckoutUpdate() {
        // Uses the current view state, so availability and the status message reflect the last
        // published state.
        checkoutInteractor.deliveryParams.value = (buildDeliveryParams(mutableViewState.value))
    }

    fun proceedToPayment() {
        postSelectedAddress()
    }

    private fun postSelectedAddress() {
        // Nothing is posted when no address is selected or it is not valid.
        selectedAddress?.takeIf { it.isValid() }?.let { postAddressDetails(it, cart) }
    }

    /**
     * Posts the address as JSON paired with the interval as JSON, or an empty string when there is
     * no interval.
     */
    private fun postAddressDetails(address: SavedAddress, interval: Interval?) {
        val addressJson = json.encodeToString(address)
        val intervalJson = interval?.let { json.encodeToString(it) } ?: ""
        mutableAddressError.postValue(Event(addressJson to intervalJson))
    }

    fun loadRecipeRestrictions() {
        checkRecipeRestrictions()
    }

    /**
     * More than one stored address: the selection is posted to restrictions only if a stored entry
     * with the same id and address is valid, otherwise an empty SavedAddress is posted. Zero or
     * one address: the selection's JSON (empty if none) goes to recipeState, marked
     * UserHasErMoRecipe when ER payment is active.
     */
    private fun checkRecipeRestrictions() {
        viewModelScope.launch {
            val addresses = repoUser.fetchAddresses()
            var hasErMoRecipe: DeliveryRestriction.UserHasErMoRecipe? = null

            if (addresses.size > 1) {
                val foundAddress = addresses.firstOrNull {
                    val current = selectedAddress
                    current != null && it.id == current.id && it.address == selectedAddress?.address
                }
                val inZone = foundAddress?.isValid() ?: false

                val current = selectedAddress
                val restrictedAddress = if (current != null && current.isValid() && inZone) current else null
                mutableRestrictions.postValue(Event(restrictedAddress ?: SavedAddress()))
            } else {
                if (checkoutInteractor.isErMoPayment()) {
                    hasErMoRecipe = DeliveryRestriction.UserHasErMoRecipe
                }

                val addressStr = selectedAddress?.let { json.encodeToString(it) } ?: ""
                mutableRecipeState.postValue(Event(DeliveryAddress(addressStr, hasErMoRecipe)))
            }
        }
    }

    fun onAddressTextChanged(text: String) {
        // Emitting into entranceFlow runs the entrance listener, which copies the text and
        // republishes the state; with no address selected the text is dropped.
        viewModelScope.launch {
            if (selectedAddress != null) {
                entranceFlow.emit(text)
            }
        }
    }

    /**
     * Checks run in order: a Loading status publishes at once; a region whose features disable
     * delivery posts DeliveryNone; any cart item not available for delivery posts cart
     * restrictions. Otherwise the state is published. notify makes the blocked paths emit
     * ActionInfo(false, true, false) as well. Example: active prime, non-blank manageLink and
     * expire tomorrow give showPrime true, which is passed on as the ready argument.
     */
    fun updateDeliveryState(notify: Boolean = false, state: CheckoutStatus = checkoutInteractor.state().value) {
        val showPrime = deliveryParams.active && !deliveryParams.manageLink.isBlank() && !deliveryParams.expire.before(java.util.Date())
        val region = repoRegions.getCurrentRegion()
        val items = avcInteractor.getSelectableItems()
        if (state is CheckoutStatus.Loading) {
            isReady = true
            statusMessage = ""
            publishDeliveryState(selectedAddress, cart, showPrime, notify)
            return
        }
        if (region != null) {
            val info = region.features
            if (info != null && !info.isDelivery) {
                isReady = false
                mutableViewState.postValue(DeliveryNone.INSTANCE)
                statusMessage = "Доставка недоступна в регионе. Id: " + region.id
                if (notify) {
                    emitInfo(ActionInfo(false, true, false))
                }
                return
            }
        }
        // The item list is filtered a second time only to collect the blocked ids for the status
        // message.
        if (items.any { !it.takeAway.isAvailable(isDelivery = true) }) {
            isReady = false
            postCartRestrictions(items, showPrime)
            val ids = items.filter { !it.takeAway.isAvailable(isDelivery = true) }.map { it.id }
            statusMessage = "Доставка недоступна для корзины. Ids: " + ids
            if (notify) {
                emitInfo(ActionInfo(false, true, false))
            }
            return
        }
        isReady = true
        statusMessage = ""
        publishDeliveryState(selectedAddress, cart, showPrime, notify)
    }

    /**
     * Branch order matters: out of zone wins over an ER region mismatch, which wins over the
     * Moscow-only rule, before any available state is built. Example: a valid in-zone address with
     * no ER payment and no EMIAS item, plus an interval with a from value, yields
     * DeliveryWithAddressAndInterval. Title, details and entrance stay empty for an invalid
     * address.
     */
    private fun publishDeliveryState(address: SavedAddress?, intervalCart: Interval?, ready: Boolean, applyState: Boolean) {
        val validAddress = address?.takeIf { it.isValid() }
        val title = validAddress?.let { formatAddressLine(it) } ?: ""
        val details = validAddress?.let { buildAddressDetails(it) } ?: ""
        val entrance = validAddress?.entrance ?: ""
        val hasRecipe = avcInteractor.hasEmiasItem()
        val state = when {
            address != null && !address.inDeliveryZone ->
                buildUnavailableState(title, details, ready, DisabledReason.OUT_OF_ZONE)
            checkoutInteractor.isErMoPayment() && address != null && !address.erMoDeliveryEnabled ->
                buildUnavailableState(title, details, ready, DisabledReason.ER_WRONG_REGION)
            !checkoutInteractor.isErMoPayment() && isUnavailableInMoscow(address) ->
                buildUnavailableState(title, details, ready, DisabledReason.ER_ONLY_IN_MOSCOW)
            address != null && address.isValid() && intervalCart != null && intervalCart.hasFrom() ->
                buildAvailableState(title, details, entrance, intervalCart, ready)
            address != null && address.isValid() -> {
                val price = resolvePrice(intervalCart)
                val primeTitle = deliveryParams.manageLink
                DeliveryWithAddress(title, price, ready, primeTitle, details, entrance)
            }
            else -> {
                // The initial state carries the ER-only notice only when the cart holds an EMIAS
                // item.
                val notice = if (hasRecipe) RestrictionNotice.ER_ONLY_IN_MOSCOW else null
                DeliveryInitialState(resolvePrice(intervalCart), ready, deliveryParams.manageLink, notice)
            }
        }
        // Set at once (on the main thread), so the resetDelivery() below unchecks this state, not the one before it.
        mutableViewState.value = state
        // Every published state also updates the brief slot shown for delivery.
        showSlot(state.deliveryTime)
        if (applyState) {
            emitInfo(
                ActionInfo(
                    state.isEnabled(),
                    state.disabledReason != null,
                    state is DeliveryWithAddressAndInterval
                )
            )
        }
        // Only a state with both address and interval is pushed to checkout immediately and marks
        // delivery as the selected type, through resetDelivery.
        if (state is DeliveryWithAddressAndInterval) {
            checkoutInteractor.deliveryParams.value = (buildDeliveryParams(state))
            resetDelivery()
        }
    }

    /**
     * Recipe and alcohol together take precedence over either alone. When neither is present
     * nothing is posted and the previous view state stays. The post runs asynchronously, unlike
     * the direct assignment in publishDeliveryState.
     */
    private fun postCartRestrictions(items: List<CartItem>, showPrime: Boolean) {
        val hasAlcohol = items.any { it.hasAlcohol }
        val hasRecipe = items.any { it.byRecipe }
        val reason = when {
            hasRecipe && hasAlcohol -> DisabledReason.HAS_RECIPE_AND_ALCOHOL
            hasRecipe -> DisabledReason.HAS_BY_RECIPE
            hasAlcohol -> DisabledReason.HAS_ALCOHOL
            else -> null
        }
        if (reason != null) {
            mutableViewState.postValue(DeliveryUnavailableByReason(reason, showPrime, deliveryParams.manageLink))
        }
    }

    /**
     * Only enabled flag, status message and contactless flag come from the state; address,
     * interval and price are read from the fields at call time.
     */
    private fun buildDeliveryParams(state: DeliveryState?): DeliveryParams {
        val available = state?.isEnabled() ?: false
        val address = selectedAddress
        val interval = cart
        val price = deliveryPrice
        val reason = state?.disabledReason
        // The status message is only sent while delivery is unavailable
        val message = (if (state != null && state.isEnabled()) null else statusMessage) ?: ""
        // Contactless is sent only when the controller flag is on and the state's contactless part
        // is Enabled and checked.
        val contactless = contactlessViewModel.contactlessEnabled && (state?.contactless as? ContactlessState.Enabled)?.checked == true
        return DeliveryParams(title = message, address = address, interval = interval, deliveryPrice = price, isContactless = contactless)
    }

    /**
     * selectedAddress is assigned before the emits, so each listener finds its field already equal
     * and does not republish. Emits of values equal to a flow's current value are also dropped by
     * StateFlow.
     */
    fun setSelectedAddress(address: SavedAddress?) {
        selectedAddress = address
        viewModelScope.launch {
            streetFlow.emit(address?.addressStreet ?: "")
            apartmentFlow.emit(address?.apartment ?: "")
            cityFlow.emit(address?.addressCity ?: "")
            entranceFlow.emit(address?.entrance ?: "")
            commentFlow.emit(address?.comment ?: "")
        }
    }

    fun setCart(cartParams: Interval?) {
        this.cart = cartParams
    }

    fun setDeliveryPrice(price: Double) {
        this.deliveryPrice = price
    }

    /**
     * A successful update of a saved address adopts it, keeping the old interval when param is
     * null. A successful update of an unsaved address, or a failure while the current selection is
     * unsaved, clears address, interval and price. A failure while the selection is saved leaves
     * everything unchanged.
     */
    fun handleAddressUpdate(isSuccessful: Boolean, address: SavedAddress?, param: Interval?, price: Double) {
        viewModelScope.launch {
            val isSaved = isAddressSaved(address)
            val isSelectedSaved = isAddressSaved(selectedAddress)
            if (isSuccessful && isSaved) {
                setSelectedAddress(address)
                if (param != null) {
                    cart = param
                }
                setDeliveryPrice(price)
                updateDeliveryState()
            } else if (isSuccessful && !isSaved || !isSuccessful && !isSelectedSaved) {
                setSelectedAddress(null)
                cart = null
                setDeliveryPrice(0.0)
                updateDeliveryState()
                resetErrorIfSame()
            }
        }
    }

    /**
     * An unknown id returns silently. checkAddress may rewrite the address's zone flags. The
     * address is adopted only if allowed and in zone, yet its details are posted and the analytics
     * check runs in every case.
     */
    fun selectAddressById(id: Int) {
        viewModelScope.launch {
            val address = repoUser.fetchAddresses().firstOrNull { it.id == id } ?: return@launch
            val check = checkAddress(address)
            if (!isUnavailableInMoscow(address) && check.inDeliveryZone) {
                setSelectedAddress(address)
                cart = null
                updateDeliveryState()
                resetErrorIfSame()
            }
            postAddressDetails(address, null)
            if (avcInteractor.hasEmiasItem()) {
                trackUnavailableAddress(address)
            }
        }
    }

    /**
     * Only sets the flag; the state is not rebuilt until the next update.
     */
    fun setContactlessPreference(isContactless: Boolean) = contactlessViewModel.run { contactlessEnabled = isContactless }

    override fun emitInfo(info: ActionInfo) {
        viewModelScope.launch {
            deliveryResultFlow.emit(info)
        }
    }

    /**
     * emitBriefState comes from the base CheckoutViewModel and runs in a coroutine, so the slot
     * updates after this call returns.
     */
    private fun showSlot(slot: DeliverySlot) {
        viewModelScope.launch {
            emitBriefState(slot)
        }
    }

    /**
     * Keeps the selected address but drops interval and price, so the next state falls back to the
     * region price.
     */
    fun clearAddressDelivery() {
        cart = null
        deliveryPrice = 0.0
        updateDeliveryState()
        resetErrorIfSame()
    }

    override fun clearState() {
        updateChecked(false)
    }

    /**
     * Returns early when there is no state or the flag already matches. The state is changed in
     * place and then reassigned, because LiveData notifies on every setValue even with the same
     * object; this must run on the main thread.
     */
    private fun updateChecked(value: Boolean) {
        val current = mutableViewState.value ?: return
        if (current.isChecked() == value) return
        current.setChecked(value)
        mutableViewState.value = current
    }

    /**
     * True only for a valid address while the cart has an EMIAS item and repoEr refuses the
     * address.
     */
    private fun isUnavailableInMoscow(address: SavedAddress?): Boolean {
        val hasRecipe = avcInteractor.hasEmiasItem()
        return address != null && address.isValid() && hasRecipe && !repoEr.isAddressAllowed(address)
    }

    /**
     * Returns false when fast delivery is disabled. Otherwise every offer must allow fast delivery
     * for its cart amount (0 when the id is missing), and an empty offer list counts as all fast.
     */
    private suspend fun hasFastDeliveryOffers(): Boolean {
        val quantities = avcInteractor.getSelectableItems().map { it.id to it.amount }.toMap()
        if (!repoFastDelivery.isEnabled()) return false
        return avcInteractor.loadCartOffers().map { it.offer }.all { it.isFastDeliveryAvailable(quantities[it.id] ?: 0) }
    }

    /**
     * A null address, an id not in the stored list, or an invalid stored entry all give false.
     */
    private suspend fun isAddressSaved(address: SavedAddress?): Boolean {
        val saved = repoUser.getAddresses().firstOrNull { address != null && it.id == address.id }
        return saved != null && saved.isValid()
    }

    /**
     * Invalid addresses give (false, false), and addresses already flagged out of zone or
     * ER-disabled return their flags without a lookup. A failed lookup counts as (true, false).
     * The result is written back into the address; ER delivery stays enabled whenever ER payment
     * is not active.
     */
    private suspend fun checkAddress(address: SavedAddress?): AddressCheck {
        if (address == null || !address.isValid()) {
            return AddressCheck(false, false)
        }
        if (!address.inDeliveryZone || !address.erMoDeliveryEnabled) {
            return AddressCheck(address.inDeliveryZone, address.erMoDeliveryEnabled)
        }
        val result = repoRegions.checkDelivery(address.latitude, address.longitude)
        val hasErMoRecipe = checkoutInteractor.isErMoPayment()
        val check = (result as? Success<AddressCheck>)?.value ?: AddressCheck(true, false)
        address.inDeliveryZone = check.inDeliveryZone
        address.erMoDeliveryEnabled = !hasErMoRecipe || check.allowed
        return check
    }

    /**
     * A saved, valid, in-zone fast delivery address wins. If every offer is fast, the loaded
     * interval is replaced by the fast delivery interval marked express, or by null when that has
     * no from value. Otherwise the first stored address of the current region (id -1 when no
     * region) is used, if valid and in zone.
     */
    private suspend fun reloadAddress() {
        val region = repoRegions.getCurrentRegion()
        val fastAddress = repoFastDelivery.getAddress()
        val addresses = repoUser.getAddresses()
        val isFastAddressSaved = addresses.any {
            fastAddress != null && it.id == fastAddress.id && it.address == fastAddress.address
        }
        val fastDelivery = repoFastDelivery.getDeliveryType()
        val allOffersFast = hasFastDeliveryOffers()
        // A saved fast delivery address takes priority over the region's address
        if (fastAddress != null && fastAddress.isValid() && isFastAddressSaved && checkAddress(fastAddress).inDeliveryZone) {
            setSelectedAddress(fastAddress)
            setCart(checkoutInteractor.loadDeliveryInterval(fastAddress))
            if (allOffersFast) {
                cart = fastDelivery?.deliveryTime?.interval?.takeIf { it.hasFrom() }?.also { it.express = true }
            }
            return
        }
        val regionAddress = addresses.firstOrNull { it.regionId == (region?.id ?: -1) } ?: return
        if (!regionAddress.isValid() || !checkAddress(regionAddress).inDeliveryZone) return
        val interval = checkoutInteractor.loadDeliveryInterval(regionAddress)
        setSelectedAddress(regionAddress)
        setCart(interval)
    }

    /**
     * isScheduled takes the interval's express flag. The slot is told it is free only when the
     * price resolves to FreeAlways. Contactless depends on the currently selected payment.
     */
    private fun buildAvailableState(title: String, details: String, entrance: String, param: Interval, ready: Boolean): DeliveryState {
        val isScheduled = param.express
        val slot = buildSlot(param, resolvePrice(param) == FreeFromInfo.FreeAlways)
        val price = resolvePrice(param)
        val primeTitle = deliveryParams.manageLink
        val contactless = contactlessViewModel.resolveContactlessState(checkoutInteractor.getSelectedPayment().value)
        return DeliveryWithAddressAndInterval(title, slot, price, ready, primeTitle, isScheduled, contactless, details, entrance)
    }

    private fun buildUnavailableState(title: String, details: String, ready: Boolean, reason: DisabledReason): DeliveryWithDisabledAddress {
        val primeTitle = deliveryParams.manageLink
        return DeliveryWithDisabledAddress(ready, primeTitle, reason, title, details)
    }

    /**
     * Express intervals get the fast-delivery slot, which carries the free flag; others get the
     * plain interval slot.
     */
    private fun buildSlot(interval: Interval, isFree: Boolean): DeliverySlot {
        if (interval.express) {
            return DeliverySlot.FastDeliveryInterval(interval, isFree)
        }
        return DeliverySlot.DeliveryInterval(interval)
    }

    /**
     * Example: a total of 900 below freeFrom 1000 with interval.price 199 and deliveryPrice 50
     * gives 249. A total of 1200 gives the delivery price alone if positive, else 0.
     */
    private fun calculateIntervalPrice(interval: Interval): Double {
        if (avcInteractor.getTotalPrice() < interval.freeFrom) {
            return interval.price + deliveryPrice
        }
        val price = deliveryPrice
        if (price > 0.0) {
            return price
        }
        return 0.0
    }

    /**
     * A missing or negative free-from threshold means NoFreeFrom; 0 means delivery is always free.
     * Otherwise the threshold itself is wrapped.
     */
    private fun regionPrice(): FreeFromInfo {
        val price = repoRegions.getCurrentRegion()?.freeDeliveryFrom?.takeIf { it >= 0.0 }
        if (price == null) {
            return FreeFromInfo.NoFreeFrom
        }
        if (price == 0.0) {
            return FreeFromInfo.FreeAlways
        }
        return FreeFromInfo.PriceInfo(price)
    }

    /**
     * An interval without a from value means NoFreeFrom, and a price of 0 means FreeAlways. Any
     * other price is replaced by the computed charge.
     */
    private fun intervalPrice(interval: Interval): FreeFromInfo {
        val price = if (interval.hasFrom()) interval.price else null
        if (price == null) {
            return FreeFromInfo.NoFreeFrom
        }
        if (price == 0.0) {
            return FreeFromInfo.FreeAlways
        }
        return FreeFromInfo.PriceInfo(calculateIntervalPrice(interval))
    }

    private fun resolvePrice(interval: Interval?): FreeFromInfo =
        interval?.let { intervalPrice(it) } ?: regionPrice()

    override fun resetDelivery() {
        // Marks delivery as the chosen type, then unchecks the current state.
        checkoutInteractor.getSelectedDeliveryType().value = deliveryType
        clearState()
    }

    override fun onViewClick() = proceedToPayment()

    /** Republishes the delivery block (the group view calls it when the widget's delivery info changes). */
    override fun refresh() = updateDeliveryState(true)

    override fun resetErrorIfSame() {
        // Only replaces the selection with ERROR when delivery itself is selected, so another
        // chosen delivery type is left alone.
        if (checkoutInteractor.getSelectedDeliveryType().value == deliveryType) {
            checkoutInteractor.getSelectedDeliveryType().value = DeliveryType.ERROR
        }
    }

    private fun observeDeliveryStates() {
        // Called on every Loading or Idle status; LiveData ignores a repeated observeForever of
        // the same observer.
        viewState.observeForever(deliveryStatesObserver)
    }

    override fun onCleared() {
        // The observer is forever-registered, so it must be removed here or it would keep calling
        // checkoutInteractor.
        viewState.removeObserver(deliveryStatesObserver)
        super.onCleared()
    }

    /**
     * A blank name falls back to the street address; e.g. a blank name with address "Lenina" and
     * house "5" gives "Lenina 5".
     */
    private fun formatAddressLine(address: SavedAddress): String {
        val prefix = address.name.takeIf { !it.isBlank() } ?: address.address
        return "$prefix ${address.addressHouse}"
    }

    /**
     * Each non-empty part is formatted from its string resource. Every part but the apartment is
     * followed by ", ", the apartment by a space. Trailing space and one trailing comma are then
     * removed, so city and street alone end as "city, street".
     */
    private fun buildAddressDetails(address: SavedAddress): String {
        val context: Context = app.applicationContext
        val details = StringBuilder()
            .append(if (address.addressCity.isNotEmpty()) appendSeparator(context.getString(R.string.address_city, address.addressCity)) else "")
            .append(if (address.addressStreet.isNotEmpty()) appendSeparator(context.getString(R.string.address_street, address.addressStreet)) else "")
            .append(if (address.comment.isNotEmpty()) appendSeparator(context.getString(R.string.address_comment, address.comment)) else "")
            .append(if (address.apartment.isNotEmpty()) appendSeparator(context.getString(R.string.address_apartment, address.apartment), true) else "")
            .toString()
        var result = details.trimEnd()
        if (result.endsWith(',')) {
            result = result.substring(0, result.length - 1)
        }
        return result
    }

    private fun appendSeparator(text: String, isLast: Boolean = false): String = text + (if (isLast) " " else ", ")

    /**
     * Logs an analytics event only when repoEr refuses the chosen address.
     */
    private fun trackUnavailableAddress(address: SavedAddress) {
        if (!repoEr.isAddressAllowed(address)) {
            analytics.trackCategoryEvent(
                "checkout_delivery_history_address_select",
                arrayOf(ParamPair("delivery_not_available_reason", "Недоступно по активному ЭР"))
            )
        }
    }

    fun notifyClearRecipe() {
        mutableClearRecipe.postValue(Event(Unit))
    }

    /**
     * For Loading or Idle, reloadAddress suspends until the address and interval are set, so the
     * update that follows uses them and notifies with the same status. Disabled is ignored.
     */
    private inner class DeliveryStateCollector(private val viewModel: DeliveryViewModel) : FlowCollector<CheckoutStatus> {
        override suspend fun emit(value: CheckoutStatus) {
            when (value) {
                is CheckoutStatus.Loading, CheckoutStatus.Idle -> {
                    viewModel.observeDeliveryStates()
                    viewModel.reloadAddress()
                    viewModel.updateDeliveryState(true, value)
                }
                CheckoutStatus.Disabled -> Unit
            }
        }
    }

    /**
     * Each run of characters outside the regex class \w becomes one space; e.g. "Main-St." becomes
     * "Main St ".
     */
    private fun cleanText(text: String) =
        text.replace("\\W+".toRegex(), " ")
}
