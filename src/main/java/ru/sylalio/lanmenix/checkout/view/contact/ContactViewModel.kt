/*
 * Drives the checkout contact form. On creation it clears the delivery cache and loads the user,
 * falling back to the locally current user if the fetch fails. updateEmailFromForm then turns that
 * user into a summary state, three editable fields and contact info for the checkout interactor.
 * Edits, per-field checks and submit each read the fullState snapshot and emit a changed copy.
 * Submit validates all fields and saves through the user repository, and both outcomes refresh
 * from formState and emit PlainMode. A view click rebuilds the fields and emits DetailedMode.
 */
package ru.sylalio.lanmenix.checkout.view.contact

import androidx.lifecycle.viewModelScope
import contactform.ComposableType
import contactform.ContactFields
import checkoutstate.CustomerState as ContactInfo
import app.pickuppoints.cache.DeliveryRepository
import app.format.errorMessageOf
import events.EventWrapper
import analytics3.ParamPair
import app.checkout4.CheckoutViewModel as CheckoutInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.checkout.state.LoadingState
import app.checkout.state.LoadingType
import logging.Logger
import ru.sylalio.lanmenix.checkout.view.common.CheckoutViewModel
import ru.sylalio.lanmenix.checkout.view.common.EditableFieldState
import ru.sylalio.lanmenix.core.network.user.dto.UserEditApi
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import app.analytics4.AppMetricaReporter
import analytics4.AnalyticsManager
import app.user.model.User
import app.pelsara.UserRepository
import app.validation.EmailValidator
import app.validation.NameValidator
import app.validation.PhoneValidator
import app.validation.ValidationError as ValidationResult

class ContactViewModel(
    private val repoUser: UserRepository,
    private val repoDelivery: DeliveryRepository,
    private val checkoutInteractor: CheckoutInteractor,
    private val analytics: AnalyticsManager,
    private val logger: Logger
) : CheckoutViewModel<ContactState, ContactFields>(
    ContactState.ContactDataState.NoContactsState,
    ContactFields(LinkedHashMap())
) {

    /**
     * ProgressMappingCollector stamps this tag on every progress value, and the initialValue of
     * progress repeats the same literal, so the two must stay equal.
     */
    internal val progressTag = "PROGRESS_GET_USER"

    /**
     * Last known user, which is the source for the summary state and the rebuilt fields; after a
     * failed save it also holds the values the user typed.
     */
    private var formState: User = User()
    private var lastEmail: String = ""

    /**
     * Declared before init, and Kotlin runs initializers and init blocks in textual order, so
     * these flows exist before loadUser touches them.
     */
    private val _progress = MutableStateFlow(false)
    /**
     * Eagerly starts collecting at creation, so the true/false pair around the first fetch is
     * mapped even before the UI subscribes.
     */
    val progress: StateFlow<LoadingState> =
        ProgressFlow(_progress, this).stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = LoadingState(LoadingType.WITH_BLOCKING_VIEW, false, "PROGRESS_GET_USER")
        )

    /**
     * No replay or buffer, so an event emitted while nothing is collecting is dropped.
     */
    private val _events = MutableSharedFlow<EventWrapper<ContactMode>>()
    val events: SharedFlow<EventWrapper<ContactMode>> = _events.asSharedFlow()

    init {
        loadUser()
        viewModelScope.launch {
            // This collect does not return while the scope is alive, so it needs its own coroutine
            // and cannot run inline in init.
            checkoutInteractor.contactErrorEvents.collect(LoadingCollector(this@ContactViewModel))
        }
    }

    private fun loadUser() {
        repoDelivery.clear()
        viewModelScope.launch {
            _progress.emit(true)
            val user = repoUser.fetchUser()
            _progress.emit(false)
            // A failed fetch yields null here, so the repository's current user fills the form
            // instead.
            formState = user.getOrNull() ?: repoUser.getCurrentUser()
            updateEmailFromForm()
        }
    }

    /**
     * All three validators always run, and the errors are shown as a side effect; for example, an
     * empty name with a good phone and email shows only the NAME error and returns false.
     */
    private fun isFormValid(fields: ContactFields): Boolean {
        val nameError = NameValidator.validateNameResult(fields[ComposableType.NAME])
        val phoneError = PhoneValidator.validatePhone(fields[ComposableType.PHONE])
        val emailError = EmailValidator.validateEmailResult(fields[ComposableType.EMAIL])
        val errors = mapOf(
            ComposableType.EMAIL to emailError,
            ComposableType.PHONE to phoneError,
            ComposableType.NAME to nameError
        )
        showErrors(errors)
        return errors.values.mapNotNull { it }.isEmpty()
    }

    /**
     * Drops fields that passed, so withErrors only receives real errors.
     */
    private fun removeNullValues(map: Map<ComposableType, ValidationResult?>): Map<ComposableType, ValidationResult> =
        buildMap { map.forEach { (k, v) -> if (v != null) put(k, v) } }

    /**
     * The third argument is true for email and phone only when the value is blank, and it is
     * always true for name.
     */
    private fun buildFields(): ContactFields = ContactFields(
        mutableMapOf(
            ComposableType.EMAIL to EditableFieldState(lastEmail, null, lastEmail.isBlank()),
            ComposableType.PHONE to EditableFieldState(
                formState.phone,
                null,
                formState.phone.isBlank()
            ),
            ComposableType.NAME to EditableFieldState(formState.name, null, true)
        )
    )

    private fun updateEmailFromForm() {
        // Generated service addresses count as no e-mail
        lastEmail = formState.email?.takeIf { !it.endsWith("app_tmp_mail") && !it.endsWith("shop.example") }.orEmpty()
        viewModelScope.launch {
            emitBriefState(
                when {
                    // Order matters: the both-blank case must come first. With a blank email and a
                    // name of "Ann", the result is MissingEmailState. Phone is not checked, so a
                    // blank phone can still give FullData.
                    lastEmail.isBlank() && formState.name.isBlank() -> ContactState.ContactDataState.NoContactsState
                    lastEmail.isBlank() -> ContactState.ContactDataState.MissingEmailState
                    formState.name.isBlank() -> ContactState.ContactDataState.MissingNameState
                    else -> ContactState.ContactDataState.FullData(lastEmail, formState.phone)
                }
            )
            val fullState = buildFields()
            emitFullState(fullState)
            // The fields are built from lastEmail, so a filtered service address reaches checkout
            // as empty.
            emitCart(fullState.toContactInfo())
        }
    }

    private suspend fun emitCart(info: ContactInfo) = checkoutInteractor.getDeliveryParamsState().emit(info)

    private suspend fun saveUser(er: ContactFields) {
        val user = UserEditApi(
            name = er[ComposableType.NAME],
            phone = er[ComposableType.PHONE],
            email = er[ComposableType.EMAIL],
            birthday = ""
        )
        val result = repoUser.editUser(user)
        if (result.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked.
            formState = result.getOrThrow()
            updateEmailFromForm()
            _events.emit(EventWrapper(ContactMode.PlainMode))
        } else {
            analytics.trackCategoryEvent(
                "Data_save_error",
                arrayOf(ParamPair("name", user.name), ParamPair("email", user.email)),
                listOf(AppMetricaReporter::class),
                isImmediate = true
            )
            // A failure that is not an Exception skips errorMessageOf and falls back to the same
            // text.
            val error = (result.exceptionOrNull() as? Exception)?.errorMessageOf(fallback = "Couldn't parse error")
                ?: "Couldn't parse error"
            logger.log(LogErrorType.OrderError(error))
            // Keeps the typed values locally so the summary reflects them even though the server
            // did not store them.
            formState = formState.copy(
                firstName = er[ComposableType.NAME],
                phone = er[ComposableType.PHONE],
                email = er[ComposableType.EMAIL]
            )
            updateEmailFromForm()
            _events.emit(EventWrapper(ContactMode.PlainMode))
        }
    }

    fun submit() {
        // Validation runs synchronously on this snapshot, and the same snapshot is what gets
        // saved.
        val form = fullState
        if (isFormValid(form)) viewModelScope.launch { saveUser(form) }
    }

    fun updateField(field: ComposableType, newText: String) {
        val form = fullState
        // An unchanged value returns early, so nothing is emitted.
        if (form[field] == newText) return

        viewModelScope.launch {
            emitFullState(form.withValue(field, newText))
        }
    }

    fun showErrors(errors: Map<ComposableType, ValidationResult?>) {
        val updatedFields = fullState.withErrors(removeNullValues(errors))
        viewModelScope.launch {
            emitFullState(updatedFields)
        }
    }

    fun validateField(field: ComposableType, value: String) {
        // With no else branch, every ComposableType value needs a case here.
        val error = when (field) {
            ComposableType.NAME -> NameValidator.validateNameResult(value)
            ComposableType.PHONE -> PhoneValidator.validatePhone(value)
            ComposableType.EMAIL -> EmailValidator.validateEmailResult(value)
        }
        // A passing value emits nothing, so this method never changes fullState for a valid field.
        if (error != null) {
            val updatedContactInfo = fullState.withError(field, error)
            viewModelScope.launch {
                emitFullState(updatedContactInfo)
            }

        }
    }

    override fun onViewClick() {
        viewModelScope.launch {
            // updateEmailFromForm launches its own coroutine, so its emissions may come after the
            // ones below.
            updateEmailFromForm()
            emitFullState(buildFields())
            _events.emit(EventWrapper(ContactMode.DetailedMode))
        }
    }

}
