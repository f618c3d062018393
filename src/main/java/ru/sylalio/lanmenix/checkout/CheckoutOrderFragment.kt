package ru.sylalio.lanmenix.checkout

import org.koin.core.annotation.KoinInternalApi

import analytics4.AnalyticsManager
import android.content.ComponentCallbacks
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.user.model.BonusState
import app.config.FeatureFlagChecker
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import events.EventWrapper
import kotlinx.serialization.json.Json
import pickup.favorite.PickupFavoriteResult
import state.PendingNavigation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import navigation.PickupNavigator
import navigation.DeliveryScreenAction
import app.user.model.SavedAddress
import delivery.model.Interval
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import resources.R
import ru.sylalio.lanmenix.checkout.view.bonus.sber.old.SberBonusesViewModel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.payment2.CartErrorHandler
import app.banks.select.BanksBottomSheetFragment
import kotlinx.coroutines.launch
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.checkout.extensions.bindLoadingState
import app.checkout.state.LoadingState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewModel
import app.checkout4.CheckoutViewModel as CheckoutInteractor
import app.resources2.StringRes
import com.google.android.material.snackbar.Snackbar
import navigation.CheckoutFinishNavigator
import payment.PaymentViewModel
import app.navigation8.BaseScreenFragment
import app.navigation8.findRootFragment
import ru.sylalio.lanmenix.checkout.view.bonus.UseBonusViewModel
import ru.sylalio.lanmenix.checkout.view.contact.ContactMode
import ru.sylalio.lanmenix.checkout.view.contact.ContactViewModel
import ru.sylalio.lanmenix.checkout.view.recipient.AnotherRecipientViewModel

@OptIn(KoinInternalApi::class)
class CheckoutOrderFragment : Fragment() {

    /**
     * Resolved lazily on first access, so the fragment must already be attached to its Koin scope
     * by then.
     */
    private val analytics: AnalyticsManager by lazy(AnalyticsManagerProvider(this, null, null))

    private val logger: Logger by lazy(LoggerProvider(this, null, null))

    private val remoteConfig: RemoteConfig by lazy(RemoteConfigProvider(this, null, null))

    private val orderRouter: PickupNavigator by inject()

    /** The delivery map and its intervals, over the form on the activity router. */
    private val deliveryScreenAction by lazy(KoinServiceProvider(this, null, null))

    private val json: Json by lazy(JsonProvider(this, null, null))

    internal lateinit var binding: FragmentCheckoutOrderNewBinding

    /** The cashback the cart handed in; absent when the cart passed none. */
    private val primeCashback: Long?
        get() = arguments?.get(KEY_PRIME_CASHBACK) as? Long

    val checkoutViewModel: CheckoutOrderViewModel by viewModel { parametersOf(primeCashback) }

    /** The checkout's state holder (delivery, pickup point, payment), shared by the checkout's screens. */
    val checkoutInteractor: CheckoutInteractor by inject()

    val pickupViewModel: PickupViewModel? by viewModel<PickupViewModel>()

    private val deliveryViewModel: DeliveryViewModel by viewModel()

    /** Shared with the contacts sheet, which takes it from the checkout's root fragment. */
    private val contactViewModel: ContactViewModel by viewModel(ownerProducer = { findRootFragment() })

    private val recipientViewModel: AnotherRecipientViewModel by viewModel()

    /** Shared with the payment sheet, which takes it from the checkout's root fragment. */
    private val paymentViewModel: PaymentViewModel by viewModel(ownerProducer = { findRootFragment() })

    private val useBonusViewModel: UseBonusViewModel by viewModel()

    /** The order summary (sums, service fee, bonus withdraw), through ViewModelCreator and the form's owner producer. */
    private val summaryViewModel by lazy(ViewModelCreator(this, null, FragmentProvider2(this), null, null))

    /** The availability row's model (the cart's offers the way of receiving serves), in the form's own store. */
    private val offersViewModel by lazy { FragmentOwnedViewModelInitializer(this, null, FragmentProvider2(this), null, null)() as checkout.offers.ui.DeliveryViewModel }

    /** Opens the pay SDK for an order paid through it (the app's `CartErrorHandler`). */
    val bankRouter: CartErrorHandler by lazy(CartErrorHandlerProvider(this, null, null))

    /** The thank page after the order (the cart's finish chain). */
    private val checkoutFinishNavigator by lazy(TertiaryServiceProvider(this, null, null))

    /** The banks sheet over the checkout; a bank chosen there sends the order, "another bank" opens the full list. */
    private fun openBanks(banks: List<Any>) {
        val root = findRootFragment()
        // Held by the form itself (not its view), so a bank chosen in the full list, which replaces the form, still arrives.
        root.childFragmentManager.setFragmentResultListener(BanksBottomSheetFragment.RESULT_BANK_SELECTED, this) { _, result ->
            checkoutViewModel.onSbpBankSelected(result.getString(BanksBottomSheetFragment.KEY_BANK_SCHEMA).orEmpty())
        }
        root.childFragmentManager.setFragmentResultListener(BanksBottomSheetFragment.RESULT_ANOTHER_BANKS, viewLifecycleOwner) { _, _ ->
            (root as BaseScreenFragment).navigator.forward(CheckoutFragmentFactory.createOrderDetails("CheckoutOrderFragment:other_banks"))
        }
        (root as BaseScreenFragment).navigator.forward(CheckoutFragmentFactory.createBankList("CheckoutOrderFragment:banks_dialog", banks))
    }

    /** A step to take once the form is back in front (set by the phone confirmation's answer). */
    var pendingNavigation: PendingNavigation? = null

    fun showMessage(text: String) {
        view?.let { Snackbar.make(it, text, Snackbar.LENGTH_LONG).show() }
    }

    /** What the service fee is for, once (the model asks for it the first time a fee shows). */
    fun showServiceFeeInfo(show: Boolean) {
        if (show) showMessage(getString(ru.sylalio.lanmenix.R.string.checkout_service_fee_info))
    }

    fun checkInstallmentAvailable(): Boolean = arguments?.getBoolean(KEY_INSTALLMENT, false) ?: false

    fun openPickupTabStatic(pickupId: Int) {
        orderRouter.openPickupPoints(PickupNavigator.Source.CHECKOUT, pickupId, null)
    }

    /** A delivery result: the address confirmed on the map, with the interval chosen after it (the keys they send). */
    fun restoreSavedState(bundle: Bundle) {
        val address = bundle.getString("address")?.takeIf { it.isNotBlank() }?.let { json.decodeFromString<SavedAddress>(it) }
        val interval = bundle.getString("interval")?.takeIf { it.isNotBlank() }?.let { json.decodeFromString<Interval>(it) }
        deliveryViewModel.handleAddressUpdate(!bundle.getBoolean("interval_error", false), address, interval, bundle.getString("extra_sum")?.toDoubleOrNull() ?: 0.0)
    }

    /** The bank app for the placed order's payment link; with no app to take it, the view model's SBP fallback. */
    fun openBankAppStatic(deepLink: String, orderId: Int) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
        } catch (e: ActivityNotFoundException) {
            checkoutViewModel.onSbpDeeplinkError(deepLink, orderId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCheckoutOrderNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The blocks are joined to their models.
        binding.deliveryGroupView.setViewModel(pickupViewModel)
        binding.deliveryGroupView.deliveryView.setViewModel(deliveryViewModel)
        binding.deliveryGroupView.intervalBriefView.setViewModel<Fragment>(deliveryViewModel) // its brief is the chosen interval
        // The pickup block's buttons (select, change, back to cart) open the pickup points with the block's selected id.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pickupViewModel?.eventFlow?.collect { event -> event.getContentIfNotHandled()?.let { openPickupTabStatic(it.selectedId) } }
            }
        }
        // The availability row shows the offers the way of receiving serves; a tap opens their sheet.
        binding.deliveryGroupView.checkoutOffersView.setViewModel<Fragment>(offersViewModel)
        binding.deliveryGroupView.checkoutOffersView.setImageLoader(getKoinScope().get())
        viewLifecycleOwner.lifecycleScope.launch { OffersLaunchJob(this@CheckoutOrderFragment, offersViewModel.state)() }
        // The courier block's address opens the delivery map (with the cart's restriction); an address chosen opens its intervals.
        deliveryViewModel.recipeState.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { (deliveryScreenAction as DeliveryScreenAction).showDeliveryMap(it.addressJson, deliveryRestriction = it.restriction) }
        }
        deliveryViewModel.addressError.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { (address, interval) ->
                (deliveryScreenAction as DeliveryScreenAction).showDeliveryMap(address, interval, DeliveryModuleRouteFragment.SHOW_DELIVERY_INTERVALS)
            }
        }
        binding.contactInfoView.setViewModel<CheckoutOrderFragment>(contactViewModel)
        binding.anotherRecipientView.setViewModel<CheckoutOrderFragment>(recipientViewModel)
        binding.paymentView.setViewModel<CheckoutOrderFragment>(paymentViewModel)
        binding.useBonusSwitcher.setViewModel(useBonusViewModel)
        // The summary's service fee (null hides its line); the summary also sends the cart again when the bonus switch turns on or off.
        viewLifecycleOwner.lifecycleScope.launch { (summaryViewModel as checkout.CheckoutViewModel).shippingPriceFlow.collect(ServiceFeeCollector(this@CheckoutOrderFragment)) }
        binding.makeOrderButton.setOnClickListener { checkoutViewModel.onSubmitOrderClicked() }
        // The contacts block opens the contacts sheet in its detailed mode.
        viewLifecycleOwner.lifecycleScope.launch { contactsDialogLifecycleCollectorJob(this@CheckoutOrderFragment, contactViewModel.events) }
        viewLifecycleOwner.lifecycleScope.launch {
            paymentViewModel.openPaymentsEvent.collect { event ->
                event.getContentIfNotHandled()?.let {
                    (findRootFragment() as BaseScreenFragment).navigator
                        .forward(CheckoutFragmentFactory.createConfirmationScreen("CheckoutOrderFragment:payment_dialog"))
                }
            }
        }
        checkoutViewModel.thankPageEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { (orderId, paymentType) ->
                (checkoutFinishNavigator as CheckoutFinishNavigator).showThankPage(orderId, paymentType, true)
            }
        }
        // An SBP (QR) order first asks which bank pays: the banks sheet, whose choice sends the order.
        checkoutViewModel.sbpBanksEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { sbp -> openBanks(sbp.banks) }
        }
        checkoutViewModel.sbpDeeplinkEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { (deepLink, orderId) -> openBankAppStatic(deepLink, orderId) }
        }
        checkoutViewModel.validationErrorEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let(::showMessage)
        }
        checkoutViewModel.errorEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { showMessage(getString(StringRes.errorMessage)) }
        }
        // The order's progress (placing, paying) shows over the form while it is resumed.
        viewLifecycleOwner.lifecycleScope.launch {
            orderStateLifecycleCollectorJob(this@CheckoutOrderFragment, checkoutViewModel.progressState.asFlow())
        }
        // An order paid through the pay SDK opens it, as does the SDK's button while that payment is in progress.
        viewLifecycleOwner.lifecycleScope.launch { LifecycleCollectionLauncher(this@CheckoutOrderFragment, checkoutViewModel.sPayState, this@CheckoutOrderFragment) }
        viewLifecycleOwner.lifecycleScope.launch { DialogFlagLifecycleJob(viewLifecycleOwner, checkoutViewModel.sPayReadyEvents, this@CheckoutOrderFragment).execute() }
        // The answers of the screens the form opens (the pickup map's pharmacy, the phone confirmation, the delivery
        // address, the favourite pharmacies), from the activity router's result buffer.
        viewLifecycleOwner.lifecycleScope.launch { observeFragmentResults(100, viewLifecycleOwner.lifecycleScope, this@CheckoutOrderFragment) }
        // A payment on receipt shows its change-from field while it is the chosen payment.
        viewLifecycleOwner.lifecycleScope.launch { cashBackLifecycleCollectorJob(this@CheckoutOrderFragment, paymentViewModel.briefFlow) }
    }

    companion object {
        private const val KEY_INSTALLMENT = "checkout_is_installment_available"
        private const val KEY_PRIME_CASHBACK = "checkout_prime_cashback"
        private const val KEY_DELIVERY_TYPE = "checkout_delivery_type"

        /** The form's progress as the view model reports it, under the state's key. */
        fun updateLoadingState(fragment: CheckoutOrderFragment, state: LoadingState) {
            state.bindLoadingState(fragment.binding.progressView)
        }

        /** The form's views, for its collectors. */
        fun getBindingOf(fragment: CheckoutOrderFragment): FragmentCheckoutOrderNewBinding = fragment.binding

        /** The form's remote config, for its result observation. */
        fun getRemoteConfigOf(fragment: CheckoutOrderFragment): RemoteConfig = fragment.remoteConfig

        /** Takes the focus off the form's field being edited. */
        fun clearInputFocusStatic(fragment: CheckoutOrderFragment) {
            fragment.view?.findFocus()?.clearFocus()
        }

        /** The order form for the cart's installment flag, prime cashback and delivery tab (the container's arguments). */
        fun create(isInstallmentAvailable: Boolean, primeCashback: Long?, deliveryType: Int): CheckoutOrderFragment = CheckoutOrderFragment().apply {
            arguments = bundleOf(KEY_INSTALLMENT to isInstallmentAvailable, KEY_PRIME_CASHBACK to primeCashback, KEY_DELIVERY_TYPE to deliveryType)
        }
    }

    class ViewStateCollector(private val fragment: CheckoutOrderFragment) : FlowCollector<BonusState> {
        override suspend fun emit(value: BonusState) {
            // The bonus state is pushed first so that checkInstallmentAvailable sees the updated
            // state when availability is recomputed.
            fragment.checkoutViewModel.setBonusesState(value)
            fragment.checkoutViewModel.onCheckoutStarted(fragment.checkInstallmentAvailable())
        }
    }

    class ViewFlowCollector(
        private val fragment: Fragment,
        private val flow: Flow<BonusState>,
        private val checkoutFragment: CheckoutOrderFragment,
    ) {
        suspend fun collectWhenResumed() {
            // Collection runs only while the view lifecycle is at least RESUMED; it is cancelled
            // when the view drops below that and restarts on the next resume, so bonus updates
            // never reach a paused or destroyed view.
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                flow.collect(ViewStateCollector(checkoutFragment))
            }
        }
    }

    class FragmentProvider2(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    class PickupResultCollector(private val fragment: CheckoutOrderFragment) : suspend (PickupFavoriteResult) -> Unit {
        override suspend fun invoke(result: PickupFavoriteResult) = invokeResult(result)

        suspend fun invokeResult(result: PickupFavoriteResult) {
            if (result.addNewPoint) {
                // The pickup point the checkout holds now.
                val pickupPoint = fragment.checkoutInteractor.getCartState().value.pickupPoint
                // Adding a new point opens the pickup tab around the checkout's current point, or
                // with -1 when the checkout has no point yet.
                fragment.openPickupTabStatic(pickupPoint?.id ?: -1)
            } else if (result.selectedId != -1) {
                // The safe call makes the selection a no-op while pickupViewModel is null.
                fragment.pickupViewModel?.onPointSelected(result.selectedId)
            }
        }
    }

    class FlowStateCollector(private val fragment: CheckoutOrderFragment) : FlowCollector<EventWrapper<Transition>?> {
        private suspend fun emitValue(value: EventWrapper<Transition>?) {
            // Transition has no variants yet, so no received value is acted on
            value?.getContentIfNotHandled()?.also { transition ->
                when (transition) {
                }
            }
        }

        override suspend fun emit(value: EventWrapper<Transition>?) {
            emitValue(value)
        }
    }

    class LifecycleFlowCollector(
        private val owner: LifecycleOwner,
        private val flow: Flow<EventWrapper<Transition>>,
        private val fragment: CheckoutOrderFragment,
    ) {
        suspend fun collectWhenResumed() {
            owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                flow.collect(FlowStateCollector(fragment))
            }
        }
    }

    class BonusChooseLifecycleCollector(
        private val owner: LifecycleOwner,
        private val flow: Flow<EventWrapper<SberBonusesViewModel.OpenPickupPointsBonus>>,
        private val fragment: CheckoutOrderFragment,
    ) {
        suspend fun collectWhenResumed() {
            owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                flow.collect(BonusStateCollector(fragment))
            }
        }
    }

    class BonusStateCollector(private val fragment: CheckoutOrderFragment) : FlowCollector<EventWrapper<SberBonusesViewModel.OpenPickupPointsBonus>?> {
        private suspend fun handleState(value: EventWrapper<SberBonusesViewModel.OpenPickupPointsBonus>?) {
            // getContentIfNotHandled yields each event once, so a navigation replayed after a
            // resume or re-collection does not open the pickup screen a second time.
            value?.getContentIfNotHandled()?.let { state ->
                when (state) {
                    is SberBonusesViewModel.OpenPickupPointsBonus.OpenPickupPointsScreenWithBonuses -> {
                        fragment.analytics.trackCategoryEvent("checkout_choose_pharmacy", emptyArray())
                        // Progress is shown before navigating; the key identifies this progress so
                        // it can be hidden when the pickup screen returns.
                        fragment.binding.progressView.showProgress("PROGRESS_PICKUP_DELIVERY_ACTIVITY")
                        fragment.orderRouter.openPickupPoints(
                            PickupNavigator.Source.CHECKOUT,
                            state.pickupPointId,
                            if (FeatureFlagChecker.isEnabled(
                                    RemoteConfigKey.RC_SBER_BONUSES_ENABLED,
                                    fragment.remoteConfig
                                )
                            ) {
                                // The custom title is passed only while the remote flag is on;
                                // otherwise null is passed.
                                R.string.title_pickup_select
                            } else null,
                        )
                    }
                }
            }
        }

        override suspend fun emit(value: EventWrapper<SberBonusesViewModel.OpenPickupPointsBonus>?) {
            handleState(value)
        }
    }

    class RemoteConfigProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: (() -> ParametersHolder)?,
    ) : () -> RemoteConfig {
        /**
         * Resolves from the Koin scope of the given component, so the dependency comes from the
         * fragment's scope when the lazy is first read, not at construction.
         */
        override fun invoke(): RemoteConfig = callbacks.getKoinScope().get(RemoteConfig::class, qualifier, function)
    }

    class AnalyticsManagerProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: (() -> ParametersHolder)?,
    ) : () -> AnalyticsManager {
        override fun invoke(): AnalyticsManager = callbacks.getKoinScope().get(AnalyticsManager::class, qualifier, function)
    }

    class DeliveryRequestCollector(private val fragment: CheckoutOrderFragment) : suspend (Bundle) -> Unit {
        override suspend fun invoke(bundle: Bundle) = invokeBundle(bundle)

        suspend fun invokeBundle(bundle: Bundle) {
            // Saved state is restored only for bundles flagged as a delivery request; a missing
            // flag reads as false and the bundle is ignored.
            if (bundle.getBoolean("delivery_request", false)) {
                fragment.restoreSavedState(bundle)
            }
        }
    }

    class LoggerProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: (() -> ParametersHolder)?,
    ) : () -> Logger {
        override fun invoke(): Logger = callbacks.getKoinScope().get(Logger::class, qualifier, function)
    }

    class JsonProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: (() -> ParametersHolder)?,
    ) : () -> Json {
        override fun invoke(): Json = callbacks.getKoinScope().get(Json::class, qualifier, function)
    }

}
