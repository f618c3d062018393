/*
 * Backs a screen for editing the current user's name and email. On each resume it reloads the user
 * from the repository, and on the first authorized load it fills the editable fields. Edits to
 * name and email are observed for the life of the view model and compared against the last saved
 * user to drive hasChanges. Saving validates the fields, then sends an edit request in
 * viewModelScope and reports the outcome through one-shot Event LiveData. Nothing loads until the
 * instance is registered as a lifecycle observer so that onResume fires.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.edituserdata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import input.EmailValidator
import input.NameValidator
import input.PhoneFormatter

import remoteconfig.RemoteConfig
import remoteconfig.RemoteFlag

import repository.CommonRepository
import repository.UserRepository

import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.user.User
import ru.sylalio.lanmenix.core.network.dto.user.UserEditApi

import common.BuildFlags
import common.Event

class EditUserDataViewModel constructor(
    private val repoUser: UserRepository,
    private val repoCommon: CommonRepository,
    private val frc: RemoteConfig
) : ViewModel(), LifecycleObserver {

    /**
     * Starts true so the screen shows progress until the first loadUserData call. That call clears
     * it in both the authorized and unauthorized branches.
     */
    private val loadingData = MutableLiveData(true)
    val loading: LiveData<Boolean>
        get() = loadingData

    private val saveEvent = MutableLiveData<Event<Unit>>()
    val saveEventLive: LiveData<Event<Unit>>
        get() = saveEvent

    private val successEvent = MutableLiveData<Event<Unit>>()
    val successEventLive: LiveData<Event<Unit>>
        get() = successEvent

    private val closeEvent = MutableLiveData<Event<Unit>>()
    val closeEventLive: LiveData<Event<Unit>>
        get() = closeEvent

    private val unauthorizedEvent = MutableLiveData<Event<Unit>>()
    val unauthorizedEventLive: LiveData<Event<Unit>>
        get() = unauthorizedEvent

    private val errorEvent = MutableLiveData<Event<SaveError>>()
    val errorEventLive: LiveData<Event<SaveError>>
        get() = errorEvent

    private val confirmEmailEvent = MutableLiveData<Event<String>>()
    val confirmEmailEventLive: LiveData<Event<String>>
        get() = confirmEmailEvent

    /**
     * Set only from the loaded user. The save request sends the formatted form, not this raw
     * value.
     */
    private val phone = MutableLiveData<String>()
    val formattedPhone: LiveData<String> = phone.map {
        PhoneFormatter.format(it)
    }

    val name = MutableLiveData("")

    val email = MutableLiveData("")

    private val hasChanges = MutableLiveData(false)
    val hasChangesLive: LiveData<Boolean>
        get() = hasChanges

    private val canDeleteAccount = MutableLiveData(false)
    val canDeleteAccountLive: LiveData<Boolean>
        get() = canDeleteAccount

    /**
     * Baseline for hasChanges and for the email comparison after a save. It is replaced by the
     * server's user once a save succeeds.
     */
    private var user = User()
    /**
     * Name and email are filled only once, so a later resume does not overwrite edits in progress.
     * Phone and the deletion flag are still refreshed on every resume.
     */
    private var firstLoad = true

    /**
     * observeForever has no owner, so these observers stay attached as long as the view model.
     * They also fire right away with the initial empty strings.
     */
    init {
        name.observeForever {
            updateHasChanges()
        }
        email.observeForever {
            updateHasChanges()
        }
    }

    private fun loadUserData() {
        val user = repoUser.currentUser()
        if (user.isAuthorized) {
            this.user = user
            phone.value = user.phone

            // Account deletion is switched by a separate remote flag for each build type
            val production = BuildFlags.isProduction()
            // Example: a production build, removal not yet activated, and the production flag on
            // gives true. In production the dev flag is never consulted.
            val enabledProd = production && !user.isRemovingAccountActivated &&
                frc.isEnabled(RemoteFlag.FRC_IS_DELETE_USER_ENABLED)
            val enabledDev = !production && !user.isRemovingAccountActivated &&
                frc.isEnabled(RemoteFlag.FRC_IS_DELETE_USER_DEV_ENABLED)

            canDeleteAccount.value = enabledProd || enabledDev

            if (firstLoad) {
                firstLoad = false
                name.value = user.name
                // Temporary placeholder addresses are not shown to the user
                email.value = shownEmail(user.email)
            }
        } else {
            unauthorizedEvent.value = Event(Unit)
        }
        loadingData.value = false
    }

    private fun sendNewUserData() {
        val newUserData = UserEditApi(
            name.value.orEmpty(),
            formattedPhone.value.orEmpty(),
            email.value.orEmpty(),
            ""
        )
        // Both values are read before launch, so they reflect the moment Save was pressed, not the
        // moment the response arrives.
        val branoNex = repoCommon.currentRegion()?.features?.isBonusesProgram ?: false
        val readyToUseBonuses = repoUser.currentUser().branoNex.isReadyToUseBonuses
        loadingData.value = true
        saveEvent.value = Event(Unit)
        viewModelScope.launch {
            when (val data = repoUser.editUser(newUserData).toResultData()) {
                is Success -> {
                    loadingData.value = false
                    // This runs before user is replaced below, so it compares against the previous
                    // email. Example: the old placeholder is shown as "" and a new address was
                    // typed, so the values differ and the event carries the email the server
                    // returned. In every other case NoErrors is sent through errorEvent instead.
                    if (branoNex && email.value != shownEmail(user.email) && readyToUseBonuses) {
                        confirmEmailEvent.value = Event(data.value.email)
                    } else {
                        errorEvent.value = Event(SaveError.NoErrors)
                    }
                    // Replacing the baseline before updateHasChanges makes the just-saved values
                    // count as unchanged.
                    user = data.value
                    successEvent.value = Event(Unit)

                    updateHasChanges()
                }
                is Failure -> {
                    loadingData.value = false
                    errorEvent.value = Event(SaveError.Failed(data.exception))
                }
                else -> Unit
            }
        }
    }

    /**
     * Uses shownEmail so that an empty field over a placeholder address is not counted as a
     * change. postValue delivers asynchronously, and only the latest of several quick posts is
     * seen.
     */
    private fun updateHasChanges() = hasChanges.postValue(
        email.value != shownEmail(user.email) || name.value != user.name
    )

    // Temporary placeholder addresses are shown as an empty field
    private fun shownEmail(email: String): String =
        if (email.contains("app_tmp_mail") && email.contains("eap.ru")) "" else email

    fun requestClose() {
        closeEvent.postValue(Event(Unit))
    }

    fun onSaveClicked() {
        // A null result means valid. Invalid carries both results so each field's error can be
        // shown at once.
        val nameError = NameValidator.validate(name.value)
        val emailError = EmailValidator.validate(email.value)
        if (nameError == null && emailError == null) {
            sendNewUserData()
        } else {
            errorEvent.postValue(Event(SaveError.Invalid(nameError, emailError)))
        }
    }

    /**
     * Fires only while this object is added as an observer of some lifecycle.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume() {
        loadUserData()
    }
}
