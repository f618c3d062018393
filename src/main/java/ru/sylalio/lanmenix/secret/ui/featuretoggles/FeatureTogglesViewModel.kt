/*
 * Lets a screen browse remote-config toggles, override them in a test config and switch test mode.
 * Actions enter through dispatch; adding or removing a toggle writes to the repository and then
 * pushes a refresh event. Each refresh or query change makes two StateFlows re-read the
 * repository: the current test overrides, and the defaults not yet overridden, both filtered by
 * the query and both without the release-server key. When cleared, the session is reset if the
 * used flag was set.
 */
package ru.sylalio.lanmenix.secret.ui.featuretoggles

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mvi.ScopedDelegate
import app.flow2.SessionView
import app.ui.FlowUtils

class FeatureTogglesViewModel(
    private val repoFirebase: RemoteConfig,
    private val repoCommon: SessionView,
) : ScopedDelegate {

    private val searchQuery = MutableStateFlow("")

    /**
     * combine emits nothing until this flow has emitted once, so the init block sends a first
     * event; the events carry no data and only force a re-read.
     */
    private val refreshFlow = FlowUtils.createBuffer<EventWrapper<Unit>>()

    private val releaseServerKey = RemoteConfigKey.RC_IS_PRODUCTION_RELEASE_SERVER_AVAILABLE.key

    fun dispatch(action: FeatureToggleAction) {
        when (action) {
            is FeatureToggleAction.AddToggleToTestConfig ->
                addTestToggle(action.toggleName, action.toggleValue).also {
                    // The lists read the test config only when combine fires, so without this
                    // event an added toggle would not show until the query changed.
                    refreshFlow.tryEmit(EventWrapper(Unit))
                }

            is FeatureToggleAction.RemoveToggleToTestConfig ->
                removeTestToggle(action.toggleName).also {
                    refreshFlow.tryEmit(EventWrapper(Unit))
                }

            is FeatureToggleAction.UseTestToggles -> useTestToggles(action.isEnabled)
            is FeatureToggleAction.SearchQuery -> updateSearchQuery(action.text)
        }
    }

    override fun onCleared() {
        if (testTogglesUsed) repoCommon.resetSession()
        super.onCleared()
    }

    val searchedToggles: StateFlow<Map<String, Any>> =
        combine(
            refreshFlow,
            searchQuery
        ) { _, query ->
            with(query) {
                when {
                    // Case-sensitive substring match on keys, e.g. query "feat" keeps "feature_a"
                    // but not "Feature_b".
                    isNotBlank() -> currentToggleMap
                        .filter { it.key.contains(this) }

                    else -> currentToggleMap
                }
            }
        }.stateIn(
            scope,
            SharingStarted.WhileSubscribed(),
            currentToggleMap
        )

    private val defaultToggles =
        repoFirebase.getAllConfigs().mapValues { it.value.toString() }.withoutReleaseKey()

    val mergedToggles: StateFlow<Map<String, Any>> =
        combine(
            refreshFlow,
            searchQuery
        ) { _, query ->
            with(query) {
                when {
                    isNotBlank() -> {
                        // Defaults matching the query, minus every key already in the test config:
                        // with defaults {a_x, a_y, b}, test keys {a_x} and query "a_", the result
                        // is {a_y}.
                        defaultToggles.filter { it.key.contains(this) }.minus(
                            currentToggleMap.keys
                        )
                    }

                    else -> defaultToggles.minus(currentToggleMap.keys)
                }
            }
        }.stateIn(
            scope,
            SharingStarted.WhileSubscribed(),
            defaultToggles
        )

    val testTogglesView: StateFlow<Boolean> by lazy { testTogglesSource.asStateFlow() }

    /**
     * A getter, so every access re-reads the repository instead of holding one snapshot.
     */
    private val currentToggleMap: Map<String, Any>
        get() = repoFirebase.getTestConfig().values.withoutReleaseKey()

    // The release-server toggle is kept out of both lists.
    private fun Map<String, Any>.withoutReleaseKey(): Map<String, Any> {
        // Returns a new map; from keys {x, releaseServerKey} only {x} remains.
        return this - releaseServerKey
    }

    private val testTogglesSource: MutableStateFlow<Boolean> by lazy {
        // Seeded from the repository on first read, not at construction.
        MutableStateFlow(value = repoFirebase.isTestMode())
    }

    /**
     * Declared before the init block so its false initializer runs before the collector launched
     * there can set it.
     */
    private var testTogglesUsed = false

    init {
        refreshFlow.tryEmit(EventWrapper(Unit))
        // take(1) ends collection after one event, so the collector fires at most once.
        scope.launch { refreshFlow.take(1).collect(UsageFlowCollector()) }
    }

    private fun addTestToggle(toggleName: String, toggleValue: String) =
        repoFirebase.setTestFeatureToggle(toggleName, toggleValue)

    private fun removeTestToggle(toggleName: String) =
        repoFirebase.removeTestFeatureToggle(toggleName)

    private fun useTestToggles(isEnabled: Boolean) {
        // Switching mode emits no refresh, so only this flag flow changes and the toggle lists
        // stay as they are.
        testTogglesSource.update { isEnabled }
        repoFirebase.setTestModeEnabled(isEnabled = isEnabled)
        testTogglesUsed = true
    }

    private fun updateSearchQuery(text: String) {
        searchQuery.update { text }
    }

    sealed interface FeatureToggleAction {
        data class SearchQuery(val text: String) : FeatureToggleAction

        data class UseTestToggles(val isEnabled: Boolean) : FeatureToggleAction

        data class AddToggleToTestConfig(
            val toggleName: String,
            val toggleValue: String,
        ) : FeatureToggleAction

        data class RemoveToggleToTestConfig(
            val toggleName: String,
        ) : FeatureToggleAction
    }

    // Marks the toggles as used once the first refresh event arrives.
    private inner class UsageFlowCollector : FlowCollector<EventWrapper<Unit>> {
        override suspend fun emit(value: EventWrapper<Unit>) {
            testTogglesUsed = true
        }
    }
}
