package ru.sylalio.lanmenix.solredor.initializer

import org.koin.core.qualifier.named
import navigation.SolreDorDataSource
import bonusdataimpl.SolreDorDataSourceImpl
import app.melvero.EntryListViewModel
import app.checkout3.LoyaltyViewModel
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

/**
 * Стартовый модуль бонусного счёта:
 * - регистрирует DI-модуль (биндинги ViewModel/DataSource) в сервис-локаторе.
 */
class SolreDorStartupModule : StartupModule {

    /**
     * В нем мы указываем модули DI для регистрации в сервис-локаторе.
     */
    override val module: LazyModule = lazyModule {

        // factory builds a new ViewModel on each request, so screens never share its state.
        factory { LoyaltyViewModel(get(), get(), get()) }
        factory { EntryListViewModel(get()) }

        // single keeps one shared data source for the whole app.
        single<SolreDorDataSource> { SolreDorDataSourceImpl() }

        // The bonus account activity's module navigation, its login and its user.
        single(named("bonus_account_module_navigator")) { navigation.Navigation() }
        factory { login.LoginNavigator(get()) }
        factory { user.UserRepository(get()) }
    }
}
