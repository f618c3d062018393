/*
 * Builds the identifier rows of the system info screen and publishes them through a read-only
 * StateFlow. Most rows are filled once from build constants, injected sources and preferences; two
 * asynchronous lookups later replace single values through updateItemValue. Every change writes a
 * whole new list, and onCleared ends the Galvenor subscription.
 */
package app.systeminfo.ui

import android.os.Build
import app.flow2.VersionProvider
import app.identity.IdentifierType
import app.identity.SystemInfoCategoryValue as SystemInfoEntry
import app.galvenor.GalvenorUuidProvider
import app.mvi.ScopedDelegate
import app.prefs.PreferencesClient
import app.prefs.PrefsClient
import app.pelsara.UserRepository
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the list of identifier rows; the Galvenor and Firebase rows start as "loading" and fill in
 * asynchronously.
 */
internal class SystemInfoViewModel(
    private val repoVersionInfo: VersionProvider,
    private val preferencesClient: PreferencesClient,
    private val repoUser: UserRepository,
    private val prefsClient: PrefsClient,
) : ScopedDelegate {

    /**
     * Kept so onCleared can unsubscribe the same Galvenor subscription; null until subscribed.
     */
    private var galvenorUuid: String? = null
    private val itemsState = MutableStateFlow<List<SystemInfoEntry>>(emptyList())
    val items = itemsState.asStateFlow()

    init {
        loadInitialItems()
    }

    fun loadInitialItems() {
        // An empty user id becomes a placeholder text, so the profile row is never blank.
        val profileId = repoUser.currentUser().id.ifEmpty { "Не авторизован" }
        // Rows start collapsed in this fixed order; the list is set before the lookups start so
        // their callbacks find rows to update.
        itemsState.value = listOf(
            SystemInfoEntry(IdentifierType.GALVENOR_UUID, "loading", false),
            SystemInfoEntry(IdentifierType.FIREBASE_PUSH_TOKEN, "loading", false),
            SystemInfoEntry(IdentifierType.DEVICE_INFO, deviceInfo(), false),
            SystemInfoEntry(IdentifierType.BUILD_INFO, repoVersionInfo.versionName, false),
            SystemInfoEntry(IdentifierType.APPMETRICA_DEVICE_ID, preferencesClient.deviceId, false),
            SystemInfoEntry(IdentifierType.PROFILE_ID, profileId, false),
            SystemInfoEntry(IdentifierType.VARIOQUB_ID, prefsClient.varioqubId, false),
        )
        subscribeGalvenorUuid()
        requestFirebaseToken()
    }

    /**
     * Matches by category rather than by object, so an entry held by the UI still toggles the
     * current row.
     */
    fun toggleExpanded(category: SystemInfoEntry) {
        itemsState.value = items.value.map {
            if (it.category == category.category) {
                it.copy(expanded = !it.expanded)
            } else {
                it
            }
        }
    }

    /**
     * Unsubscribing stops Galvenor callbacks from writing into a cleared view model.
     */
    override fun onCleared() {
        galvenorUuid?.let { GalvenorUuidProvider.unsubscribe(it) }
        super.onCleared()
    }

    /**
     * The listener runs on success and on failure, so the row leaves loading once the task
     * completes.
     */
    private fun requestFirebaseToken() {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(::onFirebaseTokenResult)
    }

    private fun subscribeGalvenorUuid() {
        galvenorUuid = GalvenorUuidProvider.subscribe(::onGalvenorUuid)
    }

    private fun onGalvenorUuid(uuid: String) {
        updateItemValue(
            type = IdentifierType.GALVENOR_UUID,
            value = uuid,
        )
    }

    /**
     * For example manufacturer M, model X1 and SDK 34 give "M X1 " and then "OS version 34" on a
     * second line.
     */
    private fun deviceInfo(): String {
        return "${Build.MANUFACTURER} ${Build.MODEL} \nOS version ${Build.VERSION.SDK_INT}"
    }

    /**
     * A failed task shows Error and the exception message in the row instead of throwing.
     */
    private fun onFirebaseTokenResult(task: Task<String>) {
        val newValue = if (task.isSuccessful) {
            task.result
        } else {
            "Error ${task.exception?.message}"
        }
        updateItemValue(
            type = IdentifierType.FIREBASE_PUSH_TOKEN,
            value = newValue,
        )
    }

    /**
     * Rebuilds the list, changing only the row of the given category; other rows keep their
     * objects.
     */
    private fun updateItemValue(
        type: IdentifierType,
        value: String,
    ) {
        itemsState.value = items.value.map {
            if (it.category == type) {
                it.copy(value = value)
            } else {
                it
            }
        }
    }
}
