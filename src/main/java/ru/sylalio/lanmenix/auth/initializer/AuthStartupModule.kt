/*
 * Declares the auth startup bindings as a Koin lazy module. One DeepLinkAuthNavigator serves two
 * navigator types, and a command handler qualified as auth is built from the navigator, router,
 * region repository and delivery action.
 */
package ru.sylalio.lanmenix.auth.initializer

import authstartup.AuthStartupInitializer
import app.command.CommandHandler
import app.auth3.DeepLinkAuthNavigator
import navigation.AuthNavigator
import navigation.DeliveryScreenAction
import org.koin.core.module.LazyModule
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import regions.data.RegionRepository
import app.router.CommandRouter
import ru.sylalio.lanmenix.di.StartupModule
import app.pelsara.UserRepository

class AuthStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
        single<AuthNavigator> { DeepLinkAuthNavigator(get<CommandRouter>()) }
        // This resolves the singleton from the line above and casts it, so both navigator types
        // share one object; the cast fails if that binding returns another class.
        single<auth.AuthNavigator> { get<AuthNavigator>() as DeepLinkAuthNavigator }

        single<CommandHandler>(named("auth")) {
            val navigator = get<AuthNavigator>()
            val router = get<CommandRouter>()
            val regionRepository = get<RegionRepository>()
            val deliveryScreenAction = get<DeliveryScreenAction>()
            AuthStartupInitializer(regionRepository, router, navigator, deliveryScreenAction)
        }
    }
}
