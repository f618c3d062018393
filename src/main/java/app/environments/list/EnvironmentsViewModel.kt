/*
 * Keeps the environment editor's list in sync with NetworkConfigManager and applies the chosen
 * server config. The list is rebuilt from configSet at creation and after every details result,
 * with the active config selected. selectEnvironment changes only the in-memory selection;
 * saveActiveEnvironment then clears caches, switches the active config and emits a one-off event.
 */
package app.environments.list

import events.EventWrapper
import app.support.LogSink
import app.pickuppoints.cache.DeliveryRepository
import app.environment.details.EnvironmentDetailsIntent
import neon.NeonClient
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.mvi.ScopedDelegate
import app.push.AppTokenRepository
import app.pelsara.UserRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.secret.ui.environments.list.EnvironmentViewState
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager

internal class EnvironmentsViewModel(
    private val configManager: NetworkConfigManager,
    private val repoAppToken: AppTokenRepository,
    private val repoCatalogue: RepoCatalogue,
    private val repoDelivery: DeliveryRepository,
    private val repoUser: UserRepository,
    private val remoteConfig: RemoteConfig,
    private val neon: NeonClient,
) : ScopedDelegate {
    private val environmentsState = MutableStateFlow(EnvironmentsEditorState())
    val environmentsFlow = environmentsState.asStateFlow()

    /**
     * Both values are lazy and read once, so after saveActiveEnvironment switches configs they
     * still hold the config that was active when first read.
     */
    private val activeConfig by lazy { configManager.activeConfig }
    private val currentEnvironment by lazy {
        EnvironmentViewState(
            activeConfig,
            selected = true,
            restricted = shouldHideServer(activeConfig.domain)
        )
    }

    private val saveEvents: MutableSharedFlow<EventWrapper<Unit>> = MutableSharedFlow()
    val saveEventsFlow = saveEvents.asSharedFlow()

    init {
        refreshEnvironments()
    }

    private fun refreshEnvironments() {
        // Rebuilding resets saveButtonEnabled to its default false, so any pending selection is
        // dropped after a details result.
        val environments = configManager.configSet.map { config ->
            EnvironmentViewState(
                config,
                selected = config == activeConfig,
                restricted = shouldHideServer(config.domain),
            )
        }
        environmentsState.value = EnvironmentsEditorState(environments = environments)
    }

    // The release API server is hidden unless remote config makes it available
    private fun shouldHideServer(domain: String): Boolean {
        // True only when LogSink is enabled, the domain is exactly "api.release" and the remote
        // flag is false; for example, "api.release" with the flag set to true gives false.
        return LogSink.isEnabled() &&
                domain == "api.release" &&
                !remoteConfig.getBoolean(RemoteConfigKey.RC_IS_PRODUCTION_RELEASE_SERVER_AVAILABLE)
    }

    internal fun applyResult(result: EnvironmentDetailsIntent) {
        when (result) {
            is EnvironmentDetailsIntent.Create -> {
                configManager.addConfig(result.environment.toServerConfig())
            }

            is EnvironmentDetailsIntent.Delete -> {
                configManager.removeConfig(result.environment.toServerConfig())
            }

            is EnvironmentDetailsIntent.Edit -> {
                // The edited config is passed together with the domain from before the edit, which
                // may differ from the new one.
                val oldDomain = result.original.domain
                configManager.updateConfig(result.environment.toServerConfig(), oldDomain)
            }

            EnvironmentDetailsIntent.NoChange -> Unit
        }
        refreshEnvironments()
    }

    internal fun saveActiveEnvironment() {
        val state = environmentsFlow.value
        // Without a selected row, nothing is saved and no event is emitted.
        val selected = state.environments.find(EnvironmentViewState::selected) ?: return
        scope.launch {
            // Caches are cleared before the active config changes, and the event is emitted only
            // after both steps, so listeners see the switch as complete.
            clearCaches()
            configManager.setActiveConfig(selected.toServerConfig())
            saveEvents.emit(EventWrapper(Unit))
        }
    }

    internal fun selectEnvironment(environment: EnvironmentViewState) {
        // A tap on the row that is already selected is ignored. Otherwise, rows equal to the given
        // one are marked selected and all others are cleared. Saving is enabled only if the new
        // pick points to a different endpoint than currentEnvironment.
        if (!environment.selected) {
            val state = environmentsState.value
            val newEnvironments = state.environments.map { loopEnv ->
                loopEnv.copy(selected = loopEnv == environment)
            }
            environmentsState.value = EnvironmentsEditorState(
                newEnvironments,
                !environment.isSameEndpoint(currentEnvironment)
            )
        }
    }

    private suspend fun clearCaches() {
        repoAppToken.clear()
        repoCatalogue.clearCatalogue()
        repoCatalogue.deleteAllOffers()
        repoDelivery.reset()
        repoDelivery.setAddress("")
        repoDelivery.clearSelection()
        neon.deleteAll()
        if (repoUser.isAuthorized())
            repoUser.logout()
    }

    private companion object
}
