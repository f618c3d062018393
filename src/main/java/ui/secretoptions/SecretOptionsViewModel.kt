/*
 * Edits developer options held in several stores and writes them back on request. currentState is
 * the last applied snapshot, while mutableState holds the edited copy that is exposed as state.
 * Each setter updates one field and recomputes changed by comparing only that field with the
 * snapshot. refresh persists the edited copy through applyState, which then makes it the new
 * snapshot with changed cleared.
 */
package ui.secretoptions

import chat.ChatRepository
import app.flow2.SessionView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.mvi.ScopedDelegate
import app.prefs.PrefsClient
import app.pelsara.UserRepository

class SecretOptionsViewModel(
    private val repoCommon: SessionView,
    private val repoChat: ChatRepository,
    private val repoUser: UserRepository,
    private val prefsClient: PrefsClient,
) : ScopedDelegate {
    /**
     * Read from the stores once at construction; afterwards only applyState replaces it.
     */
    private var currentState =
        SecretOptionState(
            visible = repoUser.readVisibleFlag(),
            enabled = repoChat.readEnabledFlag(),
            counter = prefsClient.getConfigSourceType(),
            loading = prefsClient.isVarioqubEnabled(),
            refreshing = repoCommon.isEnabled,
            code = repoCommon.pageSize,
            changed = false,
        )
    private val mutableState = MutableStateFlow(currentState)
    val state = mutableState.asStateFlow()

    // Writes every option to its store and marks the state as applied
    private fun applyState(newState: SecretOptionState) {
        repoUser.saveVisibleFlag(newState.visible)
        repoChat.saveEnabledFlag(newState.enabled)
        prefsClient.setConfigSourceType(newState.counter)
        prefsClient.setVarioqubEnabled(newState.loading)
        repoCommon.pageSize = newState.code
        repoCommon.setVisible(newState.refreshing)
        // The snapshot is taken after every store write, so the setters compare against what was
        // persisted.
        currentState = newState.copy(changed = false)
        mutableState.update { currentState }
    }

    fun setEnabled(enabled: Boolean) {
        // An unchanged value leaves the state untouched; setCounter, setLoading and setRefreshing
        // skip this check and always recompute changed.
        if (state.value.enabled != enabled) {
            mutableState.update {
                it.copy(
                    enabled = enabled,
                    changed = currentState.enabled != enabled,
                )
            }
        }
    }

    fun setCounter(counter: Int) {
        mutableState.update {
            // changed reflects only this field: with an applied counter of 1, setCounter(2) sets
            // changed to true and a later setCounter(1) sets it back to false, even if another
            // field differs.
            it.copy(
                counter = counter,
                changed = currentState.counter != counter,
            )
        }
    }

    /**
     * The Nothing return type means this call never completes normally; it always throws.
     */
    fun crashForTesting(): Nothing = throw NullPointerException("This is a deliberate crash for testing purposes")

    fun refresh() {
        applyState(state.value)
    }

    fun setCode(code: Int) {
        if (state.value.code != code) {
            mutableState.update {
                it.copy(
                    code = code,
                    changed = currentState.code != code,
                )
            }
        }
    }

    fun setVisible(visible: Boolean) {
        if (state.value.visible != visible) {
            mutableState.update {
                it.copy(
                    visible = visible,
                    changed = currentState.visible != visible,
                )
            }
        }
    }

    fun setLoading(loading: Boolean) {
        mutableState.update {
            it.copy(
                loading = loading,
                changed = currentState.loading != loading,
            )
        }
    }

    fun setRefreshing(refreshing: Boolean) {
        mutableState.update {
            it.copy(
                refreshing = refreshing,
                changed = currentState.refreshing != refreshing,
            )
        }
    }
}
