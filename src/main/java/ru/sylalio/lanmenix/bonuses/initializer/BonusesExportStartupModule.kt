package ru.sylalio.lanmenix.bonuses.initializer

import app.routing2.BonusesExportServiceImpl
import e00.BonusesFinishScreenModel
import navigation.BonusesExportService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import bonuses.registration.BonusesRegistrationViewModel
import ru.sylalio.lanmenix.di.StartupModule

class BonusesExportStartupModule : StartupModule {

    /**
     * lazyModule defers building these definitions until Koin loads lazy modules, so nothing here
     * exists at startup.
     */
    override val module = lazyModule {
        // factory gives a new instance on every injection; none of these is shared.
        // Held out: gateway.BonusesExportGateway is written nowhere and nothing injects it.
        // factory<BonusesExportGateway> {
        //     BonusesExportGateway(get())
        // }
        factory<BonusesRegistrationViewModel> {
            BonusesRegistrationViewModel(get())
        }
        factory { BonusesFinishScreenModel(get()) }
        factory<BonusesExportService> {
            BonusesExportServiceImpl()
        }
        // The bonus activity's module navigation and its toolbar status (its login is SolreDorStartupModule's login.LoginNavigator).
        single(named("bonuses_module_navigator")) { navigation.Navigation() }
        viewModel { jp.CityState() }
    }
    
}
