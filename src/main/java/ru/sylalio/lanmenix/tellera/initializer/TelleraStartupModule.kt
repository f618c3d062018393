/*
 * Declares one lazily loaded Koin module holding the tellera view models plus the shared services
 * and router they depend on. Constructor arguments resolve by type through get(), so each
 * requested type needs a matching definition in some loaded module. AddProductViewModel,
 * SelectProductsViewModel and OfferListViewModel also read caller-supplied parameters by position.
 * The interactor, experiments store and gateway are singles, shared by every consumer.
 */
package ru.sylalio.lanmenix.tellera.initializer

import android.content.SharedPreferences
import app.firstaidkit.FirstAidKitGateway
import app.firstaidkit.FirstAidKitRepository
import interactor.MedchestInteractor
import interactor.MedchestInteractorImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.onOptions
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.tellera.presentation.viewmodel.TelleraMainViewModel
import ru.sylalio.lanmenix.tellera.presentation.viewmodel.AlviDexViewModel
import ru.sylalio.lanmenix.tellera.presentation.viewmodel.BuyHistoryViewModel
import ru.sylalio.lanmenix.tellera.presentation.viewmodel.OfferListViewModel
import ru.sylalio.lanmenix.di.StartupModule
import storage.ExperimentsStore
import storage.ExperimentsStoreImpl
import app.viewmodel.AddProductViewModel
import app.viewmodel.FiltersViewModel
import app.viewmodel.OffersViewModel
import app.viewmodel.SelectProductsViewModel
import app.viewmodel.SelectionViewModel
import app.viewmodel.SearchViewModel
import app.viewmodel.SearchViewModel2

class TelleraStartupModule : StartupModule {
    override val module = lazyModule {
        viewModel {
            TelleraMainViewModel(
                get(),
                get(),
                get()
            )
        }

        // The caller must pass three parameters in constructor order; component1 to component3
        // read them by position, so a missing one makes resolution fail.
        viewModel { params ->
            AddProductViewModel(
                get(),
                get(),
                params.component1(),
                params.component2(),
                params.component3(),
            )
        }

        viewModel {
            SelectionViewModel(
                get()
            )
        }

        viewModel {
            BuyHistoryViewModel(
                get()
            )
        }

        // Two caller parameters, taken in order, follow the injected dependency.
        viewModel { params ->
            SelectProductsViewModel(
                get(),
                params.component1(),
                params.component2()
            )
        }

        viewModel {
            SearchViewModel2(
                get(),
                get(),
                get()
            )
        }

        // Unlike the others, the caller parameter params[0] comes first in the constructor, before
        // four injected arguments.
        viewModel { params ->
            OfferListViewModel(
                params[0],
                get(),
                get(),
                get(),
                get()
            )
        }

        // Registered with no definition options, unlike the other registrations here.
        viewModel {
            OffersViewModel(
                get()
            )
        }.onOptions(null)

        viewModel {
            SearchViewModel(
                get()
            )
        }

        viewModel {
            FiltersViewModel(
                get()
            )
        }

        viewModel {
            AlviDexViewModel(
                get()
            )
        }

        // Bound under the interface type, so consumers must request MedchestInteractor rather than
        // the Impl.
        single<MedchestInteractor> {
            MedchestInteractorImpl(get(), get(), get())
        }

        // The plain preferences store (PreferencesStartupModule binds SharedPreferences only under
        // its Raw/Global/User qualifiers, none under PreferencesClient).
        single<ExperimentsStore> {
            // Only the SharedPreferences argument carries a qualifier; the second argument
            // resolves by type alone.
            ExperimentsStoreImpl(
                get<SharedPreferences>(named<preferences.RawPrefsQualifier>()),
                get()
            )
        }

        // A Koin single, built on first request and then reused; its four dependencies resolve by
        // type.
        single<FirstAidKitGateway> {
            FirstAidKitRepository(get(), get(), get(), get())
        }

        // A factory, so each request gets a new AlviDexNavigation.
        factory<app.resources.TelleraScreenRouter> {
            // Takes no dependencies and is resolved only as TelleraScreenRouter.
            app.resources.AlviDexNavigation()
        }
    }
}
