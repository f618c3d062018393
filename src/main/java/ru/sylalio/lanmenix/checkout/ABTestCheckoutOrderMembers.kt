/*
 * Adapts the A/B order form to the app's types through extension members and a few small classes.
 * Most members forward to a differently named member that does the work, or return the model's own
 * LiveData or flow under the name the form expects. Values the models do not hold are kept in side
 * tables keyed weakly by the model instance. ScreenEvents, DialogArgs and the Router extension
 * send sheet requests to CheckoutScreens, and CashChangeEmitter pushes each collected value into
 * the form's cash-change field.
 */
package ru.sylalio.lanmenix.checkout

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.checkout.state.LoadingState
import app.checkout4.GooglePayHelper
import app.config.RemoteConfig
import app.order.repo.GooglePayEnvironment
import app.validation.ValidationError
import checkoutcore.ThankPageData
import contactform.ContactField
import events.EventWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import offers.OffersState
import payment.PaymentViewModel
import popup.PopupAlert
import remoteconfig.RemoteConfigFlag
import ru.sylalio.lanmenix.checkout.view.bonus.sber.SberBonusViewModel
import ru.sylalio.lanmenix.checkout.view.contact.ContactViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.ActivityStatus
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewModel
import ru.sylalio.lanmenix.checkout.view.recipient.AnotherRecipientViewModel
import ru.sylalio.lanmenix.core.data.model.CheckoutLegalLinkRepo
import ru.sylalio.lanmenix.core.data.model.SavedAddress
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentRepo
import ru.sylalio.lanmenix.core.data.model.order.payment.PaymentTypeExtended
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView
import toast.Toaster

/*
 * Members the A/B order form (ABTestCheckoutOrderFragment) calls on the app's view models, helpers and
 * views. Where a model holds the value under another name the member reads it; an event the models
 * never raise is a LiveData/flow that stays empty.
 */

fun Fragment.injectToaster(): Lazy<Toaster> = lazy { Toaster(requireContext()) }

fun Toaster.showMessage(message: String) = show(message)

fun ProgressBarWithBlockingView.showLoading(key: String) = showBlockingProgress(key)

fun ProgressBarWithBlockingView.hideLoading(key: String) = hideBlockingProgress(key)

/**
 * Returns the builder that message returns, so calls can still be chained.
 */
fun PopupAlert.Builder.setText(text: String): PopupAlert.Builder = message(text)

/** A flag missing from the fetched configs reads false. */
fun RemoteConfig.getBoolean(flag: RemoteConfigFlag): Boolean = getAllConfigs()[flag.key] as? Boolean ?: false

fun GooglePayHelper.setEnvironment(environment: GooglePayEnvironment) = setEnvironment2(environment)

/**
 * The callback receives whatever readiness result checkReadyToPay reports.
 */
fun GooglePayHelper.checkAvailability(onResult: (Boolean) -> Unit) = checkReadyToPay(onResult)

/** Stands for an obfuscated accessibility call on the policy text: it makes the shown text announce itself. */
internal object m0_2 {
    // This only raises the focused event for the view; it does not request input focus.
    fun l(view: View) = view.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED)
}

// CheckoutOrderViewModel
data class RecipientInfo(val name: String, val phone: String)
/**
 * Keys in the map are unique, so each contact field carries at most one error.
 */
data class ContactValidation(val errors: Map<ContactField, ValidationError>)
data class BottomSheetEvent(val screen: com.github.terrakok.cicerone.Screen)

/**
 * Both side tables are weak maps keyed by the model, so an entry disappears once its model is
 * garbage collected and does not keep a finished model alive.
 */
private val checkoutBonus = java.util.WeakHashMap<CheckoutOrderViewModel, Int>()
private val installmentAvailable = java.util.WeakHashMap<CheckoutOrderViewModel, Boolean>()

/**
 * Each call overwrites the previous value for this model; the last call wins.
 */
fun CheckoutOrderViewModel.setInstallmentAvailable(isAvailable: Boolean) { installmentAvailable[this] = isAvailable }
fun CheckoutOrderViewModel.setBonus(amount: Int) { checkoutBonus[this] = amount }
/** The model takes the bonus state whole (setBonusesState); there is nothing to recalculate. */
fun CheckoutOrderViewModel.recalculateBonus() = Unit
/**
 * emptyFlow completes at once, so a collector of it finishes without receiving anything.
 */
fun CheckoutOrderViewModel.checkoutEvents(): Flow<EventWrapper<BottomSheetEvent>> = emptyFlow()
/** The Sber bonus block's actions are handled by the form itself (BonusStateCollector). */
fun CheckoutOrderViewModel.onSberBonusAction(action: Any) = Unit
fun CheckoutOrderViewModel.loadingState(): LiveData<LoadingState> = progressState
/**
 * Observers of the hide-keyboard event are driven by the model's submit-click event.
 */
fun CheckoutOrderViewModel.hideKeyboardEvent(): LiveData<EventWrapper<Unit>> = submitClickedEvent
/**
 * A new MutableLiveData is returned on every call, so no two callers share an instance or a value.
 */
fun CheckoutOrderViewModel.refreshCartEvent(): LiveData<EventWrapper<Unit>> = MutableLiveData()
/**
 * The form's message text is the model's validation error event.
 */
fun CheckoutOrderViewModel.messageEvent(): LiveData<EventWrapper<String>> = validationErrorEvent
/**
 * Inside the body, errorEvent resolves to the model's property of the same name, not to this
 * function, so the call does not recurse; googlePayEvent below works the same way.
 */
fun CheckoutOrderViewModel.errorEvent(): LiveData<EventWrapper<Exception>> = errorEvent
fun CheckoutOrderViewModel.validationErrors(): LiveData<ContactValidation> = MutableLiveData()
/**
 * A pickup error on the model is what asks the form to reload the pickup points.
 */
fun CheckoutOrderViewModel.reloadPickupEvent(): LiveData<EventWrapper<Unit>> = pickupErrorEvent
fun CheckoutOrderViewModel.recipientInfo(): LiveData<RecipientInfo> = MutableLiveData()
fun CheckoutOrderViewModel.isOrderButtonShown(): Boolean = isPaySectionShown()
fun CheckoutOrderViewModel.thankPageEvent(): LiveData<EventWrapper<ThankPageData>> = MutableLiveData()
fun CheckoutOrderViewModel.phoneConfirmationEvent(): LiveData<EventWrapper<String>> = MutableLiveData()
/**
 * The Pair of strings comes straight from the model's address error event.
 */
fun CheckoutOrderViewModel.openIntervalsEvent(): LiveData<EventWrapper<Pair<String, String>>> = addressErrorEvent
/**
 * The event's Pair<String, Int> has the same types as the deeplink and orderId parameters of
 * openTaldaVelFallback below.
 */
fun CheckoutOrderViewModel.taldaVelEvent(): LiveData<EventWrapper<Pair<String, Int>>> = sbpDeeplinkEvent
fun CheckoutOrderViewModel.googlePayEvent(): LiveData<EventWrapper<Pair<Double, String>>> = googlePayEvent
fun CheckoutOrderViewModel.openDeliveryEvent(): LiveData<EventWrapper<String>> = addressEditEvent
fun CheckoutOrderViewModel.openTaldaVelFallback(deeplink: String, orderId: Int) = onTaldaVelDeeplinkError(deeplink, orderId)
/**
 * Once the user is authorized, the order submission runs as if the submit button had been clicked.
 */
fun CheckoutOrderViewModel.onAuthorized() = onSubmitOrderClicked()

// ContactViewModel
data class ContactMessage(val message: String)
fun ContactViewModel.loadingState(): Flow<LoadingState> = progress
fun ContactViewModel.events(): Flow<EventWrapper<ContactMessage>> = emptyFlow()

// AnotherRecipientViewModel
internal fun AnotherRecipientViewModel.closeEvents(): Flow<EventWrapper<Unit>> = eventFlow
/**
 * The status is mapped case by case: Filled becomes Expanding, Idle becomes Collapsing, and any
 * other status becomes Hidden. For example, an Idle status collapses the recipient block.
 */
internal fun AnotherRecipientViewModel.state(): Flow<AnotherRecipientViewModel.RecipientState> = statusFlow.map {
    when (it) {
        AnotherRecipientViewModel.Status.Filled -> AnotherRecipientViewModel.RecipientState.Expanding
        AnotherRecipientViewModel.Status.Idle -> AnotherRecipientViewModel.RecipientState.Collapsing
        else -> AnotherRecipientViewModel.RecipientState.Hidden
    }
}

// PickupViewModel
// Follows the model's state, which is posted on every selection, so observers see each new point.
fun PickupViewModel.selectedPickupPoint(): LiveData<Any?> = stateData.map { selectedPickupPoint as Any? }.distinctUntilChanged()
fun PickupViewModel.reloadPickupPoints() = sendReload()
fun PickupViewModel.loadingState(): LiveData<LoadingState> = loadingData
fun PickupViewModel.events(): Flow<EventWrapper<ActivityStatus>> = eventFlow
/**
 * selectById is defined beside the form's other accessors and forwards to onPointSelected.
 */
fun PickupViewModel.selectPickupPoint(id: Int) = selectById(id)

// SberBonusViewModel
fun SberBonusViewModel.actions(): Flow<EventWrapper<Any>> = emptyFlow()

// PaymentViewModel
data class PaymentUiState(val cashChangeMode: Boolean)
/**
 * Holds one cash-change flow per payment model, keyed weakly like the checkout tables above.
 */
private val cashChanges = java.util.WeakHashMap<PaymentViewModel, MutableStateFlow<String>>()
/**
 * These getters run on each access and return a new empty flow every time.
 */
val PaymentViewModel.legalLinks: Flow<List<CheckoutLegalLinkRepo>> get() = emptyFlow()
val PaymentViewModel.installment: Flow<InstallmentRepo> get() = emptyFlow()
val PaymentViewModel.paymentType: Flow<PaymentTypeExtended> get() = emptyFlow()
val PaymentViewModel.offersEvents: Flow<OffersState> get() = emptyFlow()
fun PaymentViewModel.paymentType(): LiveData<PaymentTypeExtended> = MutableLiveData()
fun PaymentViewModel.loadingState(): LiveData<LoadingState> = MutableLiveData()
fun PaymentViewModel.hideKeyboardEvent(): LiveData<EventWrapper<Unit>> = MutableLiveData()
fun PaymentViewModel.errorEvent(): LiveData<EventWrapper<Exception>> = MutableLiveData()
fun PaymentViewModel.googlePayEnvironmentEvent(): LiveData<EventWrapper<GooglePayEnvironment>> = MutableLiveData()
fun PaymentViewModel.setGooglePayReady(isReady: Boolean) = Unit
fun PaymentViewModel.openPaymentDialogEvent(): LiveData<EventWrapper<Unit>> = MutableLiveData()
fun PaymentViewModel.openPickupEvent(): LiveData<EventWrapper<Unit>> = MutableLiveData()
fun PaymentViewModel.uiState(): Flow<PaymentUiState> = emptyFlow()
/**
 * The first call for a model creates a flow holding an empty string; later calls for the same
 * model return that same flow. This lets a value written by the form reach its collectors.
 */
fun PaymentViewModel.cashChange(): MutableStateFlow<String> = cashChanges.getOrPut(this) { MutableStateFlow("") }
fun PaymentViewModel.setHuaweiDevice(isHuawei: Boolean) = Unit

/**
 * The array is spread into sendEvent's vararg parameters, and immediately is passed as force,
 * which defaults to false.
 */
fun analytics.Analytics.trackEvent(name: String, params: Array<params.AnalyticsParam>, immediately: Boolean = false) =
    sendEvent(name, *params, force = immediately)

/**
 * There are two overloads: this one takes literal text, and the next takes a string resource id.
 * Both attach onClick as the link's body.
 */
fun app.ui.LinkTextBuilder.addLink(text: String, onClick: () -> Unit) = appendText(text, body = onClick)

fun app.ui.LinkTextBuilder.addLink(@androidx.annotation.StringRes textRes: Int, onClick: () -> Unit) = appendStringRes(textRes, body = onClick)

// What the form's handlers, collectors and emitters call.

/** The sheets the form's handlers open by name. */
object ScreenEvents {
    // app is an alias for ContactsSheet, so ScreenEvents.app.create(tag) yields the contacts
    // dialog.
    val app = ContactsSheet

    object ContactsSheet {
        fun create(tag: String): app.dialog.DialogFactory = CheckoutScreens.contactsDialog(tag)
    }
}

/** A dialog opened for [screen] under [tag]. */
class DialogArgs private constructor(val screen: String, val tag: String) {
    companion object {
        /**
         * With the constructor private, this factory is the only way to build arguments, and they
         * carry nothing beyond the screen and the tag.
         */
        fun createWithoutInputData(screen: String, tag: String) = DialogArgs(screen, tag)
    }
}

/** Opens the offers sheet that [args] names. */
fun com.github.terrakok.cicerone.Router.showDialog(args: DialogArgs) = navigateTo(CheckoutScreens.offersDialog(args.screen, args.tag))

fun navigation.Navigator.track(screen: com.github.terrakok.cicerone.Screen) = navigate(screen)

/** Shows the cash-change field while a payment on receipt asks for change. */
class CashChangeEmitter(private val fragment: ABTestCheckoutOrderFragment) : kotlinx.coroutines.flow.FlowCollector<Any> {
    // Only a Boolean true turns the mode on. Any other value, such as false or the string "true",
    // turns it off.
    override suspend fun emit(value: Any) {
        fragment.binding.editTextCheckoutCashChange.setMode(value == true)
    }
}

/**
 * Forwards to getContentIfNotHandled under the name the form calls.
 */
fun <T> EventWrapper<T>.getContentIfNotHandle(): T? = getContentIfNotHandled()


fun analytics.Analytics.logEvent(name: String) = sendEvent(name)

/**
 * Does the same as showLoading: it passes the key unchanged to showBlockingProgress.
 */
fun ProgressBarWithBlockingView.show(key: String) = showBlockingProgress(key)

/** The Google Pay data when it carries a payment token. */
fun GooglePayHelper.parse(data: com.google.android.gms.wallet.PaymentData): com.google.android.gms.wallet.PaymentData? =
    data.takeIf { GooglePayHelper.extractToken(it) != null }

/** Google Pay came back without payment: the order waits for another payment. */
fun CheckoutOrderViewModel.resetPaymentState() = onGooglePayError()

/**
 * The data may be null, which is what parse returns when there is no token, and it is passed on
 * unchanged.
 */
fun CheckoutOrderViewModel.submitPaymentResult(data: com.google.android.gms.wallet.PaymentData?) = onGooglePayDataReceived(data)

/** The Sber bonus toggle: whether bonuses are used, reported for the order. */
fun CheckoutOrderViewModel.getSberBonusViewModel(isChecked: Boolean) = trackBonusesInfo(isChecked)

/** The event's value, whether handled or not. */
fun <T> EventWrapper<T>.getValue(): T = peekContent()
