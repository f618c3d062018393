package ru.sylalio.lanmenix.checkout.view.delivery.delivery

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import ru.sylalio.lanmenix.checkout.view.delivery.base.DeliveryResult
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ContactlessPaymentController
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ContactlessState
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import analytics4.AnalyticsManager
import application.App
import cart.offers.AvcInteractor
import basket.CartItem
import checkout.CheckoutInteractor
import delivery.model.Interval
import events.EventWrapper as Event
import app.pickuppoints.cache.FastDeliveryRepo
import app.config.RemoteConfig
import params.DeliveryParams
import app.user.model.SavedAddress
import app.user.model.SberPrime
import regionmodel.AddressCheck
import regions.data.RegionRepository
import resources.R
import restrictions.DeliveryAddress
import app.checkout.delivery.DisabledReason
import restrictions.RestrictionNotice
import status.CheckoutStatus
import analytics3.ParamPair
import user.ErRepository
import app.pelsara.UserRepository

class DeliveryViewModel(
    private val repoUser: UserRepository,
    private val json: Json,
    private val checkoutInteractor: CheckoutInteractor,
    private val avcInteractor: AvcInteractor,
    private val repoFastDelivery: FastDeliveryRepo,
    private val analytics: AnalyticsManager,
    private val repoEr: ErRepository,
    private val repoRegions: RegionRepository,
    private val app: App,
    repoFirebase: RemoteConfig
) : DeliveryActions, CheckoutViewModel(DeliverySlot.HiddenSlot, Any()) {
    private var isReady = false
    var selectedAddress: SavedAddress? = null
        private set
    private var cart: Interval? = null
    private var deliveryPrice: Double = 0.0
    override val deliveryType: DeliveryType = DeliveryType.DELIVERY
    private val deliveryResultFlow = MutableStateFlow<DeliveryResult?>(null)
    override val deliveryResult: StateFlow<DeliveryResult?> = deliveryResultFlow
    private val deliveryParams: SberPrime by lazy { repoUser.sberPrime().sberPrimeInfo() }
    private var statusMessage: String = ""
    private val mutableViewState = MutableLiveData<DeliveryState>(DeliveryDefault.INSTANCE)
    val viewState: LiveData<DeliveryState> = mutableViewState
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
    private val contactlessViewModel = ContactlessPaymentController(repoFirebase, mutableViewState, mutableWarning, checkoutInteractor, viewModelScope)

    init {
        // Address listeners
        cityFlow.onEach {
            // The field holds the cleaned text, so raw input that only differs by cleaning still
            // counts as a change. When no address is selected, copy() keeps it null and only the
            // checkout update is sent.
            if (it != (selectedAddress?.city ?: "")) {
                selectedAddress = selectedAddress?.copy(city = cleanText(cityFlow.value))
                notifyCheckoutUpdate()
            }
        }.launchIn(viewModelScope)

        streetFlow.onEach {
            if (it != (selectedAddress?.street ?: "")) {
                selectedAddress = selectedAddress?.copy(street = cleanText(streetFlow.value))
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
                // Entrance text is stored as typed, unlike city, street and apartment, which go
                // through cleanText.
                selectedAddress = selectedAddress?.copy(entrance = entranceFlow.value)
                notifyCheckoutUpdate()
                // Only an entrance change rebuilds the view state, so the entrance shown in the
                // delivery card stays current.
                updateDeliveryState()
            }
        }.launchIn(viewModelScope)

        commentFlow.onEach {
            if (it != (selectedAddress?.comment ?: "")) {
                // The comment is only trimmed, so punctuation inside it is kept.
                selectedAddress = selectedAddress?.copy(comment = commentFlow.value.trim())
                notifyCheckoutUpdate()
            }
        }.launchIn(viewModelScope)

        viewModelScope.launch {
            // Every Loading or Idle status reloads the address and republishes the state; Disabled
            // is ignored.
            checkoutInteractor.state().collect(DeliveryStateCollector(this@DeliveryViewModel))
        }
    }

    private fun notifyCheckoutUpdate() {
        checkoutInteractor.deliveryData().accept(buildDeliveryParams(mutableViewState.value))
    }

    fun proceedToPayment() {
        postSelectedAddress()
    }

    private fun postSelectedAddress() {
        // An address that is null or not valid is never posted, so nothing happens on the payment
        // tap.
        selectedAddress?.takeIf { it.isValid }?.let { postAddressDetails(it, cart) }
    }

    private fun postAddressDetails(address: SavedAddress, interval: Interval?) {
        val addressJson = json.encodeToString(address)
        // An empty string stands for "no interval" in the posted pair.
        val intervalJson = interval?.let { json.encodeToString(it) } ?: ""
        mutableAddressError.postValue(Event(addressJson to intervalJson))
    }

    fun loadRecipeRestrictions() {
        checkRecipeRestrictions()
    }

    private fun checkRecipeRestrictions() {
        viewModelScope.launch {
            val addresses = repoUser.fetchAddresses()
            var hasErMoRecipe: DeliveryRestriction.UserHasErMoRecipe? = null

            // With more than one saved address, the restrictions event is sent. Otherwise the
            // recipe event is sent with the encoded address.
            if (addresses.size > 1) {
                val foundAddress = addresses.firstOrNull {
                    val current = selectedAddress
                    current != null && it.id == current.id && it.address == selectedAddress?.address
                }
                // The selected address counts only when a fetched address matches both its id and
                // its address text, and that fetched copy is valid.
                val inZone = foundAddress?.isValid ?: false

                val current = selectedAddress
                val restrictedAddress = if (current != null && current.isValid && inZone) current else null
                // An empty SavedAddress is posted when the selection is missing, invalid or not
                // matched, so observers always get an event.
                mutableRestrictions.postValue(Event(restrictedAddress ?: SavedAddress()))
            } else {
                if (checkoutInteractor.hasErMoRecipe()) {
                    hasErMoRecipe = DeliveryRestriction.UserHasErMoRecipe
                }

                val addressStr = selectedAddress?.let { json.encodeToString(it) } ?: ""
                mutableRecipeState.postValue(Event(DeliveryAddress(addressStr, hasErMoRecipe)))
            }
        }
    }

    fun onAddressTextChanged(text: String) {
        viewModelScope.launch {
            // Entrance edits are ignored until an address is selected. The emit then goes through
            // the entrance listener.
            if (selectedAddress != null) {
                entranceFlow.emit(text)
            }
        }
    }

    fun updateDeliveryState(notify: Boolean = false, state: CheckoutStatus = checkoutInteractor.state().value) {
        val showPrime = deliveryParams.isActive && !deliveryParams.title.isBlank() && !deliveryParams.isExpired
        val region = repoRegions.getCurrentRegion()
        val items = avcInteractor.getCartItems()
        // While checkout is loading, the region and cart checks are skipped and the state is
        // published as ready.
        if (state is CheckoutStatus.Loading) {
            isReady = true
            statusMessage = ""
            publishDeliveryState(selectedAddress, cart, showPrime, notify)
            return
        }
        if (region != null) {
            val info = region.deliveryInfo
            // A region with no deliveryInfo is treated as available; only an explicit false blocks
            // delivery.
            if (info != null && !info.isDeliveryAvailable) {
                isReady = false
                mutableViewState.postValue(DeliveryUnavailable)
                statusMessage = "Доставка недоступна в регионе. Id: " + region.id
                if (notify) {
                    showDeliveryInfo(DeliveryResult(false, true, false))
                }
                return
            }
        }
        // When any cart item blocks delivery, this early return means the address-based state is
        // not built.
        if (items.any { it.isDeliveryUnavailable }) {
            isReady = false
            postCartRestrictions(items, showPrime)
            val ids = items.filter { it.isDeliveryUnavailable }.map { it.id }
            statusMessage = "Доставка недоступна для корзины. Ids: " + ids
            if (notify) {
                showDeliveryInfo(DeliveryResult(false, true, false))
            }
            return
        }
        isReady = true
        statusMessage = ""
        publishDeliveryState(selectedAddress, cart, showPrime, notify)
    }

    private fun publishDeliveryState(address: SavedAddress?, intervalCart: Interval?, ready: Boolean, applyState: Boolean) {
        val validAddress = address?.takeIf { it.isValid }
        val title = validAddress?.let { formatAddressLine(it) } ?: ""
        val details = validAddress?.let { buildAddressDetails(it) } ?: ""
        val entrance = validAddress?.entrance ?: ""
        val hasRecipe = avcInteractor.hasElectronicRecipe()
        // Order matters: out of zone wins over the recipe-region checks, and all three win over an
        // available interval.
        val state = when {
            address != null && !address.inDeliveryZone ->
                buildUnavailableState(title, details, ready, DisabledReason.OUT_OF_ZONE)
            checkoutInteractor.hasErMoRecipe() && address != null && !address.inErRegion ->
                buildUnavailableState(title, details, ready, DisabledReason.ER_WRONG_REGION)
            // This only applies without an ErMo recipe. isUnavailableInMoscow is already false for
            // a null or invalid address.
            !checkoutInteractor.hasErMoRecipe() && isUnavailableInMoscow(address) ->
                buildUnavailableState(title, details, ready, DisabledReason.ER_ONLY_IN_MOSCOW)
            address != null && address.isValid && intervalCart != null && intervalCart.isAvailable ->
                buildAvailableState(title, details, entrance, intervalCart, ready)
            address != null && address.isValid -> {
                val price = resolvePrice(intervalCart)
                val primeTitle = deliveryParams.title
                DeliveryWithAddress(title, price, ready, primeTitle, details, entrance)
            }
            else -> {
                // The notice is shown whenever an electronic recipe is in the cart, even without
                // an address.
                val notice = if (hasRecipe) RestrictionNotice.ER_ONLY_IN_MOSCOW else null
                DeliveryWithoutAddress(resolvePrice(intervalCart), ready, deliveryParams.title, notice)
            }
        }
        mutableViewState.postValue(state)
        showSlot(state.slot)
        if (applyState) {
            showDeliveryInfo(
                DeliveryResult(
                    state.isAvailable,
                    state.availability == DeliveryAvailability.Disabled,
                    state is DeliveryWithAddressAndInterval
                )
            )
        }
        // A complete address plus interval pushes delivery data and selects this delivery type
        // right away, with no tap needed.
        if (state is DeliveryWithAddressAndInterval) {
            checkoutInteractor.deliveryData().accept(buildDeliveryParams(state))
            onContinue()
        }
    }

    private fun postCartRestrictions(items: List<CartItem>, showPrime: Boolean) {
        val hasAlcohol = items.any { it.isAlcohol }
        val hasRecipe = items.any { it.isByRecipe }
        // Recipe and alcohol together take a reason of their own. With neither, the view state is
        // left untouched.
        val reason = when {
            hasRecipe && hasAlcohol -> DisabledReason.HAS_RECIPE_AND_ALCOHOL
            hasRecipe -> DisabledReason.HAS_BY_RECIPE
            hasAlcohol -> DisabledReason.HAS_ALCOHOL
            else -> null
        }
        if (reason != null) {
            mutableViewState.postValue(DeliveryRestricted(reason, showPrime, deliveryParams.title))
        }
    }

    private fun buildDeliveryParams(state: DeliveryState?): DeliveryParams {
        val available = state?.isAvailable ?: false
        val address = selectedAddress
        val interval = cart
        val price = deliveryPrice
        val reason = state?.disabledReason
        // The status message is only sent while delivery is unavailable
        val message = (if (state != null && state.isAvailable) null else statusMessage) ?: ""
        // Contactless counts only when the controller allows it and the state holds the Selected
        // variant.
        val contactless = contactlessViewModel.contactlessEnabled && state?.contactless is ContactlessState.Selected
        return DeliveryParams(available, address, interval, price, reason, message, contactless)
    }

    fun setSelectedAddress(address: SavedAddress?) {
        selectedAddress = address
        // Each emit passes through its listener. The listener sees the same value it already
        // stores and skips, except where cleaning changed the text.
        viewModelScope.launch {
            streetFlow.emit(address?.street ?: "")
            apartmentFlow.emit(address?.apartment ?: "")
            cityFlow.emit(address?.city ?: "")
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

    fun handleAddressUpdate(isSuccessful: Boolean, address: SavedAddress?, param: Interval?, price: Double) {
        viewModelScope.launch {
            val isSaved = isAddressSaved(address)
            val isSelectedSaved = isAddressSaved(selectedAddress)
            // A successful update with a saved address is applied. The address is dropped when the
            // update succeeded for an unsaved address, or when it failed and the current selection
            // is not saved either.
            if (isSuccessful && isSaved) {
                setSelectedAddress(address)
                if (param != null) {
                    // A null interval keeps the previous one, but the price is always replaced.
                    cart = param
                }
                setDeliveryPrice(price)
                updateDeliveryState()
            } else if (isSuccessful && !isSaved || !isSuccessful && !isSelectedSaved) {
                setSelectedAddress(null)
                cart = null
                setDeliveryPrice(0.0)
                updateDeliveryState()
                notifyDeliveryError()
            }
        }
    }

    fun selectAddressById(id: Int) {
        viewModelScope.launch {
            val address = repoUser.fetchAddresses().firstOrNull { it.id == id } ?: return@launch
            val check = checkAddress(address)
            // The address details are posted even when the address is rejected here.
            if (!isUnavailableInMoscow(address) && check.isAvailable) {
                setSelectedAddress(address)
                cart = null
                updateDeliveryState()
                notifyDeliveryError()
            }
            postAddressDetails(address, null)
            if (avcInteractor.hasElectronicRecipe()) {
                trackUnavailableAddress(address)
            }
        }
    }

    fun setContactlessPreference(isContactless: Boolean) = contactlessViewModel.setContactlessEnabled(isContactless)

    override fun showDeliveryInfo(info: DeliveryResult) {
        viewModelScope.launch {
            deliveryResultFlow.emit(info)
        }
    }

    private fun showSlot(slot: DeliverySlot) {
        viewModelScope.launch {
            applySlot(slot)
        }
    }

    fun resetDelivery() {
        cart = null
        deliveryPrice = 0.0
        updateDeliveryState()
        notifyDeliveryError()
    }

    override fun resetChecked() {
        updateChecked(false)
    }

    private fun updateChecked(value: Boolean) {
        val current = mutableViewState.value ?: return
        // The state object is changed in place, and setting it again is what notifies observers.
        // LiveData.setValue must run on the main thread.
        if (current.isChecked == value) return
        current.isChecked = value
        mutableViewState.value = current
    }

    private fun isUnavailableInMoscow(address: SavedAddress?): Boolean {
        val hasRecipe = avcInteractor.hasElectronicRecipe()
        // Only a valid address with an electronic recipe that the ER repository rejects counts as
        // unavailable.
        return address != null && address.isValid && hasRecipe && !repoEr.isAddressAllowed(address)
    }

    private suspend fun hasFastDeliveryOffers(): Boolean {
        val quantities = avcInteractor.getCartItems().map { it.id to it.quantity }.toMap()
        // If fast delivery is disabled, this returns false. Otherwise an offer missing from the
        // cart is checked with quantity 0, and an empty offer list gives true.
        if (!repoFastDelivery.isEnabled()) return false
        return avcInteractor.getOffers().all { it.isFastDeliveryAvailable(quantities[it.id] ?: 0) }
    }

    private suspend fun isAddressSaved(address: SavedAddress?): Boolean {
        // This is looked up by id only, and the stored copy must be valid.
        val saved = repoUser.getAddresses().firstOrNull { address != null && it.id == address.id }
        return saved != null && saved.isValid
    }

    private suspend fun checkAddress(address: SavedAddress?): AddressCheck {
        if (address == null || !address.isValid) {
            return AddressCheck(false, false)
        }
        // An address already flagged out of zone or region is returned as is, without a coordinate
        // check.
        if (!address.inDeliveryZone || !address.inErRegion) {
            return AddressCheck(address.inDeliveryZone, address.inErRegion)
        }
        val result = repoRegions.checkCoordinates(address.latitude, address.longitude)
        val hasErMoRecipe = checkoutInteractor.hasErMoRecipe()
        // A failed coordinate check falls back to in zone but not in region.
        val check = (result as? Success<AddressCheck>)?.value ?: AddressCheck(true, false)
        // The address object passed in is changed here, so callers' copies see the new flags.
        address.inDeliveryZone = check.inZone
        // Without an ErMo recipe, the region flag is always set to true.
        address.inErRegion = !hasErMoRecipe || check.inRegion
        return check
    }

    private suspend fun reloadAddress() {
        val region = repoRegions.getCurrentRegion()
        val fastAddress = repoFastDelivery.getAddress()
        val addresses = repoUser.getAddresses()
        val isFastAddressSaved = addresses.any {
            fastAddress != null && it.id == fastAddress.id && it.address == fastAddress.address
        }
        val fastDelivery = repoFastDelivery.getFastDelivery()
        val allOffersFast = hasFastDeliveryOffers()
        // A saved fast delivery address takes priority over the region's address
        if (fastAddress != null && fastAddress.isValid && isFastAddressSaved && checkAddress(fastAddress).inZone) {
            setSelectedAddress(fastAddress)
            setCart(checkoutInteractor.loadInterval(fastAddress))
            if (allOffersFast) {
                // When every offer is fast, the loaded interval is replaced. This gives null if
                // the fast interval is missing or unavailable.
                cart = fastDelivery?.time?.interval?.takeIf { it.isAvailable }?.also { it.isFast = true }
            }
            return
        }
        // -1 is used when there is no region, so no saved address matches and nothing is selected.
        val regionAddress = addresses.firstOrNull { it.regionId == (region?.id ?: -1) } ?: return
        if (!regionAddress.isValid || !checkAddress(regionAddress).inZone) return
        val interval = checkoutInteractor.loadInterval(regionAddress)
        setSelectedAddress(regionAddress)
        setCart(interval)
    }

    private fun buildAvailableState(title: String, details: String, entrance: String, param: Interval, ready: Boolean): DeliveryState {
        val isScheduled = param.isScheduled
        val slot = buildSlot(param, resolvePrice(param) == DeliveryPrice.Free)
        val price = resolvePrice(param)
        val primeTitle = deliveryParams.title
        val contactless = contactlessViewModel.resolveContactlessState(checkoutInteractor.paymentMethod().value)
        return DeliveryWithAddressAndInterval(title, slot, price, ready, primeTitle, isScheduled, contactless, details, entrance)
    }

    private fun buildUnavailableState(title: String, details: String, ready: Boolean, reason: DisabledReason): DeliveryWithDisabledAddress {
        val primeTitle = deliveryParams.title
        return DeliveryWithDisabledAddress(ready, primeTitle, reason, title, details)
    }

    private fun buildSlot(interval: Interval, isFree: Boolean): DeliverySlot {
        if (interval.isScheduled) {
            return DeliverySlot.Express(interval, isFree)
        }
        return DeliverySlot.Regular(interval)
    }

    private fun calculateIntervalPrice(interval: Interval): Double {
        // For example, a total of 900 below freeFrom 1000, with an interval price of 199 and a
        // deliveryPrice of 50, gives 249. At or above freeFrom, only a positive deliveryPrice is
        // charged.
        if (avcInteractor.cartTotal() < interval.freeFrom) {
            return interval.price + deliveryPrice
        }
        val price = deliveryPrice
        if (price > 0.0) {
            return price
        }
        return 0.0
    }

    private fun regionPrice(): DeliveryPrice {
        val price = repoRegions.getCurrentRegion()?.deliveryPrice
        if (price == null) {
            return DeliveryPrice.NotSet
        }
        if (price == 0.0) {
            return DeliveryPrice.Free
        }
        return DeliveryPrice.RegionPrice(price)
    }

    private fun intervalPrice(interval: Interval): DeliveryPrice {
        // An unavailable interval is shown as NotSet, not as its price.
        val price = if (interval.isAvailable) interval.price else null
        if (price == null) {
            return DeliveryPrice.NotSet
        }
        // A zero interval price is Free before any cart-total surcharge is applied.
        if (price == 0.0) {
            return DeliveryPrice.Free
        }
        return DeliveryPrice.IntervalPrice(calculateIntervalPrice(interval))
    }

    private fun resolvePrice(interval: Interval?): DeliveryPrice =
        interval?.let { intervalPrice(it) } ?: regionPrice()

    override fun onContinue() {
        checkoutInteractor.deliveryTypes().accept(deliveryType)
        resetChecked()
    }

    override fun onViewClick() = proceedToPayment()

    override fun notifyDeliveryError() {
        checkoutInteractor.deliveryTypes().accept(DeliveryType.ERROR)
    }

    private fun observeDeliveryStates() {
        viewState.observeForever { checkoutInteractor.deliveryData().accept(buildDeliveryParams(it)) }
    }

    private fun formatAddressLine(address: SavedAddress): String {
        // A blank title falls back to the address line, e.g. "Home" with house "5" gives "Home 5".
        val prefix = address.title.takeIf { !it.isBlank() } ?: address.addressLine
        return "$prefix ${address.house}"
    }

    private fun buildAddressDetails(address: SavedAddress): String {
        val context: Context = app.applicationContext
        val details = StringBuilder()
            .append(if (address.city.isNotEmpty()) appendSeparator(context.getString(R.string.address_city, address.city)) else "")
            .append(if (address.street.isNotEmpty()) appendSeparator(context.getString(R.string.address_street, address.street)) else "")
            .append(if (address.comment.isNotEmpty()) appendSeparator(context.getString(R.string.address_comment, address.comment)) else "")
            .append(if (address.apartment.isNotEmpty()) appendSeparator(context.getString(R.string.address_apartment, address.apartment), true) else "")
            .toString()
        var result = details.trimEnd()
        // This drops the trailing ", " when the apartment is empty and an earlier part ended the
        // string.
        if (result.endsWith(',')) {
            result = result.substring(0, result.length - 1)
        }
        return result
    }

    /**
     * Each part ends with ", ", or with a space for the last part.
     */
    private fun appendSeparator(text: String, isLast: Boolean = false): String = text + (if (isLast) " " else ", ")

    private fun trackUnavailableAddress(address: SavedAddress) {
        if (!repoEr.isAddressAllowed(address)) {
            analytics.trackEvent(
                "checkout_delivery_history_address_select",
                arrayOf(ParamPair("delivery_not_available_reason", "Недоступно по активному ЭР"))
            )
        }
    }

    fun notifyClearRecipe() {
        mutableClearRecipe.postValue(Event(Unit))
    }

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

    private fun cleanText(text: String) =
        text.replace("\\W+".toRegex(), " ")
}
