package ru.sylalio.lanmenix.maincontainer.initializer

import address.model.AddressPageViewModel
import app.cart3.CartViewModel
import app.command.CommandHandler
import app.startup.StartupRouteHandler
import handlers.NavigationRouterImpl
import navigation.BaseOfferListUseCase
import notify.NotifyApi
import notify.NotifyPushHandler
import notify.NotifyPushListener
import notify.NotifyWhenAvailableController
import offerlist.OfferListUseCaseImpl
import offernotify.OfferNotifyInteractor
import org.koin.core.module.LazyModule
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import router.NavigationRouter
import ru.sylalio.lanmenix.di.StartupModule

class MainActivityExportStartupModule : StartupModule {

    /**
     * lazyModule defers building these definitions until the module is loaded, so none of the
     * bindings below resolve anything at startup.
     */
    override val module: LazyModule = lazyModule {

        factory<BaseOfferListUseCase> {
            OfferListUseCaseImpl()
        }

        // Singles live for the whole Koin context, while factory entries build a new instance on
        // every get().
        single {
            NotifyApi(get(), get())
        }

        single {
            NotifyPushHandler(get())
        }

        single {
            NotifyPushListener(get())
        }

        factoryOf(::AddressPageViewModel)

        factory {
            OfferNotifyInteractor(get(), get(), get())
        }


        // The qualifier name must match at every injection site; an unqualified
        // get<NavigationRouter>() will not find this binding.
        single<NavigationRouter>(named("main_intent_handler")) {
            NavigationRouterImpl(get(), get())
        }

        // Single under the "main" qualifier, so every consumer asking for this name shares one
        // handler instance.
        single<CommandHandler>(named("main")) {
            StartupRouteHandler(get(), get(), get())
        }

        factory {
            NotifyWhenAvailableController(
                get(),
                get(),
                get(),
                get()
            )
        }

        factory { CartViewModel(get(), get(), get(), get(), get(), get(), get()) }
    }
}
