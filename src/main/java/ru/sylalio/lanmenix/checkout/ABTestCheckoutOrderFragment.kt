/*
 * Drives the checkout order form: it inflates a data-bound layout, hands view models to its child
 * views, and turns their events into navigation, sheets, popups, animations and a shared loading
 * overlay. LiveData observers and flow collectors are registered from onCreateView and
 * onViewCreated and bound to the view lifecycle. Screens opened for delivery, pickup and phone
 * confirmation all report back through one activity result launcher, which routes by boolean
 * extras. State kept across calls includes pendingNavigation, set before a deeplink leaves the app
 * and consumed in onStart, and googlePayHelper, created when the host activity reaches ON_CREATE
 * and cleared in onDetach.
 */
package ru.sylalio.lanmenix.checkout

import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.github.terrakok.cicerone.Router
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import offers.CheckoutScreen
import offers.OffersState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.PaymentViewModel
import ru.sylalio.lanmenix.checkout.databinding.FragmentCheckoutOrderBinding
import ru.sylalio.lanmenix.checkout.view.contact.ContactViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.group.ABTestDeliveryGroupView
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewState
import ru.sylalio.lanmenix.core.data.model.CheckoutLegalLinkRepo
import ru.sylalio.lanmenix.core.data.model.order.payment.PaymentTypeExtended
import ru.sylalio.lanmenix.core.extensions.collectCertainEventsWhenResumed
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import spantext.configureSpansText
import uikit.TextStyle
import accessibility.setAccessibilityTitle
import addresspicker.AddressPicker
import addresspicker.AddressPickerArgs
import addresssource.AddressSource
import params.AnalyticsParam
import analyticsmodel.IntervalLogModel
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.repeatOnLifecycle
import cart.CartViewModel
import app.checkout.state.LoadingState
import ru.sylalio.lanmenix.R
import checkoutcore.ThankPageData
import checkoutdata.CheckoutState
import app.checkout4.GooglePayHelper
import checkoutmodel.CheckoutNavigation
import checkoutui.applyLoadingState
import checkoutui.checkoutErrorMessage
import checkoutui.paymentErrorMessage
import common.DeviceServices
import events.EventObserver
import contactform.ContactField
import app.ui.configureSpansText
import extensions.hasNetworkConnection
import extensions.hideKeyboard
import extensions.hideKeyboardOnTouchOutside
import extensions.launchWithLifecycle
import favorites.FavoritePointsDialog
import images.ImageLoader
import installmentinformer.InstallmentState
import kotlinx.coroutines.Job
import up.ContactState
import l20.ModuleNavigator
import delivery.DeliveryFlow
import xp.CheckoutOrderBinding
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import logging.LogEvent
import logging.AppLogger
import routing.Router as MainRouter
import navigation.Navigator
import navigationdelegate.injectNavigator
import org.json.JSONException
import org.koin.core.parameter.parametersOf
import orderitems.OrderItemsViewModel
import popup.PopupAlert as Popup
import app.config.RemoteConfig
import remoteconfig.RemoteConfigFlag
import routing.AuthRouter
import routing.CheckoutFinishRouter
import routing.DeliveryRouter
import routing.PickupRouter
import ru.sylalio.lanmenix.checkout.view.bonus.BonusViewModel.BonusState
import ru.sylalio.lanmenix.checkout.view.bonus.BonusViewModel
import ru.sylalio.lanmenix.checkout.view.bonus.sber.SberBonusViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.applyDeliveryResult
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactlessDisabledEvent
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.onDeliveryOpening
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.openAddressPickerEvent
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.openIntervalsEvent
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.openMapEvent
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.selectAddress
import ru.sylalio.lanmenix.checkout.view.recipient.AnotherRecipientViewModel
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import ru.sylalio.lanmenix.core.data.model.SavedAddress
import delivery.model.Interval
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentRepo
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode
import ru.sylalio.lanmenix.core.model.enums.CheckoutFinishModuleRouteFragment
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.core.model.enums.metabase.DeliveryAddressPage
import logging.LogErrorType
import summary.SummaryViewModel
import toast.Toaster
import app.validation.EmailError
import app.validation.NameError
import app.validation.PhoneError
import app.validation.ValidationError

/**
 * Implements LifecycleObserver so that onAttach can register it on the host activity's lifecycle,
 * where the annotated onCreated runs once on ON_CREATE.
 */
class ABTestCheckoutOrderFragment : Fragment(), LifecycleObserver {

    /**
     * Fragment-scoped; its loading state feeds the shared overlay, its events become messages, and
     * it is handed to contactInfoView in onViewCreated.
     */
    private val contactViewModel: ContactViewModel by viewModel()

    internal val pickupViewModel: PickupViewModel by viewModel()

    /**
     * Activity-scoped and shared with the host activity, unlike paymentsViewModel below, which is
     * a separate fragment-scoped instance of the same type. Offers events, legal links and
     * installment data are read from this one, while payment type, UI state and payment events
     * come from the fragment-scoped one.
     */
    private val paymentViewModel: PaymentViewModel by activityViewModel()

    internal val analytics: Analytics by inject()

    internal val router: Router by inject()

    /**
     * Assigned in onCreateView before any observer is registered; it is read only while the view
     * exists.
     */
    internal lateinit var binding: FragmentCheckoutOrderBinding

    /**
     * Both callbacks pass the scroll view along, so the group view can report its shown state
     * relative to what is scrolled into view.
     */
    private fun setupDeliveryGroup(deliveryGroupView: ABTestDeliveryGroupView) {
        deliveryGroupView.setOnDeliveryShownListener {
            deliveryGroupView.trackDeliveryShown(analytics, binding.nestedScrollViewCheckoutRoot)
        }
        // The new pickup state is ignored; every change simply reports the pickup part as shown
        // again.
        deliveryGroupView.setOnPickupChangedListener { _: PickupViewState ->
            deliveryGroupView.trackPickupShown(analytics, binding.nestedScrollViewCheckoutRoot)
        }
    }

    /**
     * Collects offers events only while the fragment is resumed; the lambda answers true only for
     * ShowOffersDialog, after navigating, and false for every other event.
     */
    private fun setOffersListeners() {
        collectCertainEventsWhenResumed(paymentViewModel.offersEvents) { event ->
            if (event == OffersState.ShowOffersDialog) {
                // Opens the offers dialog for the ORDER screen, with a request key naming this
                // form and the dialog.
                router.navigateTo(
                    CheckoutScreens.offersDialog(CheckoutScreen.ORDER.toString(), "CheckoutOrderFragment:offers_dialog")
                )
                true
            } else {
                false
            }
        }
    }

    /**
     * Rebuilds tvLegalText from scratch on each emission: the regular style first, then each link
     * name made clickable to open its own URL in the web view sheet. An empty list leaves only the
     * styled text.
     */
    private fun setLegalLinks(links: List<CheckoutLegalLinkRepo>) {
        binding.tvLegalText.configureSpansText {
            style(TextStyle.REGULAR)
            for (link in links) {
                clickable(link.linkName) {
                    openWebView(WebViewURLs.PAGE, link.linkUrl)
                }
            }
        }
    }

    /**
     * Static entry points that take the fragment explicitly, so code outside the class can reach
     * its private helpers without holding the members themselves.
     */
    companion object {
        /** Shows the contact state's title and subtitle in the contacts block. */
        fun handleContactState(fragment: ABTestCheckoutOrderFragment, state: ContactState) {
            fragment.binding.contactInfoView.setTitle(state.title)
            fragment.binding.contactInfoView.setSubtitle(state.subtitle)
        }

        /** Back on the form, the cart is reloaded. */
        fun onCheckoutResumedEvent(fragment: ABTestCheckoutOrderFragment) = fragment.refreshCart()

        /**
         * Delegates to handleRecipientState, so recipient changes from outside follow the same
         * animation path as those collected in observeRecipientEvents.
         */
        internal fun onRecipientStateChanged(fragment: ABTestCheckoutOrderFragment, state: AnotherRecipientViewModel.RecipientState) =
            fragment.handleRecipientState(state)

        /** The navigator the form opens its sheets with. */
        fun notifyEanEvent(fragment: ABTestCheckoutOrderFragment): Navigator = fragment.bottomSheetNavigator

        /**
         * Writes both values into the arguments bundle under the keys that isInstallmentAvailable
         * and primeCashbackValue read back lazily; a null cashback is stored as null and read back
         * as null.
         */
        fun newInstance(isInstallmentAvailable: Boolean, primeCashback: Long?) = ABTestCheckoutOrderFragment().apply {
            arguments = bundleOf(
                "is_installment_available" to isInstallmentAvailable,
                "prime_cashback_value" to primeCashback
            )
        }
    }

    /**
     * Shows every user-facing message of this form: contact, checkout, payment and cart errors
     * alike.
     */
    private val errorLogger: Toaster by injectToaster()
    private val json: Json by inject()
    private val logger: AppLogger by inject()
    private val remoteConfig: RemoteConfig by inject()
    private val addressDialog: DeliveryRouter by inject()
    private val pickupRouter: PickupRouter by inject()
    private val checkoutRouter: CheckoutFinishRouter by inject()
    private val authRouter: AuthRouter by inject()
    private val addressPicker: AddressPicker by inject()
    private val checkoutState: CheckoutState by inject()
    private val imageLoader: ImageLoader by inject()
    private val mainRouter: MainRouter by inject()
    /**
     * The cashback value is passed to the view model's construction through Koin parameters; the
     * delegate is lazy, so the arguments are read on first access in onCreateView, after
     * newInstance has set them.
     */
    private val checkoutViewModel: CheckoutOrderViewModel by viewModel { parametersOf(primeCashbackValue) }
    private val cartViewModel: CartViewModel by viewModel()
    private val deliveryViewModel: DeliveryViewModel by viewModel()
    /**
     * Fragment-scoped payment view model, separate from the activity-scoped paymentViewModel
     * above; it drives the payment view, the cash change field and the Google Pay button.
     */
    private val paymentsViewModel: PaymentViewModel by viewModel()
    private val recipientViewModel: AnotherRecipientViewModel by viewModel()
    private val summaryViewModel: SummaryViewModel by viewModel()
    private val bonusViewModel: BonusViewModel by viewModel()
    private val sberBonusViewModel: SberBonusViewModel by viewModel()
    internal val orderViewModel: OrderItemsViewModel by viewModel()
    /**
     * Opens every bottom sheet of the form and supplies the result bus that
     * observeFavoritePointsDialog listens on.
     */
    private val bottomSheetNavigator: Navigator by injectNavigator()

    /**
     * False when the arguments are missing or the value is not a Boolean.
     */
    private val isInstallmentAvailable: Boolean by lazy {
        arguments?.get("is_installment_available") as? Boolean ?: false
    }
    /**
     * Null when the arguments are missing or the value is not a Long.
     */
    private val primeCashbackValue: Long? by lazy {
        arguments?.get("prime_cashback_value") as? Long
    }

    /**
     * Nearly all view access in the class goes through this getter, so it reads whatever binding
     * onCreateView last stored.
     */
    private val bindingProperty: FragmentCheckoutOrderBinding
        get() = binding!!


    /**
     * Holds a navigation to run on the next onStart; only openDeeplink sets it, just before
     * handing control to another app.
     */
    private var pendingNavigation: CheckoutNavigation? = null

    /**
     * Null until onCreated runs and again after onDetach; every use goes through a safe call, so
     * Google Pay requests made meanwhile are skipped.
     */
    internal var googlePayHelper: GooglePayHelper? = null

    /**
     * Registered as a property initializer, which the Activity Result API requires to happen
     * before the fragment is created. The same launcher serves the delivery, interval, pickup and
     * phone confirmation screens, so the callback tells them apart by their extras.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Results other than RESULT_OK, and OK results without data, are ignored.
                result.data?.let { data ->
                    val isPickupResult = data.getBooleanExtra("pickup_points_request", false)
                    val isDeliveryResult = data.getBooleanExtra("delivery_request", false)
                    // With the remote flag on, this is true for any OK result with data, whatever
                    // its extras; so a result that is neither pickup nor delivery is then treated
                    // as authorization.
                    val isAuthResult = data.getBooleanExtra("auth_request", false)
                        || remoteConfig.getBoolean(RemoteConfigFlag.FRC_IS_CHECKOUT_ALLOWED_WITHOUT_PHONE_CONFIRMATION)

                    // Branch order sets precedence: an intent carrying both the pickup and the
                    // delivery flag is handled only as a pickup result, and delivery wins over
                    // authorization.
                    when {
                        isPickupResult -> handlePickupResult(data)
                        isDeliveryResult -> handleIntervalResult(data)
                        // The result arrives after onStart has run, so the navigation is handled
                        // at once.
                        isAuthResult -> handleNavigationState(CheckoutNavigation.Authorized)
                    }
                }
            }
        }

    /**
     * Registers on the activity's lifecycle rather than its own, so onCreated can react to the
     * activity's ON_CREATE; onCreated removes the registration again.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        activity?.lifecycle?.addObserver(this)

        // Logs the screen opening under the class's simple name on each attach.
        logger.logEvent(LogEvent.ScreenOpened(this.javaClass.simpleName))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binds six view models into the layout's variables; using viewLifecycleOwner makes the
        // layout's LiveData bindings stop when the view is destroyed.
        val binding = FragmentCheckoutOrderBinding.inflate(inflater, container, false).apply {
            setCheckoutViewModel(checkoutViewModel)
            setRecipientViewModel(recipientViewModel)
            setDeliveryViewModel(deliveryViewModel)
            setPickupViewModel(pickupViewModel)
            setPaymentViewModel(paymentsViewModel)
            setSummaryViewModel(summaryViewModel)
            lifecycleOwner = viewLifecycleOwner
        }

        // These two view models follow the fragment's own lifecycle, not the view's; a
        // LifecycleRegistry ignores an observer that is already added, so recreating the view does
        // not register them twice.
        lifecycle.addObserver(recipientViewModel as LifecycleObserver)
        lifecycle.addObserver(checkoutViewModel as LifecycleObserver)

        // Stored before observeViewModels, since every observer it registers reaches views through
        // bindingProperty.
        this.binding = binding
        observeViewModels()
        // Called after the observers exist, so any state this triggers reaches the view.
        checkoutViewModel.setInstallmentAvailable(isInstallmentAvailable)

        return bindingProperty.root
    }

    /**
     * Registers all view-bound observers for the current view; because it runs from onCreateView,
     * each new view gets a fresh set tied to the new viewLifecycleOwner.
     */
    private fun observeViewModels() {
        observeContactEvents()
        observeRecipientEvents()
        observeDeliveryEvents()
        observePaymentType()
        observePickupEvents()
        observePaymentEvents()
        setCashChangeField()
        observeCheckoutFlows()
        observeOrderEvents()
        observeSummaryLoading()
        observePendingNavigation()
        setupScrollListener()
        setupPolicyText()
        observeOrderItemsEvents()
        observeFavoritePointsDialog()
        observeBonusEvents()
        observeSberBonusAmount()
    }

    /**
     * Called from onViewCreated; every collector here runs in the view lifecycle scope and is
     * cancelled with the view.
     */
    private fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission rebuilds the legal text spans from the new list.
            paymentViewModel.legalLinks.collect { links -> setLegalLinks(links) }
        }

        // Pairs the installment info with whether installment is the selected payment type
        viewLifecycleOwner.lifecycleScope.launch {
            // combine emits once both flows have a value and then on every change of either; for
            // example, installment data with an installment payment type yields (installment,
            // true), any other type (installment, false).
            combine(paymentViewModel.installment, paymentsViewModel.paymentType) { installment, paymentType ->
                installment to (paymentType is PaymentTypeExtended.Installment)
            }.collect { (installment, isInstallmentSelected) ->
                binding.installmentView.bind(installment, isInstallmentSelected)
            }
        }

        summaryViewModel.sberBonusDiscount()
            .onEach { discount ->
                bindingProperty.textViewCheckoutSummarySberBonusDiscount.text = discount
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        summaryViewModel.cartState()
            .onEach { cartState ->
                val checkoutLegalInfo = cartState?.checkoutLegalInfo
                val checkoutLegalLinks = cartState?.checkoutLegalLinks
                if (!checkoutLegalInfo.isNullOrBlank()) {
                    if (!checkoutLegalLinks.isNullOrEmpty()) {
                        bindLegalLinks(checkoutLegalInfo, checkoutLegalLinks)
                    } else {
                        setDefaultPolicyText()
                    }
                } else {
                    setDefaultPolicyText()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The discount value and its title are shown and hidden together.
        summaryViewModel.isSberBonusDiscountVisible()
            .onEach { isVisible ->
                bindingProperty.textViewCheckoutSummarySberBonusDiscount.isVisible = isVisible
                bindingProperty.textViewCheckoutSummarySberBonusDiscountTitle.isVisible = isVisible
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Both when the group's children finish loading and when a pickup point is selected, the
        // payment block is re-anchored below the delivery group with an animated transition.
        val deliveryGroupView = bindingProperty.deliveryGroupView
        deliveryGroupView.setChildrenLoadedListener {
            animateLayoutShift(this, bindingProperty, deliveryGroupView.id)
        }
        pickupViewModel.selectedPickupPoint().observe(viewLifecycleOwner) {
            animateLayoutShift(this, bindingProperty, deliveryGroupView.id)
        }

        // Pairs the installment with its visibility so the informer is redrawn whenever either
        // changes.
        combine(checkoutState.installment(), checkoutState.isInstallmentVisible()) { installment, isVisible ->
            installment to isVisible
        }
            .onEach { (installment, isVisible) -> showInstallmentInformer(installment, isVisible) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Every bonus state passes its amount to the checkout view model; a recalculation is asked
        // for only when the state is a Sber bonus and is applied.
        bonusViewModel.state()
            .filterIsInstance<BonusState>()
            .onEach { bonusState ->
                checkoutViewModel.setBonus(bonusState.amount)
                if (bonusState.isApplied && bonusState is BonusState.Sber) {
                    checkoutViewModel.recalculateBonus()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * repeatOnLifecycle stops collecting when the view drops below STARTED and restarts when it
     * returns; a close event clears focus only when getContentIfNotHandled yields content.
     */
    private fun observeRecipientEvents() {
        val events = recipientViewModel.closeEvents()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event -> event.getContentIfNotHandled()?.let { clearFocus() } }
            }
        }
        // Each recipient state is rendered through handleRecipientState, which chooses between
        // collapsing, expanding and hiding.
        val state = recipientViewModel.state()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                state.collect { handleRecipientState(it) }
            }
        }
    }

    /**
     * Contact loading shares the same blocking overlay as checkout, pickup, payment and summary
     * loading.
     */
    private fun observeContactEvents() {
        val loadingState = contactViewModel.loadingState()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                loadingState.collect { renderLoadingState(it) }
            }
        }
        // Contact event messages are shown through errorLogger only when the event's content has
        // not yet been taken.
        val events = contactViewModel.events()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    event.getContentIfNotHandled()?.let { errorLogger.showMessage(it.message) }
                }
            }
        }
    }

    /**
     * Checkout events open their screen as a bottom sheet, while Sber bonus actions are forwarded
     * to the checkout view model rather than handled here.
     */
    private fun observeBonusEvents() {
        val checkoutEvents = checkoutViewModel.checkoutEvents()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                checkoutEvents.collect { event ->
                    event.getContentIfNotHandled()?.let { bottomSheetNavigator.navigate(it.screen) }
                }
            }
        }
        val sberBonusEvents = sberBonusViewModel.actions()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sberBonusEvents.collect { event ->
                    event.getContentIfNotHandled()?.let { checkoutViewModel.onSberBonusAction(it) }
                }
            }
        }
    }

    /**
     * LiveData observers tied to the view lifecycle; the EventObserver wrappers are used for
     * one-shot events such as keyboard, refresh, message and error events.
     */
    private fun observeCheckoutFlows() {
        checkoutViewModel.loadingState().observe(viewLifecycleOwner) { renderLoadingState(it) }
        checkoutViewModel.hideKeyboardEvent().observe(viewLifecycleOwner, EventObserver { clearFocus() })
        checkoutViewModel.refreshCartEvent().observe(viewLifecycleOwner, EventObserver { refreshCart() })
        checkoutViewModel.messageEvent().observe(viewLifecycleOwner, EventObserver<String> {
            errorLogger.showMessage(it)
        })
        // Errors are turned into text with the context; when the fragment has no context the error
        // is not shown.
        checkoutViewModel.errorEvent().observe(viewLifecycleOwner, EventObserver<Exception> { error ->
            context?.let { context -> errorLogger.showMessage(checkoutErrorMessage(error, context)) }
        })
        // Each validation result is shown as a popup built from its error map.
        checkoutViewModel.validationErrors().observe(viewLifecycleOwner) { validationResult ->
            showValidationErrors(validationResult.errors)
        }
        // A reload event asks the pickup view model to fetch the points again.
        checkoutViewModel.reloadPickupEvent().observe(viewLifecycleOwner, EventObserver {
            pickupViewModel.reloadPickupPoints()
        })
        // Writes the recipient's name and phone into the recipient view on each emission.
        checkoutViewModel.recipientInfo().observe(viewLifecycleOwner) { recipientInfo ->
            bindingProperty.anotherRecipientView.setRecipientName(recipientInfo.name)
            bindingProperty.anotherRecipientView.setRecipientPhone(recipientInfo.phone)
        }
    }

    /**
     * Listens for favorite point results keyed by the dialog's class name and this form's request
     * key, and hands each result to the shared checkout state.
     */
    private fun observeFavoritePointsDialog() {
        val resultBus = bottomSheetNavigator.resultBus()
        val name = FavoritePointsDialog::class.java.name
        resultBus.resultFlow(name, "CheckoutOrderFragment:favorite_points_dialog")
            .onEach { result -> checkoutState.onFavoritePointSelected(result) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Each delivery screen opening first shows the overlay under the tag
     * "PROGRESS_PICKUP_DELIVERY_ACTIVITY"; onStart hides that same tag, so the overlay stays until
     * the user comes back.
     */
    private fun observeDeliveryEvents() {
        deliveryViewModel.openMapEvent().observe(viewLifecycleOwner, EventObserver { mapRequest ->
            bindingProperty.progressBarWithBlockingViewCheckout.showLoading("PROGRESS_PICKUP_DELIVERY_ACTIVITY")
            // The map opens with the request's address and delivery restriction; its result
            // returns through activityResultLauncher.
            addressDialog.openDelivery(
                this,
                mapRequest.address,
                route = DeliveryModuleRouteFragment.SHOW_DELIVERY_MAP,
                launcher = activityResultLauncher,
                deliveryRestriction = mapRequest.deliveryRestriction
            )
        })
        // The pair holds the address first and the interval second, passed in that order to the
        // interval screen.
        deliveryViewModel.openIntervalsEvent().observe(viewLifecycleOwner, EventObserver<Pair<String, String>> {
            bindingProperty.progressBarWithBlockingViewCheckout.showLoading("PROGRESS_PICKUP_DELIVERY_ACTIVITY")
            addressDialog.openDelivery(
                this,
                it.first,
                it.second,
                DeliveryModuleRouteFragment.SHOW_DELIVERY_INTERVALS,
                launcher = activityResultLauncher
            )
        })
        // An address that is not valid is replaced by -1, the same value handleAddressChanged
        // treats as no selection.
        deliveryViewModel.openAddressPickerEvent().observe(viewLifecycleOwner, EventObserver<SavedAddress> {
            val address = it.takeIf { address -> address.isValid() }
            openAddressPicker(address?.id ?: -1)
        })
        deliveryViewModel.contactlessDisabledEvent().observe(viewLifecycleOwner, EventObserver {
            showContactlessDisabledPopup()
        })
    }

    /**
     * Google Pay swaps the order button for the Google Pay button. When the order button is shown,
     * the scroll view's bottom margin equals the summed heights of the button block, divider and
     * info block, for example 120 + 1 + 40 = 161 px, so content is not hidden under them;
     * otherwise the margin is zero. Heights are read when the type changes, so a block not yet
     * laid out counts as 0.
     */
    private fun observePaymentType() {
        paymentsViewModel.paymentType().observe(viewLifecycleOwner) { extended ->
            bindingProperty.constraintLayoutCheckoutMakeOrderButton.isVisible = extended != PaymentTypeExtended.GooglePay
            bindingProperty.buttonCheckoutGooglePay.isVisible = extended == PaymentTypeExtended.GooglePay
            if (checkoutViewModel.isOrderButtonShown()) {
                bindingProperty.nestedScrollViewCheckoutRoot.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(
                        0, 0, 0,
                        bindingProperty.constraintLayoutCheckoutMakeOrderButton.height
                            + bindingProperty.viewCheckoutBottomDivider.height
                            + bindingProperty.layoutCheckoutBottomInfo.height
                    )
                }
            } else {
                bindingProperty.nestedScrollViewCheckoutRoot.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * Each pickup event opens the pickup point screen with the point it carries already selected.
     */
    private fun observePickupEvents() {
        pickupViewModel.loadingState().observe(viewLifecycleOwner) { renderLoadingState(it) }
        val events = pickupViewModel.events()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    event.getContentIfNotHandled()?.let { openPickupPoints(it.selectedId) }
                }
            }
        }
    }

    /**
     * Payment loading shares the overlay, and payment errors are worded through
     * paymentErrorMessage rather than the checkout wording.
     */
    private fun observePaymentEvents() {
        paymentsViewModel.loadingState().observe(viewLifecycleOwner) { renderLoadingState(it) }
        paymentsViewModel.hideKeyboardEvent().observe(viewLifecycleOwner, EventObserver { clearFocus() })
        paymentsViewModel.errorEvent().observe(viewLifecycleOwner, EventObserver<Exception> { error ->
            context?.let { context -> errorLogger.showMessage(paymentErrorMessage(error, context)) }
        })
        // The environment is set before availability is checked, and the check's result is
        // reported back to the view model; with no helper both steps are skipped.
        paymentsViewModel.googlePayEnvironmentEvent().observe(viewLifecycleOwner, EventObserver { environment ->
            googlePayHelper?.setEnvironment(environment)
            googlePayHelper?.checkAvailability { isReady -> paymentsViewModel.setGooglePayReady(isReady) }
        })
        // Opens the payment choice sheet under this form's request key.
        paymentsViewModel.openPaymentDialogEvent().observe(viewLifecycleOwner, EventObserver {
            bottomSheetNavigator.navigate(CheckoutScreens.paymentDialog("CheckoutOrderFragment:payment_dialog"))
        })
        // Opens pickup points with a fixed title and no preselected point, unlike
        // openPickupPoints.
        paymentsViewModel.openPickupEvent().observe(viewLifecycleOwner, EventObserver {
            bindingProperty.progressBarWithBlockingViewCheckout.showLoading("PROGRESS_PICKUP_DELIVERY_ACTIVITY")
            pickupRouter.openPickupPoints(
                this,
                PickupRouter.Source.CHECKOUT,
                titleRes = R.string.pickup_points_title,
                launcher = activityResultLauncher
            )
        })
    }

    /**
     * Order events lead away from the form: thank page, phone confirmation, intervals, the
     * deeplink payment, Google Pay or the delivery address screen.
     */
    private fun observeOrderEvents() {
        checkoutViewModel.thankPageEvent().observe(viewLifecycleOwner, EventObserver<ThankPageData> { data ->
            navigateToThankPage(data)
        })
        // An OK result of phone confirmation comes back to activityResultLauncher, where the auth
        // extra routes it to the Authorized navigation.
        checkoutViewModel.phoneConfirmationEvent().observe(viewLifecycleOwner, EventObserver<String> {
            authRouter.openPhoneConfirmation(
                this,
                it,
                AuthModulePhoneConfirmationMode.PHONE_CONFIRMATION,
                activityResultLauncher
            )
        })
        // Shows the overlay here because openDeliveryInterval itself does not show it.
        checkoutViewModel.openIntervalsEvent().observe(viewLifecycleOwner, EventObserver<Pair<String, String>> {
            bindingProperty.progressBarWithBlockingViewCheckout.showLoading("PROGRESS_PICKUP_DELIVERY_ACTIVITY")
            openDeliveryInterval(it.first, it.second)
        })
        // The pair is destructured into the deeplink and the order id used for the thank page.
        checkoutViewModel.taldaVelEvent().observe(viewLifecycleOwner, EventObserver<Pair<String, Int>> { (deeplink, orderId) ->
            openDeeplink(deeplink, orderId)
        })
        // The amount and currency go straight to Google Pay; nothing happens while the helper is
        // null.
        checkoutViewModel.googlePayEvent().observe(viewLifecycleOwner, EventObserver<Pair<Double, String>> { (amount, currency) ->
            googlePayHelper?.requestPayment(amount, currency)
        })
        // The delivery view model is told the screen is opening before the address screen starts.
        checkoutViewModel.openDeliveryEvent().observe(viewLifecycleOwner, EventObserver<String> {
            deliveryViewModel.onDeliveryOpening()
            addressDialog.openDeliveryAddress(this, it, activityResultLauncher)
        })
    }

    private fun observeSummaryLoading() {
        summaryViewModel.loadingState().observe(viewLifecycleOwner) { renderLoadingState(it) }
    }

    /**
     * Order item events open their screen as a bottom sheet.
     */
    private fun observeOrderItemsEvents() {
        val events = orderViewModel.events()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    event.getContentIfNotHandled()?.let { bottomSheetNavigator.navigate(it.screen) }
                }
            }
        }
    }

    /**
     * Amounts above zero show both Sber labels, with the count formatted into a string resource,
     * for example 150 gives the count text with "150"; zero or less hides both labels.
     */
    private fun observeSberBonusAmount() {
        summaryViewModel.sberBonusAmount().observe(viewLifecycleOwner) { amount ->
            with(bindingProperty) {
                if (amount > 0) {
                    textViewCheckoutBonusSber.isVisible = true
                    textViewCheckoutBonusSberCount.isVisible = true
                    textViewCheckoutBonusSberCount.text =
                        getString(R.string.checkout_sber_bonus_count, amount.toString())
                } else {
                    textViewCheckoutBonusSber.isVisible = false
                    textViewCheckoutBonusSberCount.isVisible = false
                }
            }
        }
    }

    /**
     * Runs on the activity's ON_CREATE; it removes itself first, so it runs once per registration
     * made in onAttach.
     */
    @Throws(JSONException::class)
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreated() {
        activity?.lifecycle?.removeObserver(this)

        // Nothing here runs if the fragment has no activity at that moment.
        activity?.let { activity ->
            val isHuaweiDevice = DeviceServices.isHuaweiDevice(activity.packageManager)
            paymentsViewModel.setHuaweiDevice(isHuaweiDevice)

            // A new helper is built from the activity on each run and replaces any earlier one.
            googlePayHelper = GooglePayHelper(activity)

            // The cart observers are registered once the fragment is started, so
            // viewLifecycleOwner is already available.
            lifecycleScope.launchWhenStarted {
                // An empty cart leaves checkout and opens the main screen.
                cartViewModel.emptyCartEvent().observe(viewLifecycleOwner, EventObserver {
                    mainRouter.openMain(requireActivity())
                })
                cartViewModel.errorEvent().observe(viewLifecycleOwner, EventObserver<String> {
                    errorLogger.showMessage(it)
                })
            }
        }
    }

    /**
     * Clears the contact title and subtitle when the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        bindingProperty.contactInfoView.setTitle(null)
        bindingProperty.contactInfoView.setSubtitle(null)
    }

    /**
     * Dropping the helper here makes later payment and Google Pay events skip it.
     */
    override fun onDetach() {
        super.onDetach()
        googlePayHelper = null
    }

    /**
     * Reloads the cart each time the form starts, then runs any pending navigation once; the field
     * is cleared before the navigation runs, so a later start does not repeat it. For example,
     * returning from the Sber deeplink app opens the thank page here.
     */
    override fun onStart() {
        super.onStart()
        cartViewModel.loadCart()
        pendingNavigation?.let {
            pendingNavigation = null
            handleNavigationState(it)
        }
        // Hides the overlay shown before leaving for another screen; hiding it when it is not
        // shown is the normal case on a first start.
        bindingProperty.progressBarWithBlockingViewCheckout.hideLoading("PROGRESS_PICKUP_DELIVERY_ACTIVITY")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // The back arrow delegates to the activity's back handling.
            bindingProperty.imageViewCheckoutBack.setOnClickListener { activity?.onBackPressed() }
        }
        bindingProperty.constraintLayoutCheckoutMainContainer.hideKeyboardOnTouchOutside()

        setAccessibilityTitle(getString(R.string.checkout_title_accessibility))
        // The delivery group gets the pickup view model, while its inner delivery view gets the
        // delivery view model.
        bindingProperty.deliveryGroupView.setViewModel(pickupViewModel)
        bindingProperty.deliveryGroupView.getDeliveryView().setViewModel(deliveryViewModel)

        // One view receives both the regular and the Sber bonus view models.
        bindingProperty.bonusView.setViewModels(bonusViewModel, sberBonusViewModel)

        bindingProperty.contactInfoView.setViewModel(contactViewModel)

        // The recipient view and its root layout share one recipient view model.
        bindingProperty.anotherRecipientView.setViewModel(recipientViewModel)
        bindingProperty.addRecipientRootLayout.setViewModel(recipientViewModel)

        bindingProperty.orderItemsView.setImageLoader(imageLoader)
        bindingProperty.orderItemsView.setViewModel(orderViewModel)
        bindingProperty.paymentView.setViewModel(paymentsViewModel)

        // Bank icons in the payment view follow a remote config flag.
        bindingProperty.paymentView.setBankIconsEnabled(remoteConfig.getBoolean(RemoteConfigFlag.FRC_IS_BANK_ICON_SHOW))

        // The policy text starts empty and is filled later by the cart state collector in
        // setupObservers.
        bindingProperty.textViewCheckoutPolicy.text = ""

        setupObservers()
        // Runs setupPolicyText again, now that the view has been created; observeViewModels
        // already ran it during onCreateView.
        setupPolicyText()

        setupDeliveryGroup(binding.deliveryGroupView)
        setOffersListeners()
    }

    /**
     * Reports a pickup event immediately, shows the overlay, then opens the pickup points with the
     * given point preselected.
     */
    private fun openPickupPoints(selectedId: Int) {
        analytics.trackEvent("order_pickup", arrayOf(AnalyticsParam("tab")), immediately = true)
        bindingProperty.progressBarWithBlockingViewCheckout.showLoading("PROGRESS_PICKUP_DELIVERY_ACTIVITY")
        pickupRouter.openPickupPoints(
            this,
            PickupRouter.Source.CHECKOUT,
            selectedId,
            launcher = activityResultLauncher
        )
    }

    /**
     * The selected address id is passed through unchanged, so -1 opens the picker with nothing
     * selected.
     */
    private fun openAddressPicker(selectedAddressId: Int) {
        addressPicker.show(
            childFragmentManager,
            AddressPickerArgs(-1, DeliveryAddressPage.CHECKOUT, AddressSource.CHECKOUT, selectedAddressId)
        )
    }

    /**
     * With a network connection the policy text is shown and passed to m0_2.l. Offline, it is
     * shown after the next layout pass only if the scroll view cannot scroll further down, that is
     * when the whole form fits on screen; otherwise setupScrollListener shows it once the user
     * reaches the bottom.
     */
    private fun setupPolicyText() {
        val hasNetworkConnection = context?.hasNetworkConnection() == true
        if (hasNetworkConnection) {
            bindingProperty.textViewCheckoutPolicy.isVisible = true
            m0_2.l(bindingProperty.textViewCheckoutPolicy)
            return
        }
        val layout = bindingProperty.linearLayoutCheckoutContent
        layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself on the first call, so the check runs only once per setup.
                layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!bindingProperty.nestedScrollViewCheckoutRoot.canScrollVertically(1)) {
                    bindingProperty.textViewCheckoutPolicy.isVisible = true
                }
            }
        })
    }

    /**
     * On every scroll the delivery group reports its visibility. Offline, reaching the bottom,
     * where canScrollVertically(1) is false, reveals the policy text.
     */
    private fun setupScrollListener() {
        val scrollView = bindingProperty.nestedScrollViewCheckoutRoot
        with(scrollView) {
            var scope: Job? = null
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                bindingProperty.deliveryGroupView.trackVisibility(analytics, this)
                if (!context.hasNetworkConnection()) {
                    val policyTextView = bindingProperty.textViewCheckoutPolicy
                    // A stored job that is still active blocks further launches
                    if (scope?.isActive != true) {
                        // The job is stored in a variable captured by the listener, so it persists
                        // across scroll callbacks.
                        scope = viewLifecycleOwner.lifecycleScope.launch {
                            if (!scrollView.canScrollVertically(1)) {
                                policyTextView.isVisible = true
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Opens the interval screen for the given address and interval; the result arrives in
     * handleIntervalResult.
     */
    private fun openDeliveryInterval(address: String, interval: String) {
        addressDialog.openDelivery(
            this,
            address,
            interval,
            DeliveryModuleRouteFragment.SHOW_DELIVERY_INTERVALS,
            launcher = activityResultLauncher
        )
    }

    /**
     * The cash change field shows the mode from the payment UI state, while every edit is pushed
     * back into the view model's cash change value, with null text stored as an empty string.
     */
    private fun setCashChangeField() {
        val uiState = paymentsViewModel.uiState()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    bindingProperty.editTextCheckoutCashChange.setMode(state.cashChangeMode)
                }
            }
        }
        with(bindingProperty.editTextCheckoutCashChange) {
            doOnTextChanged { text, _, _, _ ->
                paymentsViewModel.cashChange().value = text?.toString() ?: ""
            }
            // Returning false lets the editor action continue its default handling after focus is
            // cleared.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clearFocus()
                    hideKeyboard()
                }
                false
            }
        }
    }

    /**
     * Clears focus and hides the keyboard only for the cash change field, the one text input this
     * class handles directly.
     */
    private fun clearFocus() {
        with(bindingProperty.editTextCheckoutCashChange) {
            clearFocus()
            hideKeyboard()
        }
    }

    /**
     * The reload is skipped when the fragment is no longer attached to an activity.
     */
    private fun refreshCart() {
        if (activity != null) {
            cartViewModel.reloadCart()
        }
    }

    private fun renderLoadingState(loadingState: LoadingState) {
        val view = bindingProperty.progressBarWithBlockingViewCheckout
        applyLoadingState(loadingState, view)
    }

    /**
     * Opens the installment bottom sheet with the installment's checkout text and reference and
     * the per-payment amounts and dates.
     */
    private fun showValidationErrorsDialog(
        installment: InstallmentRepo,
        amounts: List<Int>,
        dates: List<String>
    ) = bottomSheetNavigator.navigate(
        CheckoutScreens.installmentBottomSheet(
            "CheckoutOrderFragment:installment_bottom_sheet",
            installment.textCheckout,
            installment.reference,
            amounts,
            dates
        )
    )

    /**
     * Opens the thank page set to return to main and finishes the current activity; with no
     * context, neither happens.
     */
    private fun navigateToThankPage(data: ThankPageData) {
        context?.let { context ->
            checkoutRouter.openThankPage(
                context,
                data.orderId,
                CheckoutFinishModuleRouteFragment.BACK_TO_MAIN,
                data.paymentType
            )
            activity?.finish()
        }
    }

    /**
     * Shows or hides the informer, then fills it with the payment schedule. The two lists are
     * parallel, so index i holds the amount and the date of the same payment; for example,
     * payments (1000, first date) and (1000, second date) give amounts [1000, 1000] and the two
     * dates in order. The click listener is replaced on every emission, so it always opens the
     * latest schedule.
     */
    private fun showInstallmentInformer(installment: InstallmentRepo, isVisible: Boolean) {
        bindingProperty.installmentInformerCheckoutView.isVisible = isVisible

        val amounts = mutableListOf<Int>()
        val dates = mutableListOf<String>()

        installment.installmentPayment.forEach { payment ->
            amounts.add(payment.price)
            dates.add(payment.date)
        }

        val title = getString(R.string.installment_available_title_progress)
        val state = InstallmentState.Progress(title, amounts, dates)
        bindingProperty.installmentInformerCheckoutView.setInstallmentState(state)

        bindingProperty.installmentInformerCheckoutView.setOnClickListener {
            showValidationErrorsDialog(installment, amounts, dates)
        }
    }

    /**
     * When some activity can handle the deeplink, a thank page for the order, with the Sber
     * payment type, is queued for onStart and the deeplink is opened. When none can, or the
     * fragment has no activity, the view model's fallback runs instead. startActivity returns
     * Unit, so the fallback is not reached once the deeplink has been launched.
     */
    private fun openDeeplink(deeplink: String, orderId: Int) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
        activity?.packageManager?.queryIntentActivities(intent, 0)
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                val thankPageArgs = ThankPageData(orderId, ThankPagePaymentType.SberOnline(orderId))
                pendingNavigation = CheckoutNavigation.ThankPage(thankPageArgs)
                startActivity(intent)
            }
            ?: checkoutViewModel.openTaldaVelFallback(deeplink, orderId)
    }

    /**
     * The address picker is shown with childFragmentManager, so its results are listened for on
     * that same manager: one key for a chosen address, one for opening the map.
     */
    private fun observePendingNavigation() {
        childFragmentManager.setFragmentResultListener("KEY_CHANGE_ADDRESS", this) { _, bundle ->
            handleAddressChanged(bundle)
        }
        childFragmentManager.setFragmentResultListener("KEY_OPEN_MAP_WITH_ID", this) { _, bundle ->
            handleMapOpened(bundle)
        }
    }

    /**
     * Authorization resumes checkout in the view model, while a thank page navigation opens the
     * thank page.
     */
    private fun handleNavigationState(navigationState: CheckoutNavigation) {
        when (navigationState) {
            CheckoutNavigation.Authorized -> checkoutViewModel.onAuthorized()
            is CheckoutNavigation.ThankPage -> navigateToThankPage(navigationState.data)
        }
    }

    /**
     * A value of -1 means no address was chosen and leaves the selection untouched.
     */
    private fun handleAddressChanged(bundle: Bundle) {
        val selectedAddressId = bundle.getInt("KEY_SELECTED_ADDRESS_ID")
        if (selectedAddressId != -1) {
            deliveryViewModel.selectAddress(selectedAddressId)
        }
    }

    /**
     * Opens the delivery map for the address to edit, or for an empty address when none is given;
     * the restriction is set only when the checkout state reports an ErMo recipe.
     */
    private fun handleMapOpened(bundle: Bundle) {
        val addressToEdit = bundle.getString("KEY_ADDRESS_TO_EDIT") ?: ""
        addressDialog.openDelivery(
            this,
            addressToEdit,
            route = DeliveryModuleRouteFragment.SHOW_DELIVERY_MAP,
            launcher = activityResultLauncher,
            deliveryRestriction = if (checkoutState.hasErMoRecipe()) DeliveryRestriction.UserHasErMoRecipe else null
        )
    }

    /**
     * Three outcomes: a request to reopen pickup opens the pickup points; an interval error
     * reopens the address picker on the current valid address, or on none; otherwise the address,
     * interval and delivery sum are decoded and applied. Missing or blank address and interval
     * extras become null, and a sum such as "199.5" becomes 199.5, while a missing or non-numeric
     * one becomes 0.0.
     */
    private fun handleIntervalResult(intent: Intent) {
        val isIntervalError = intent.getBooleanExtra("interval_error", false)
        val shouldReopenPickup = intent.getBooleanExtra("open_pickup_after_interval", false)
        if (shouldReopenPickup) {
            pickupRouter.openPickupPoints(this, PickupRouter.Source.CHECKOUT, launcher = activityResultLauncher)
        } else {
            if (isIntervalError) {
                val currentAddress = checkoutState.deliveryState().value.address?.takeIf { it.isValid() }
                openAddressPicker(currentAddress?.id ?: -1)
            } else {
                val address = intent.getStringExtra("address")?.takeIf { it.isNotBlank() }?.let {
                    json.decodeFromString<SavedAddress>(it)
                }
                val interval = intent.getStringExtra("interval")?.takeIf { it.isNotBlank() }?.let {
                    json.decodeFromString<Interval>(it)
                }
                val deliverySum = intent.getStringExtra("extra_sum")?.toDoubleOrNull() ?: 0.0
                val intervalLogModel = IntervalLogModel(
                    intent.getStringExtra("delivery_time").orEmpty(),
                    intent.getBooleanExtra("is_fastest_interval", false),
                    intent.getStringExtra("interval_price").orEmpty(),
                    intent.getIntExtra("days_passed", 0)
                )
                // The interval log is stored in the shared checkout state before the result is
                // applied; missing strings become empty, and the flag and day count default to
                // false and 0.
                checkoutState.setIntervalLog(intervalLogModel)
                // In this branch isIntervalError is false, so the first argument is always true
                // here.
                deliveryViewModel.applyDeliveryResult(!isIntervalError, address, interval, deliverySum)
            }
        }
    }

    /**
     * A result without the address extra passes -1 to the pickup view model.
     */
    private fun handlePickupResult(data: Intent) {
        pickupViewModel.selectPickupPoint(data.getIntExtra("address_extra", -1))
    }

    /**
     * Each state builds a new 300 ms set. Collapsing keeps the layout visible, clears focus and
     * plays the scale from 1 to 0 inside launchWithLifecycle; Expanding plays it from 0 to 1, then
     * scrolls the form to the top of the recipient layout; Hidden hides the layout with no
     * animation.
     */
    private fun handleRecipientState(state: AnotherRecipientViewModel.RecipientState) {
        val binding = this.binding ?: return
        val animatorSet = AnimatorSet().apply { duration = 300L }

        when (state) {
            AnotherRecipientViewModel.RecipientState.Collapsing -> {
                binding.addRecipientRootLayout.isVisible = true
                clearFocus()
                viewLifecycleOwner.launchWithLifecycle {
                    animateRecipientView(animatorSet, binding, false)
                    animatorSet.start()
                }
            }
            AnotherRecipientViewModel.RecipientState.Expanding -> {
                binding.addRecipientRootLayout.isVisible = true
                animateRecipientView(animatorSet, binding, true)
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.nestedScrollViewCheckoutRoot.smoothScrollTo(0, binding.addRecipientRootLayout.top)
                    }
                })
                animatorSet.start()
            }
            AnotherRecipientViewModel.RecipientState.Hidden -> {
                binding.addRecipientRootLayout.isVisible = false
            }
        }
    }

    /**
     * Adds one vertical scale animator to the given set; the caller sets the duration and starts
     * the set.
     */
    private fun animateRecipientView(set: AnimatorSet, binding: FragmentCheckoutOrderBinding, isEnlarging: Boolean) {
        val from = if (isEnlarging) 0f else 1f
        val to = if (isEnlarging) 1f else 0f
        set.playTogether(ObjectAnimator.ofFloat(binding.anotherRecipientView, View.SCALE_Y, from, to))
    }

    /**
     * Both call sites pass the delivery group's id, so the payment block is anchored below it. If
     * the content layout is not found in the fragment's view, nothing changes.
     */
    private fun animateLayoutShift(fragment: ABTestCheckoutOrderFragment, binding: FragmentCheckoutOrderBinding, pickupId: Int) {
        val mainLayout: ConstraintLayout? = fragment.view?.findViewById(R.id.layoutCheckoutContent)
        if (mainLayout != null) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(mainLayout)
            // Pins the top of the payment block to the bottom of the given view
            constraintSet.connect(binding.layoutCheckoutPaymentBlock.id, 3, pickupId, 4)
            constraintSet.applyTo(mainLayout)
            // An AutoTransition of 300 ms animates the layout change.
            val transition: androidx.transition.Transition = androidx.transition.AutoTransition()
            transition.setDuration(300L)
            androidx.transition.TransitionManager.beginDelayedTransition(mainLayout, transition)
        }
    }

    /**
     * Shows the contactless-disabled text as a popup in the root frame; nothing is shown without a
     * context.
     */
    private fun showContactlessDisabledPopup() {
        context?.let { context ->
            val builder = Popup.Builder(context, bindingProperty.frameLayoutCheckoutRoot, lifecycleScope)
            val text = getString(R.string.checkout_contactless_disabled_popup)
            builder.setText(text).build().show()
        }
    }

    private fun bindLegalLinks(checkoutLegalInfo: String, checkoutLegalLinks: List<CheckoutLegalLinkRepo>) {
        var formattedLegalInfo = checkoutLegalInfo
        checkoutLegalLinks.forEach { link ->
            formattedLegalInfo = formattedLegalInfo.replace("#${link.linkId}#", link.linkName)
        }

        bindingProperty.textViewCheckoutPolicy.configureSpansText(
            formattedLegalInfo,
            {
                checkoutLegalLinks.forEach { link ->
                    addLink(link.linkName, onClick = { openWebView(WebViewURLs.PAGE, link.linkUrl) })
                }
            },
            {}
        )
    }

    /**
     * The default text links the rules and privacy pages with the policy link color; if the span
     * setup reaches the third block, a view error is logged.
     */
    private fun setDefaultPolicyText() {
        val policyTextView = bindingProperty.textViewCheckoutPolicy
        val text = getString(R.string.checkout_terms_of_rules)
        policyTextView.configureSpansText(
            text,
            {
                setLinkColor(R.color.checkout_policy_link)
                addLink(R.string.checkout_rules_link, onClick = { openWebView(WebViewURLs.TERMS_OF_USE) })
                addLink(R.string.checkout_privacy_link, onClick = { openWebView(WebViewURLs.PRIVACY_POLICY) })
            },
            {
                val message = "\u041a\u0440\u0430\u0448 \u043d\u0430 \u0432\u044c\u044e $bindingProperty.checkoutPolicyTv \u0441 \u044e\u0440 \u0442\u0435\u043a\u0441\u0442\u043e\u043c"
                logger.logError(LogErrorType.ViewError(message))
            }
        )
    }

    /**
     * Empty-field errors take priority, in a fixed order: phone and name together, then phone
     * alone, then name and email together, then name, then email. For example, an empty phone with
     * an empty email shows only the phone message, and an empty name with an invalid phone shows
     * only the name message. Only when no field is empty is every distinct error listed, one per
     * line.
     */
    private fun showValidationErrors(errors: Map<ContactField, ValidationError>) {
        context?.let { context ->
            val isPhoneEmpty = errors[ContactField.PHONE] == PhoneError.EMPTY
            val isNameEmpty = errors[ContactField.NAME] == NameError.EMPTY
            val isEmailEmpty = errors[ContactField.EMAIL] == EmailError.EMPTY
            val messages = when {
                isPhoneEmpty && isNameEmpty -> listOf(R.string.checkout_error_empty_phone_and_name)
                isPhoneEmpty -> listOf(R.string.checkout_error_empty_phone)
                isNameEmpty && isEmailEmpty -> listOf(R.string.checkout_error_empty_name_and_email)
                isNameEmpty -> listOf(R.string.checkout_error_empty_name)
                isEmailEmpty -> listOf(R.string.checkout_error_empty_email)
                else -> errors.values.distinct().map { it.errorRes() }
            }
            val message = messages.joinToString("\n") { context.getString(it) }
            Popup.Builder(context, bindingProperty.frameLayoutCheckoutRoot, lifecycleScope)
                .setText(message)
                .build()
                .show()
        }
    }

    /**
     * Fixed pages such as the terms and privacy pages are opened without a URL; legal links pass
     * their own.
     */
    private fun openWebView(webViewURLs: WebViewURLs, url: String = "") {
        bottomSheetNavigator.navigate(CheckoutScreens.webView(url, webViewURLs))
    }

    // Members the form's handlers, collectors and emitters call (PaymentDataHandler, OrderToggleHandler, ...).
    internal val orderModel: CheckoutOrderViewModel get() = checkoutViewModel
    /**
     * The same instance as orderModel and checkoutViewModel, under another name.
     */
    internal val viewModel: CheckoutOrderViewModel get() = checkoutViewModel
    internal val navigator: ModuleNavigator by inject()
    internal val deliveryRouter: DeliveryFlow by inject()
    /**
     * The same launcher as activityResultLauncher, so screens opened through it report back to the
     * callback at the top of the class.
     */
    internal val resultCallback: ActivityResultLauncher<Intent> get() = activityResultLauncher

    /**
     * Opens a fixed page, with no URL, in the web view sheet.
     */
    internal fun openWebPage(type: WebViewURLs) = openWebView(type)

    /** Opens the pickup points with the point of [pointId] chosen. */
    internal fun showPoint(pointId: Int) = openPickupPoints(pointId)

    /**
     * Selects the point directly in the pickup view model without opening the pickup screen.
     */
    internal fun selectPickupPoint(pointId: Int) = pickupViewModel.selectPickupPoint(pointId)

    /**
     * Adds the recipient scale animation to the caller's set; the caller starts it.
     */
    internal fun configureAnimator(set: AnimatorSet, binding: CheckoutOrderBinding, isEnlarging: Boolean) =
        animateRecipientView(set, binding, isEnlarging)

    /** Pins the recipient toggle below the view of [anchorId], animating the change over 300 ms. */
    internal fun animateToggle(binding: CheckoutOrderBinding, anchorId: Int) {
        val layout = binding.layoutCheckoutContent
        val constraintSet = ConstraintSet()
        constraintSet.clone(layout)
        // ConstraintSet.TOP and ConstraintSet.BOTTOM hold the same values as the 3 and 4 passed in
        // animateLayoutShift.
        constraintSet.connect(binding.toggle.id, ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM)
        constraintSet.applyTo(layout)
        androidx.transition.TransitionManager.beginDelayedTransition(layout, androidx.transition.AutoTransition().setDuration(300L))
    }
}
