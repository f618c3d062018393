/*
 * Drives a sign-up form for the bonus programme. On each resume, init loads the user from the
 * repository and does one of three things: it emits a one-shot event for phone confirmation, emits
 * one for bonuses already being usable, or stores the user and seeds the form state. setName and
 * setEmail edit that state, and registerUser sends the merged values to the repository. Success is
 * reported through an event, and failure through errorMessageType in the form state.
 */
package ru.sylalio.lanmenix.bonuses.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import a60.PhoneFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import np.FormState
import rr.UserRepository
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import app.user.model.User
import ru.sylalio.lanmenix.core.model.enums.ErrorMessageType
import ru.sylalio.lanmenix.core.network.user.dto.UserEditApi
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import v50.Event

/**
 * init runs on ON_RESUME only if this object has been added as an observer to a lifecycle.
 */
internal class BonusesRegistrationViewModel(
    private val repoUser: UserRepository,
) : ViewModel(), LifecycleObserver {

    val registered: LiveData<Event<Unit>>
        get() = mutableRegistered
    private val mutableRegistered = MutableLiveData<Event<Unit>>()

    val phoneConfirmation: LiveData<Event<String>>
        get() = mutablePhoneConfirmation
    private val mutablePhoneConfirmation = MutableLiveData<Event<String>>()

    val phoneMissing: LiveData<Event<Unit>>
        get() = mutablePhoneMissing
    private val mutablePhoneMissing = MutableLiveData<Event<Unit>>()

    val bonusesReady: LiveData<Event<Unit>>
        get() = mutableBonusesReady
    private val mutableBonusesReady = MutableLiveData<Event<Unit>>()

    val closed: LiveData<Event<Unit>>
        get() = mutableClosed
    private val mutableClosed = MutableLiveData<Event<Unit>>()

    /**
     * Only init's form branch sets this. While it stays null, registerUser emits phoneMissing.
     */
    private var currentUser: User? = null

    private val mutableFormState = MutableStateFlow<FormState?>(null)
    val formState: StateFlow<FormState?> = mutableFormState.asStateFlow()

    fun setEmail(email: String) {
        // update with it?.copy leaves a null state null, so edits made before init seeds the form
        // are dropped.
        mutableFormState.update { it?.copy(email = email) }
    }

    fun setName(name: String) {
        mutableFormState.update { it?.copy(name = name) }
    }

    fun registerUser() {
        val user = currentUser
        // A null user and a blank phone both count as a missing phone, so the user != null check
        // below always passes when reached.
        if (user?.phone.isNullOrBlank()) {
            mutablePhoneMissing.value = Event(Unit)
        } else if (user != null) {
            // Every outcome of the launched call resets loading. The phone sent is the formatted
            // value that init stored in the form, because nothing else changes it.
            mutableFormState.update { it?.copy(loading = true) }
            viewModelScope.launch {
                // Values entered in the form take precedence over the stored profile
                val state = formState.value
                // isBonus (joining the bonus programme) is always true.
                val updateUserRequest =
                    UserEditApi(
                        name = state?.name ?: user.name,
                        phone = state?.phone ?: user.phone,
                        email = state?.email ?: user.email,
                        isBonus = true
                    )
                // Stays null on success or any other result, so the update below also clears an
                // earlier error.
                var errorMessageType: ErrorMessageType? = null
                val editUserResult = repoUser.editUser(updateUserRequest).toResultData()
                when (editUserResult) {
                    is Success -> {
                        mutableRegistered.value = Event(Unit)
                    }
                    is Failure -> {
                        // A failure with no exception or no message leaves the error type null.
                        errorMessageType = editUserResult.exception?.message?.let {
                            ErrorMessageType.parseErrorMessageType(
                                it
                            )
                        }
                    }
                    else -> Unit
                }
                mutableFormState.update { it?.copy(errorMessageType = errorMessageType, loading = false) }
            }
        }
    }

    fun close() {
        mutableClosed.value = Event(Unit)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun init() {
        val user = repoUser.user()
        // The order of checks matters: a user who needs phone confirmation and also has ready
        // bonuses only gets phoneConfirmation.
        if (user.isNeedPhoneConfirmation) {
            mutablePhoneConfirmation.value = Event(user.phone)
        } else if (user.branoNex.isReadyToUseBonuses) {
            mutableBonusesReady.value = Event(Unit)
        } else {
            currentUser = user
            // The whole state is replaced on each such resume, which discards name and email edits
            // typed before the screen paused.
            mutableFormState.value = FormState(
                name = user.name,
                phone = PhoneFormatter.format(user.phone),
                email = user.email,
                errorMessageType = null,
                loading = false
            )
        }
    }
}
