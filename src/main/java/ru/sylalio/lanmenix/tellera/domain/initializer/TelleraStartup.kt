/*
 * Registers this feature's dependencies with Koin: the startup module exposes a Koin Module whose
 * declarations come from a private function object. View models and services are factories, built
 * fresh on each request. The three repositories are singletons bound to their interface types.
 * Factories with parameters read caller-supplied values by position, so callers must pass them in
 * constructor order.
 */
package ru.sylalio.lanmenix.tellera.domain.initializer

import aptechkaviewmodel.CartService
import aptechkaviewmodel.CatalogViewModel
import aptechkaviewmodel.OffersService
import aptechkaviewmodel.ProductArgsViewModel
import aptechkaviewmodel.ProductListViewModel
import aptechkaviewmodel.ProfileService
import aptechkaviewmodel.StoreViewModel

import catalogue.CatalogueRepository

import cataloguedata.CatalogueRepositoryImpl

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

import preferences.PreferencesStore

import preferencesdata.PreferencesStoreImpl

import preferencesqualifier.PreferencesType

import productdata.ProductRepositoryImpl

import repository.ProductRepository

import ru.sylalio.lanmenix.tellera.presentation.viewmodel.TelleraMainViewModel
import ru.sylalio.lanmenix.tellera.presentation.viewmodel.BuyHistoryViewModel
import ru.sylalio.lanmenix.tellera.presentation.viewmodel.OfferListViewModel
import ru.sylalio.lanmenix.tellera.presentation.viewmodel.AlviDexViewModel

import ru.sylalio.lanmenix.di.StartupModule

import service.DefaultService

import servicedata.DefaultServiceImpl

class TelleraStartup : StartupModule {

    /**
     * createdAtStart = false means no declaration here is built when the module loads; each
     * instance is created on first request.
     */
    override val module: Module = module(createdAtStart = false, moduleDeclaration = TelleraModuleDefinition)

    /**
     * Adds nothing beyond the StartupModule default behaviour.
     */
    override fun onLoaded() {
        super.onLoaded()
    }

    /**
     * Implements the (Module) -> Unit function type so it can be passed directly as
     * moduleDeclaration.
     */
    private object TelleraModuleDefinition : (Module) -> Unit {
        override fun invoke(module: Module) = declareModules(module)
        private fun declareModules(module: Module) {
            // Each get() resolves one constructor argument by its declared type from the Koin
            // graph.
            module.factory { TelleraMainViewModel(get(), get(), get()) }
            // The caller must pass three parameters, in this order, which fill the last three
            // constructor arguments.
            module.factory { params ->
                ProductArgsViewModel(
                    get(),
                    get(),
                    params.component1(),
                    params.component2(),
                    params.component3()
                )
            }
            module.factory { OffersService(get()) }
            module.factory { BuyHistoryViewModel(get()) }
            // The first two parameters passed by the caller fill the last two constructor
            // arguments.
            module.factory { params -> ProductListViewModel(get(), params.component1(), params.component2()) }
            module.factory { CatalogViewModel(get(), get()) }
            // The first caller-supplied parameter becomes the first constructor argument; the rest
            // come from the graph.
            module.factory { params ->
                OfferListViewModel(
                    params[0],
                    get(),
                    get(),
                    get(),
                    get()
                )
            }
            module.factory { StoreViewModel(get()) }
            module.factory { ProfileService(get(), get()) }
            module.factory { CartService(get()) }
            module.factory { AlviDexViewModel(get()) }
            // Every consumer of CatalogueRepository within one Koin container shares this single
            // instance.
            module.single<CatalogueRepository> { CatalogueRepositoryImpl(get(), get()) }
            // The type qualifier selects a specific binding for the first argument, while the
            // second is resolved unqualified by type.
            module.single<PreferencesStore> {
                // SharedPreferences instance bound under the PreferencesType qualifier
                PreferencesStoreImpl(
                    get(TypeQualifier(PreferencesType::class)),
                    get()
                )
            }
            module.single<ProductRepository>(createdAtStart = false) { ProductRepositoryImpl(get(), get(), get()) }
            // Takes no dependencies, so each request simply builds a new instance.
            module.factory<DefaultService> { DefaultServiceImpl() }
        }
    }
}
