/*
 * Registers the secret developer menu's bindings in a lazily loaded Koin module. These cover its
 * button handler, container and host models, navigation, and the view models for feature toggles,
 * system info, environments, regions and options. Every binding except SecretViewModel is a
 * factory, so each lookup builds a new instance, and SecretViewModel is declared through Koin's
 * viewModel DSL. The environment screens take positional parameters, and the environments model
 * chooses its network config from the type passed first.
 */
package ru.sylalio.lanmenix.secret.initializer

import app.devmenu.DevMenuListener
import app.devmenu.SecretButtonHandler
import app.environment.details.EnvironmentDetailsViewModel
import app.environments.list.EnvironmentType
import app.environments.list.EnvironmentsViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import regionlist.RegionsViewModel
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.secret.ui.environments.list.EnvironmentViewState
import ru.sylalio.lanmenix.secret.ui.environments.taldavel.TaldaVelEnvironmentStore
import ru.sylalio.lanmenix.secret.ui.featuretoggles.FeatureTogglesViewModel
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import ui.secretoptions.SecretOptionsViewModel
import app.systeminfo.ui.SystemInfoViewModel
import secret.CommonInteractor
import ds.Navigation
import ds.SecretNavigation
import ir.StartScreenRouter
import org.koin.core.module.dsl.viewModel
import ru.sylalio.lanmenix.secret.ui.SecretViewModel

class FeatureSecretStartupModule : StartupModule {
    override val module = lazyModule {
        // Each lookup of DevMenuListener yields a new SecretButtonHandler.
        factory<DevMenuListener> { SecretButtonHandler() }

        // The secret container's model (koinNavigatorScreenModel in SecretContainerScreen).
        factory { CommonInteractor() }

        // The legacy host SecretActivity: its model, the navigator that draws the menu on it, the way back to the start.
        viewModel { SecretViewModel() }
        // This binding is qualified by name, so only a Navigation request that carries exactly
        // this qualifier resolves it.
        factory<Navigation>(named("feature_secret_module_navigator")) { SecretNavigation() }
        // Bound to ir.Router by its full name, so a request must ask for that type.
        factory<ir.Router> { StartScreenRouter() }

        factory {
            FeatureTogglesViewModel(
                repoFirebase = get(), repoCommon = get()
            )
        }

        factory {
            SystemInfoViewModel(
                repoVersionInfo = get(),
                preferencesClient = get(),
                repoUser = get(),
                prefsClient = get(),
            )
        }

        // Callers must pass an EnvironmentType at index 0. For example, APPLICATION gets the
        // unqualified manager, while any other type gets the one bound under the
        // NeonNetworkConfigManager name.
        factory { params ->
            // Non-application environments use the Neon network config manager
            val networkConfigManager = if (params.get<EnvironmentType>(0) == EnvironmentType.APPLICATION) {
                get<NetworkConfigManager>()
            } else {
                get<NetworkConfigManager>(named("NeonNetworkConfigManager"))
            }
            // Only the config manager depends on the environment type, and the remaining
            // dependencies are resolved by type as usual.
            EnvironmentsViewModel(
                configManager = networkConfigManager,
                repoAppToken = get(),
                repoCatalogue = get(),
                repoDelivery = get(),
                repoUser = get(),
                remoteConfig = get(),
                neon = get(),
            )
        }

        factory {
            RegionsViewModel(
                repoRegions = get()
            )
        }

        // The first parameter must be the EnvironmentViewState of the environment being shown.
        factory { params ->
            EnvironmentDetailsViewModel(
                environment = params.get<EnvironmentViewState>(0)
            )
        }

        factory {
            SecretOptionsViewModel(
                repoCommon = get(), repoChat = get(), repoUser = get(), prefsClient = get()
            )
        }

        // Being a factory, this builds a new store on every lookup.
        factory {
            TaldaVelEnvironmentStore(
                preferencesClient = get()
            )
        }
    }
}
