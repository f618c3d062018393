package ru.sylalio.lanmenix.bonuses.initializer

import export.BonusesExportServiceImpl
import gateway.BonusesExportGateway
import navigation.BonusesExportService
import org.koin.dsl.lazyModule
import bonuses.registration.BonusesRegistrationViewModel
import ru.sylalio.lanmenix.di.StartupModule

class BonusesExportStartupModule : StartupModule {

    /**
     * lazyModule defers building these definitions until Koin loads lazy modules, so nothing here
     * exists at startup.
     */
    override val module = lazyModule {
        // factory gives a new instance on every injection; none of these three is shared.
        factory<BonusesExportGateway> {
            BonusesExportGateway(get())
        }
        factory<BonusesRegistrationViewModel> {
            BonusesRegistrationViewModel(get())
        }
        factory<BonusesExportService> {
            BonusesExportServiceImpl()
        }
    }
    
}
