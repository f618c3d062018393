/*
 * Backs a checkout form for entering a different recipient's name and phone, holding the field
 * values and an on/off status in state flows and mirroring both into the checkout's order info
 * state. The status starts Empty and becomes Idle only when the payment status reports no
 * prescription is needed; onEditClicked then toggles between Idle and Filled. The first switch to
 * Filled fills the fields from the last saved recipient. Text edits flow through contacts into the
 * order info. Clearing the model saves the recipient if Filled, and an ON_DESTROY lifecycle
 * callback sends analytics for fields the user changed.
 */
package ru.sylalio.lanmenix.checkout.view.recipient

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.recipient.RecipientViewState
import app.checkout4.CheckoutViewModel
import app.order.repo.RecipientModel
import app.ui.FlowUtils
import app.validation.NameValidator
import app.validation.PhoneValidator
import analytics3.ParamPair
import analytics4.AnalyticsManager
import events.EventWrapper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.checkout.view.common.EditableFieldState
import erecipe.RecipeStatus

internal class AnotherRecipientViewModel(
    private val analytics: AnalyticsManager,
    private val checkoutInteractor: CheckoutViewModel
) : ViewModel(), LifecycleObserver {

    // Set once the fields have been filled from the saved recipient
    private var prefilled = false
    /**
     * Set by the text-change handlers only when the text actually differs, then read and reset in
     * onViewDestroyed, so each field is reported at most once per destroy event.
     */
    private val nameChanged = AtomicBoolean(false)
    private val phoneChanged = AtomicBoolean(false)

    /** How the another-recipient form shows: growing in, shrinking away, or hidden. */
    sealed interface RecipientState {
        object Collapsing : RecipientState
        object Expanding : RecipientState
        object Hidden : RecipientState
    }

    /**
     * Empty keeps the toggle locked, Idle means the option is off but can be switched on, and
     * Filled means another recipient is in use.
     */
    sealed interface Status {
        object Idle : Status
        object Filled : Status

        object Empty : Status
    }

    private val events = FlowUtils.createBuffer<EventWrapper<Unit>>()
    val eventFlow = events.asSharedFlow()
    private val status = MutableStateFlow<Status>(Status.Empty)
    val statusFlow = status.asStateFlow()
    private val contacts = MutableStateFlow(RecipientViewState())
    val contactsFlow = contacts.asStateFlow()

    init {
        with(viewModelScope) {
            launch {
                // An order that needs an electronic prescription, or whose prescription check has not
                // run yet, keeps the status Empty; the recipient form is editable only when no
                // prescription is needed.
                checkoutInteractor.getPaymentStatus().collect {
                    when (it) {
                        is RecipeStatus.Required -> status.emit(Status.Empty)
                        RecipeStatus.NotRequired -> status.emit(Status.Idle)
                        RecipeStatus.Initial -> status.emit(Status.Empty)
                    }
                }
            }
            launch {
                // Every contacts value, including the initial default state, is copied untrimmed
                // into the order info's name and phone.
                contacts.collect {
                    checkoutInteractor.getOrderInfoState().update { current ->
                        current.copy(
                            name = it.name.value,
                            phone = it.phone.value
                        )
                    }
                }
            }
            launch {
                status.collect {
                    // The flag is set before prefilling, so only the first switch to Filled loads
                    // the saved recipient; later toggles keep whatever was typed, even if that
                    // first load found nothing.
                    if (it == Status.Filled && !prefilled) {
                        prefilled = true
                        prefillFromCheckout()
                    }
                    // Runs for every status, so both Empty and Idle write false.
                    checkoutInteractor.getOrderInfoState().update { current ->
                        current.copy(isAnotherRecipient = (it == Status.Filled))
                    }
                }
            }
        }
    }

    private fun prefillFromCheckout() {
        with(checkoutInteractor.getLastRecipient() ?: RecipientModel()) {
            val newName = name.trim()
            val newPhone = phone.trim()
            // With a saved name of "  " and an empty phone, both trim to empty and contacts is
            // left as it was.
            if (newName.isNotEmpty() || newPhone.isNotEmpty()) {
                viewModelScope.launch {
                    contacts.emit(
                        RecipientViewState(
                            name = EditableFieldState(value = newName),
                            phone = EditableFieldState(value = newPhone)
                        )
                    )
                }
            }
        }
    }

    fun onPhoneEntered(value: String) {
        // A non-null result is stored as the phone error; a null result leaves any earlier error
        // in place, since only onPhoneTextChanged clears it.
        PhoneValidator.validatePhone(value)?.let {
            viewModelScope.launch {
                contacts.update { current -> current.copy(phone = current.phone.copy(validationError = it)) }
            }
        }
    }

    override fun onCleared() {
        // Stores the entered recipient while the another-recipient option is on
        if (status.value == Status.Filled) {
            checkoutInteractor.apply {
                setAnotherRecipient(
                    anotherRecipient = RecipientModel(
                        name = contactsFlow.value.name.value.trim(),
                        phone = contactsFlow.value.phone.value.trim(),
                    )
                )
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onViewDestroyed() {
        // Called only if this object is registered as an observer on a lifecycle.
        if (nameChanged.get()) {
            analytics.trackCategoryEvent("order_personal_data", arrayOf(ParamPair("another_recipient_name")), isImmediate = true)
            nameChanged.set(false)
        }
        if (phoneChanged.get()) {
            analytics.trackCategoryEvent("order_personal_data", arrayOf(ParamPair("another_recipient_phone")), isImmediate = true)
            phoneChanged.set(false)
        }
    }

    fun onEditClicked() {
        with(viewModelScope) {
            launch {
                // The event and the analytics call below fire even when the status is Empty and
                // the toggle changes nothing.
                events.emit(EventWrapper(Unit))
                // Idle becomes Filled and Filled becomes Idle, so two clicks from Idle return to
                // Idle.
                status.update { current ->
                    when(current) {
                        Status.Idle -> Status.Filled
                        Status.Filled -> Status.Idle
                        Status.Empty -> Status.Empty
                    }
                }
            }
            analytics.trackCategoryEvent("order_personal_data", arrayOf(ParamPair("another_recipient")), isImmediate = true)
        }
    }

    fun onNameTextChanged(newText: String) {
        // Setting the same text again neither marks the field changed nor clears its validation
        // error.
        if (newText == contacts.value.name.value) return
        nameChanged.set(true)
        viewModelScope.launch {
            contacts.update { current ->
                current.copy(name = current.name.copy(
                    value = newText,
                    validationError = null
                ))
            }
        }
    }

    fun onPhoneTextChanged(newText: String) {
        if (newText == contacts.value.phone.value) return
        phoneChanged.set(true)
        viewModelScope.launch {
            contacts.update { current ->
                current.copy(phone = current.phone.copy(value = newText, validationError = null))
            }
        }
    }

    fun onEmailEntered(value: String) {
        // Checks the value with NameValidator and stores any non-null result as the name field's
        // error.
        NameValidator.validateNameResult(value)?.let {
            viewModelScope.launch {
                contacts.update { current ->
                    current.copy(name = current.name.copy(validationError = it))
                }
            }
        }
    }
}
