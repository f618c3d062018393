/*
 * Defines, as a Koin lazy module, how the pill-reminder feature's objects are built: device
 * storage, the API client, repositories, use cases, screen view models and navigators. Each get()
 * is resolved by the type of the constructor parameter it fills. Any type not bound here has to
 * come from another loaded module, or resolution fails at runtime. Because the module is lazy,
 * none of these definitions exists until the startup code loads it.
 */
package ru.sylalio.lanmenix.tallavo.initializer

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.LazyModule
import org.koin.dsl.binds
import org.koin.dsl.lazyModule
import app.course.edit.CourseEditViewModel
import pillboxdomain.CartConfig
import pillboxdomain.CartProductInfoLoader
import app.tallavo.data.CatalogueOffersSourceImpl
import app.tallavo.data.CatalogueSearchImpl
import app.tallavo.data.CatalogueSearchRepository
import app.tallavo.data.EditCourseUseCase
import app.tallavo.data.TallaVoMainScreenUseCase
import app.tallavo.data.TallaVoNotificationUseCase
import app.tallavo.data.TallaVoScheduleImpl
import app.tallavo.data.TallaVoSourceImpl
import app.tallavo.data.ReminderControllerImpl
import app.tallavo.data.SearchRepository
import tallavo.mapper.TallavoMapperModule
import pillboxnavigation.MainScreenNavigator
import pillboxnavigation.OrderProductsNavigator
import tallavo.PillReminderNavigator
import tallavo.TallaVoNavigator
import app.tallavo.orderproducts.TallaVoOrderViewModel
import app.permission.PermissionViewModel
import app.tallavo.repository.MedsScheduleRepository
import app.tallavo.repository.TallaVoRepositoryImpl
import app.tallavo.search.TallaVoSearchViewModel
import pillboxstore.StartupStore
import pillboxstore.StartupStoreImpl
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapperModule
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.tallavo.presentation.screens.main.TallaVoMainScreenViewModel

/**
 * Unlike TallaVoWorkerStartupModule, this class leaves isInstant to StartupModule's default.
 */
class TallaVoStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
        // A single definition gives one StartupStoreImpl per Koin context, shared by everything
        // that asks for StartupStore.
        single<StartupStore> { StartupStoreImpl() }
        // The pill box's store on the device, which TallaVoRepositoryImpl reads and writes.
        single { pillboxdb.OfferDao(get()) }
        // The pill box's server API (no network module binds it).
        single<app.tallavo.api.MedsCourseService> { app.tallavo.api.MedsCourseApiClient(get()) }
        // The six get() calls follow the constructor's parameter order. Each one resolves by its
        // parameter's type, so two parameters of the same type receive the same instance.
        single<MedsScheduleRepository> {
            TallaVoRepositoryImpl(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        // A factory definition builds a new ReminderControllerImpl on every request, so whatever
        // state it keeps is not shared between callers.
        factory<TallaVoNotificationUseCase> {
            ReminderControllerImpl(get())
        }
        single<TallaVoMainScreenUseCase> {
            TallaVoScheduleImpl(get())
        }

        single<SearchRepository> {
            CatalogueSearchRepository(
                get()
            )
        }
        // Binding is by the type in angle brackets, so code asking for CartConfig receives this
        // CatalogueSearchImpl singleton.
        single<CartConfig> {
            CatalogueSearchImpl(
                get()
            )
        }
        single<CartProductInfoLoader> {
            CatalogueOffersSourceImpl(
                get()
            )
        }
        single<EditCourseUseCase> {
            TallaVoSourceImpl(
                get()
            )
        }
        // Each ViewModelStoreOwner gets its own instance, kept across configuration changes.
        viewModel {
            TallaVoMainScreenViewModel(
                get(),
                get(),
                get()
            )
        }
        // params[0] reads the first value the caller passes with parametersOf. If the caller
        // passes none, resolution fails.
        viewModel { params ->
            TallaVoOrderViewModel(
                params[0],
                get()
            )
        }
        viewModel {
            CourseEditViewModel(
                get()
            )
        }
        viewModel {
            TallaVoSearchViewModel(
                get(),
                get(),
                get()
            )
        }
        viewModel { PermissionViewModel() }
        // binds registers this factory under TallaVoNavigator and PillReminderNavigator as well.
        // Asking for any of the three types returns a fresh MainScreenNavigatorImpl each time.
        factory<MainScreenNavigator> { ru.sylalio.lanmenix.tallavo.MainScreenNavigatorImpl() } binds arrayOf(TallaVoNavigator::class, PillReminderNavigator::class)
        factory<OrderProductsNavigator> { ru.sylalio.lanmenix.tallavo.OrderProductsNavigatorImpl() }
        // Registered as a MapperModule qualified by the mapper's own type
        mapperModule {
            TallavoMapperModule()
        }
    }
}
